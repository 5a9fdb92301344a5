/*
 * Builds a section with a header row and a tag area below it. The header row holds a label at the
 * left and a small square delete view at the right, and the tag area is a TagFlowLayout. The outer
 * layout, the delete view and the tag layout are all assigned while createView runs. Callers reach
 * the built views through these lateinit fields, so the fields must not be read before createView.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.wProportion
import com.zhy.view.flowlayout.TagFlowLayout
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class LatelyUI : AnkoComponent<Context>{

    lateinit var layout: LinearLayout
    lateinit var ivDelete : View
    lateinit var tagLayout :TagFlowLayout

    override fun createView(ui: AnkoContext<Context>)= with(ui){

        verticalLayout {
            // Captures the outer vertical layout itself rather than a child, so callers get the
            // whole section.
            layout = this
            layoutParams=LinearLayout.LayoutParams(matchParent,wrapContent)

            relativeLayout {
                Text(26, "#393939", "最近搜索").lparams(wrapContent, wrapContent){
                    leftMargin = (24* wProportion).toInt()
                    centerVertically()
                }

                // A plain View with a background image is used, so it needs no image-view scaling.
                ivDelete = view {
                    backgroundResource = R.mipmap.btn_search_delete
                }.lparams((40* wProportion).toInt(),(40* wProportion).toInt()){
                    centerVertically()
                    alignParentRight()
                    rightMargin = (30* wProportion).toInt()
                }

            }.lparams(wrapContent, wrapContent){
                topMargin = (24* wProportion).toInt()
            }

            // TagFlowLayout is not an Anko view, so ankoView creates it through the factory
            // lambda; theme 0 applies no theme override, and the empty init block adds no
            // settings.
            tagLayout = ankoView({ TagFlowLayout(it) }, theme = 0) {}.lparams(matchParent,wrapContent){
                // The horizontal margin is applied to both left and right, keeping the tags clear
                // of the edges on both sides.
                horizontalMargin = (16* wProportion).toInt()
                topMargin = (16* wProportion).toInt()
                bottomMargin = (30* wProportion).toInt()
            }

        }
    }
}
