/*
 * Builds one row of a vertical timeline with ConstraintLayout: a content text, a time line under
 * it and a thin divider, with a round dot to the left of the content. Two vertical lines run from
 * the row's top edge down to the dot and from the dot down to the row's bottom edge, so stacked
 * rows join into one continuous line. The views are exposed as lateinit fields, filled in by
 * createView, so a caller can set the texts and show or hide each line segment afterwards.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.widget.TextView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.LineView
import czh.fast.lib.utils.setShape
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class WuliuItemUI : AnkoComponent<Context> {
    lateinit var oval: TextView
    lateinit var lineTop: LineView
    lateinit var lineBottom: LineView
    lateinit var tvTime: TextView
    lateinit var tvContent: TextView

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        constraintLayout {
            // Sizes are design-pixel values scaled by wProportion, so 660 becomes 330 px when
            // wProportion is 0.5.
            lparams((660 * wProportion).toInt(), wrapContent)
            // These small fixed ids (1 to 5) are the anchors every constraint below points at, so
            // they must stay distinct within this container.
            id = 1
            tvContent = Text(24, "#A9A9A9", "dadadadaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa") {
                id = 2
            }.lparams(width = 0, height = wrapContent) {
                topToTop = 1
                leftToLeft = 1
                rightToRight = 1
                leftMargin = (82 * wProportion).toInt()
                rightMargin = (24 * wProportion).toInt()
                topMargin = (30 * wProportion).toInt()
            }
            tvTime = Text(24, "#A9A9A9") {
                id = 3
            }.lparams(width = 0, height = wrapContent) {
                // The time sits under the content (id 2) and shares its left edge.
                topToBottom = 2
                leftToLeft = 2
                rightToRight = 1
                rightMargin = (24 * wProportion).toInt()
                topMargin = (8 * wProportion).toInt()
            }
            ankoView({ LineView(it).apply { bgColor = getColor("#fafafa") } }, theme = 0) {
                id = 4
            }.lparams(width = 0, height = 4) {
                leftToLeft = 2
                rightToRight = 1
                topToBottom = 3
                topMargin = (16 * wProportion).toInt()
            }
            oval = textView {
                id = 5
                // A radius of 13 is half the 26-unit size, which turns the shape into a circle.
                setShape("#A9A9A9", 13 * wProportion)
            }.lparams(width = (26 * wProportion).toInt(), height = (26 * wProportion).toInt()) {
                rightToLeft = 2
                rightMargin = (12 * wProportion).toInt()
                topToTop = 1
                // A top margin of 34 against the content's 30 sets the dot slightly below the top
                // of the text.
                topMargin = (34 * wProportion).toInt()
            } // 竖着的
            lineTop = ankoView({ LineView(it).apply { bgColor = getColor("#A9A9A9") } }, theme = 0) {
            }.lparams(width = 4, height = 0) {
                // Tying the left edge to the dot's right and the right edge to the dot's left
                // centres this 4 px line on the dot; height 0 stretches it from the row top to the
                // dot.
                leftToRight = 5
                rightToLeft = 5
                topToTop = 1
                bottomToTop = 5
            }
            lineBottom = ankoView({ LineView(it).apply { bgColor = getColor("#A9A9A9") } }, theme = 0) {
            }.lparams(width = 4, height = 0) {
                leftToRight = 5
                rightToLeft = 5
                // This segment spans from the dot's bottom to the row's bottom, continuing into
                // the next row's top segment.
                topToBottom = 5
                bottomToBottom = 1
            }
        }
    }
}
