/*
 * Builds a white input screen: a toolbar, a spacer line, a bordered four-line edit field and a
 * counter label below it. The owner must be an InputActivity, because the toolbar title, the hint
 * and the save action are all read from it. Any other owner fails with a cast exception while the
 * view is being built. Padding, margins, text size and the spacer height are multiples of
 * wProportion, so they scale with it.
 */
package com.quararia.millionsboss.ui.layout

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.InputActivity
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.widget.AnkoToolBar
import com.quararia.millionsboss.widget.ClearEditText
import czh.fast.lib.utils.setShape
import czh.fast.lib.utils.textCursorDrawable
import org.jetbrains.anko.*
import org.jetbrains.anko.custom.ankoView

class InputActivityUI : AnkoComponent<Any> {
    lateinit var et: ClearEditText
    lateinit var tvHint2: TextView
    /**
     * Reads et live on each access, so it works only after createView has set that field.
     */
    val text: String get() = et.text.toString()

    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {
            backgroundColor = white
            ankoView({ AnkoToolBar(it) }, 0) {
                layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                title = (owner as InputActivity).title_2
                rightText = "保存"
                // Throttled clicks on the right-hand text call Save on the owning activity.
                tvRight.throttleClicks { (owner as InputActivity).Save() }
            }
            // The spacer is wProportion times 20 pixels high; for a wProportion of 1.5 that is 30.
            line("#fafafa").lparams(matchParent, (wProportion * 20).toInt())
            et = ankoView({ ClearEditText(it) }, 0) {
                verticalPadding = (wProportion * 12).toInt()
                setShape("#ffffff", wProportion * 8, 2, "#DCDFE6")
                gravity = Gravity.LEFT
                maxLines = 4
                lines = 4
                hint = (owner as InputActivity).hint
                padding = (wProportion * 30).toInt()
                setTextSize(TypedValue.COMPLEX_UNIT_PX, wProportion * 24)
                isNestedScrollingEnabled = false
                textCursorDrawable(R.drawable.bg_shape_cursor)
            }.lparams(matchParent, wrapContent) {
                horizontalMargin = (wProportion * 30).toInt()
            }
            // The label starts at 0/20 and is kept in tvHint2, so the owner can change the counter
            // text later.
            tvHint2 = Text(28, "#4C4C4C", "0/20").lparams {
                margin = (wProportion * 30).toInt()
            }
        }
    }
}
