/*
 * Builds the home search header as a RelativeLayout, with a logo image at the top left and a
 * full-width search text field with placeholder text laid out below it. createView must run before
 * setData, because setData styles the lateinit textView that only createView assigns, and calling
 * it earlier throws UninitializedPropertyAccessException.
 */
package com.quararia.millionsboss.ui.fragment.home

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.centerInParent
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.below

class SearchItemUI : AnkoComponent<Context> {

    lateinit var textView: TextView

    fun setData(){
        // The gradient background's corner radius is scaled by wProportion, like every other size
        // in this layout, so it keeps the same proportion as the rest of the header.
        textView.bgHelper {
            isGradient = true
            setRadius(wProportion * 10)
        }

        textView.leftDrawable(R.mipmap.icon_home_search, 24, 24, 10)
        textView.setTextColor(getColor("#B1B1B1"))
    }

    override fun createView(ui: AnkoContext<Context>): RelativeLayout {
        return ui.relativeLayout {

            lparams(matchParent, wrapContent) {

            }
            imageView {
                // The id 1 is the anchor that below(1) on the search text refers to, so changing
                // one without the other breaks the vertical stacking.
                id = 1
                setImageResource(R.mipmap.wszj_logo)
            }.lparams((wProportion * 182).toInt(), (wProportion * 40).toInt()) {
                leftMargin = (wProportion * 40).toInt()
            }


             textView = Text(24, "#B1B1B1", "输入关键字搜索") {
                centerInParent()
                verticalPadding = (wProportion*12).toInt()
            }.lparams(matchParent, (wProportion * 60).toInt()) {
                rightMargin = (wProportion * 30).toInt()
                leftMargin = (wProportion * 30).toInt()
                topMargin = (wProportion*18).toInt()
                below(1)

            }


        }
    }
}
