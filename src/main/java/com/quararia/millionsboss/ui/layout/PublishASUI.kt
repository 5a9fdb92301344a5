/*
 * Builds a form for publishing a question: a toolbar with a right-hand "发布" action, then a
 * scrolling column with a title field, a question field, and an image grid with hint labels. The
 * toolbar, both text fields and the grid are stored in fields so the caller can attach handlers
 * and read the input after `createView` returns. The generic owner type `Any` means this layout
 * does not depend on a particular activity.
 */
package com.quararia.millionsboss.ui.layout

import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.maxLength
import com.quararia.millionsboss.utils.pSize
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.widget.AnkoToolBar
import com.quararia.millionsboss.widget.gridimageview.GridImageView

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent
import czh.fast.lib.utils.textCursorDrawable

class PublishASUI :AnkoComponent<Any>{
    lateinit var bar : AnkoToolBar
    /**
     * Holds two nullable slots that `createView` fills: index 0 is the title field and index 1 is
     * the question field. Both stay null until then, so callers must handle null.
     */
    var ets = arrayOfNulls<EditText>(2)
    lateinit var giv : GridImageView<Uri>
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {
            // the toolbar carries its own plain layout params, set before it is added
            bar = ankoView({ AnkoToolBar(it).apply { layoutParams = ViewGroup.LayoutParams(matchParent, dip(48)) } }, theme = 0) {
                title        = "发布问答"
                rightText = "发布"
                // The hex string is turned into a colour value by the `getColor` extension.
                rightTextColor = "#409EFF".getColor()
            }
            scrollView {
                verticalLayout {
                    // A `#fafafa` strip 20 units tall separates the toolbar from the first field.
                    line("#fafafa").lparams(matchParent,20.wProportion)
                    ets[0] = editText {
                        gravity = Gravity.LEFT
                        horizontalPadding = 30.wProportion
                        pSize(28)
                        // Both fields cap input at 140 characters, which matches the "限140字" label
                        // drawn over the question field.
                        maxLength(140)
                        hint = "请输入标题"
                        backgroundColor = "#ffffff".getColor()
                        textCursorDrawable(R.drawable.bg_shape_cursor)
                    }.lparams(matchParent,88.wProportion)
                    line().lparams(matchParent, 1.wProportion){
                        leftMargin = 30.wProportion
                    }
                    // A container 304 units tall. The question field fills all of it, so the label
                    // below can sit over the field's bottom-right corner.
                    relativeLayout {
                        ets[1] = editText {
                            gravity = Gravity.LEFT
                            horizontalPadding = 30.wProportion
                            verticalPadding = 24.wProportion
                            pSize(28)
                            maxLength(140)
                            hint = "向大家提问（所有人都能看到）"
                            backgroundColor = "#ffffff".getColor()
                            textCursorDrawable(R.drawable.bg_shape_cursor)
                        }.lparams(matchParent, matchParent)
                        // Declared after the `editText`, so it is drawn above the field, pinned to
                        // the bottom right with 10- and 30-unit margins.
                        Text (textsize = 28,colorString = "#BBBBBB",content = "限140字"){

                        }.lparams{
                            bottomMargin = 10.wProportion
                            rightMargin = 30.wProportion
                            alignParentRight()
                            alignParentBottom()
                        }
                    }.lparams(matchParent, 304.wProportion)
                    line("#fafafa").lparams(matchParent,(20.wProportion).toInt())

                    verticalLayout {
                        backgroundColor = "#ffffff".getColor()

                        Text(textsize = 28,colorString = "#303133",content = "添加图片"){
                        }.lparams{
                            leftMargin = (30.wProportion).toInt()
                            topMargin = (24.wProportion).toInt()
                        }

                        // The grid is typed to `Uri` and kept in `giv` so the caller can supply
                        // the selected images. It wraps its height, so the section grows with the
                        // number of images.
                        giv = ankoView({ GridImageView<Uri>(it) }, theme = 0) {

                        }.lparams(matchParent, wrapContent) {
                            horizontalMargin = 30.wProportion
                            topMargin = 12.wProportion
                            bottomMargin = 22.wProportion
                        }

                        // Only states the size limit as text; this layout does not check image
                        // sizes.
                        Text(textsize = 20,colorString = "#999999",content = "支持添加小于2M图片"){

                        }.lparams{
                            bottomMargin = (22.wProportion).toInt()
                            leftMargin = (30.wProportion).toInt()
                        }

                    }.lparams(matchParent, wrapContent){
                        // A 300-unit bottom margin leaves blank space under the image section
                        // inside the scroll view.
                        bottomMargin = (300.wProportion).toInt()
                    }
                }.lparams(matchParent,wrapContent)
            }.lparams(matchParent,wrapContent)

        }
    }
}
