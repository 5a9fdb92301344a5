/*
 * Anko layout for ReportActivity: a toolbar, spacer lines, the reason text and a multi-line input,
 * all sized by wProportion so they scale with screen width. tvReason and et are assigned while
 * createView runs, so the activity may touch them only after setContentView.
 */
package com.quararia.millionsboss.ui.activity.live

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.pSize
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.widget.AnkoToolBar

import czh.fast.lib.utils.textCursorDrawable

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

/**
 * The report form: the chosen reason above a box for further details, submitted from the toolbar.
 */
class ReportActivityUI : AnkoComponent<ReportActivity> {
    lateinit var tvReason: TextView
    lateinit var et: EditText

    override fun createView(ui: AnkoContext<ReportActivity>): View = with(ui) {
        verticalLayout {
            setBackgroundColor(white)
            // Theme 0 builds the toolbar without wrapping its context in an extra theme.
            ankoView({ AnkoToolBar(it).apply { layoutParams = ViewGroup.LayoutParams(matchParent, dip(48)) } }, theme = 0) {
                title = "举报"
                rightText = "提交"
                // owner is the ReportActivity this layout was created for.
                tvRight.throttleClicks { owner.submit() }
            }
            line("#fafafa").lparams(width = matchParent, height = (wProportion * 20).toInt())
            tvReason = textView {
                padding = (wProportion * 30).toInt()
                pSize(32)
            }.lparams(width = matchParent, height = wrapContent)
            line("#fafafa").lparams(width = matchParent, height = (wProportion * 2).toInt())
            et = editText {
                padding = (wProportion * 30).toInt()
                pSize(32)
                hint = "请补充举报说明（选填）"
                // Gravity START alone drops the default vertical centring, so text starts at the
                // top-left of the box.
                gravity = Gravity.START
                // Removing the background also removes the default underline, so the box blends
                // into the white page.
                setBackground(null)
                textCursorDrawable(R.drawable.bg_shape_cursor)
            }.lparams(width = matchParent, height = (wProportion * 304).toInt())
            // The final line fills the remaining height, colouring the rest of the page.
            line("#fafafa").lparams(width = matchParent, height = matchParent)
        }
    }
}
