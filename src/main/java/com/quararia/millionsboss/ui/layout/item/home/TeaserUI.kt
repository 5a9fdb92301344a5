/*
 * Builds the "发售预告" section for the home screen: a fixed-height white header row above a
 * horizontal RecyclerView. The header holds a bold title on the left and a "更多" link on the right,
 * both vertically centered. tvMore and liveRcv are exposed so a caller can attach a click listener
 * and supply an adapter. No adapter is set here, so the list shows nothing until one is assigned.
 */
package com.quararia.millionsboss.ui.layout.item.home

import android.content.Context
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.rightDrawable
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

/**
 * tvMore and liveRcv are lateinit and set only in createView; accessing them earlier throws.
 */
class TeaserUI : AnkoComponent<Context> {
    lateinit var tvMore:TextView
    lateinit var liveRcv:RecyclerView
    override fun createView(ui: AnkoContext<Context>): LinearLayout = with(ui) {
        verticalLayout {
            // With match-parent width and wrap-content height, the section's height grows to fit
            // the header plus the list.
            layoutParams = LinearLayout.LayoutParams(matchParent, WRAP_CONTENT)
            relativeLayout {
                backgroundColorResource=R.color.white
                Text(34, "#4F4F4F", "发售预告", isBold = true).lparams(WRAP_CONTENT, WRAP_CONTENT) {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    leftMargin=(30f*wProportion).toInt()
                }
                tvMore=Text(28, "#999999", "更多") {
                    // Adds the icon_next image to the right of the "更多" text.
                    rightDrawable(R.mipmap.icon_next,14,22,20)
                }.lparams(WRAP_CONTENT, WRAP_CONTENT) {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    rightMargin=(30f*wProportion).toInt()
                }
            }.lparams(width = matchParent,height = (80 * wProportion).toInt()){
                topMargin=(40* wProportion).toInt()
            }
            liveRcv=ankoView({ RecyclerView(it) }, theme = 0) {
                // The list is horizontal and not reversed, so items run left to right starting
                // from the padded left edge.
                layoutManager=LinearLayoutManager(ui.ctx,LinearLayoutManager.HORIZONTAL,false)
                horizontalPadding=(24* wProportion).toInt()
            }.lparams(width = matchParent,height = wrapContent){
                topMargin=(13* wProportion).toInt()
            }
        }
    }
}
