/*
 * Builds a white list row of fixed height holding a small gradient dot, a message of up to two
 * lines, a grey line below it and a blue label on the right. createView creates these four
 * TextViews and stores them in tvs, so callers can set their text only after createView has run.
 * All sizes are multiplied by wProportion before use.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.RelativeLayout
import android.widget.TextView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.color
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class SystemMsgUI:AnkoComponent<Context>  {

    /**
     * Slots in on-screen order: 0 dot, 1 message, 2 grey line, 3 blue label. They stay null until
     * createView runs, and each call replaces them.
     */
    var tvs= arrayOfNulls<TextView>(4)

    override fun createView(ui: AnkoContext<Context>): RelativeLayout  = with(ui){
        relativeLayout {
            backgroundColor=white
            // The height is fixed rather than wrapContent, so with a wProportion of 0.5 the row is
            // 96 px tall whatever the text length.
            layoutParams=RelativeLayout.LayoutParams(matchParent,(192*wProportion).toInt())
            // small gradient badge on the left
            tvs[0]=textView {
                bgHelper {
                    isGradient=true
                    startColor="#FF4403".color
                    endColor="#FD1450".color
                    radius=(10*wProportion)
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                }

                // The 20 by 20 dot starts 30 units from the left and ends at 50, leaving a 30 unit
                // gap before the text at 80.
                layoutParams=RelativeLayout.LayoutParams((20*wProportion).toInt(),(20*wProportion).toInt()).apply {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    leftMargin=(30*wProportion).toInt()
                }
            }
            tvs[1]=Text(28, "#353536", maxLine = 2).lparams(matchParent,wrapContent) {
                leftMargin=(80*wProportion).toInt()
                rightMargin=(30*wProportion).toInt()
                topMargin=(24*wProportion).toInt()
            }
            // This has the same topMargin as tvs[3], so both sit on one line, this one from the
            // left and the label pinned to the right.
            tvs[2]=Text(24, "#999999").lparams(wrapContent,wrapContent) {
                leftMargin=(80*wProportion).toInt()
                topMargin=(130*wProportion).toInt()
            }
            tvs[3]=Text(24, "#409EFF", "查看详情").lparams(wrapContent,wrapContent) {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                topMargin=(130*wProportion).toInt()
                rightMargin=(30*wProportion).toInt()
            }

        }
    }
}
