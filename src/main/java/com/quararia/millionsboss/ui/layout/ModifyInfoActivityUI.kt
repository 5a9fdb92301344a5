/*
 * Builds a white vertical form for editing one value. At the top is a toolbar: its title is read
 * from the owning ModifyInfoActivity, and its right-hand "保存" text calls that activity's Save().
 * Below come a thin divider, a hint label, a four-line clearable input box and a counter label.
 * The owner in the AnkoContext must be a ModifyInfoActivity, or both casts throw
 * ClassCastException. The lateinit views are assigned only inside createView, so reading tvHint1,
 * et or tvHint2 before createView has run throws UninitializedPropertyAccessException.
 */
package com.quararia.millionsboss.ui.layout

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.ModifyInfoActivity
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.widget.AnkoToolBar
import com.quararia.millionsboss.widget.ClearEditText
import czh.fast.lib.utils.setShape
import czh.fast.lib.utils.textCursorDrawable
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.lines
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent

class ModifyInfoActivityUI : AnkoComponent<Any> {
    lateinit var bar: AnkoToolBar
    lateinit var tvHint1: TextView
    lateinit var et: ClearEditText
    lateinit var tvHint2: TextView

    override fun createView(ui: AnkoContext<Any>) = with(ui) {
        verticalLayout {
            backgroundColor = white
            //标题栏
            ankoView({ AnkoToolBar(it).apply { layoutParams = ViewGroup.LayoutParams(matchParent, dip(48)) } }, 0) {
                // The title is read once, when the view is built, so a later change to titleText
                // does not reach the toolbar.
                title = (owner as ModifyInfoActivity).titleText
                rightText = "保存"
                // Tapping the right-hand text goes through throttleClicks before it reaches Save()
                // on the activity.
                tvRight.throttleClicks {
                    (owner as ModifyInfoActivity).Save()
                }
            }
            line("#fafafa").apply {
                // -1 is MATCH_PARENT. The height scales with wProportion and toInt() truncates it,
                // so a wProportion of 1.37 gives 27.4, which becomes a 27 px band.
                layoutParams = LinearLayout.LayoutParams(-1, (wProportion * 20).toInt())
            }
            tvHint1 = Text(28, "#4C4C4C", "") {}.apply {
                // -2 is WRAP_CONTENT on both axes, and the margin applies the same scaled value to
                // all four sides.
                layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                    margin = (wProportion * 30).toInt()
                }
            }
            et = ankoView({ ClearEditText(it) }, 0) {
                verticalPadding = (wProportion * 12).toInt()
                setShape("#ffffff", wProportion * 8, 2, "#DCDFE6")
                gravity = Gravity.LEFT
                // Setting both maxLines and lines to 4 keeps the box exactly four lines tall,
                // whether it is empty or full.
                maxLines = 4
                lines = 4
                hint = "请搜索直播名称"
                // This sets all four sides, so it replaces the vertical padding assigned a few
                // lines above.
                padding = (wProportion * 30).toInt()
                // size is given in pixels, scaled to the screen width
                setTextSize(TypedValue.COMPLEX_UNIT_PX, wProportion * 24)
                // This keeps the box out of nested scrolling with any scrolling parent.
                isNestedScrollingEnabled = false
                textCursorDrawable(R.drawable.bg_shape_cursor)
            }.apply {
                // These params are set after the view is added, so they replace the ones it got at
                // insertion, giving full width minus the scaled side margins.
                layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                    horizontalMargin = (wProportion * 30).toInt()
                }
            }
            // The counter starts as "0/20", and nothing in this class changes that text.
            tvHint2 = Text(28, "#4C4C4C", "0/20") {}.apply {
                layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                    margin = (wProportion * 30).toInt()
                }
            }
        }
    }

}
