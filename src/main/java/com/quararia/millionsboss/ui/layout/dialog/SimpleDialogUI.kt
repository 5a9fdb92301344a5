/*
 * Builds the view for a simple two-button dialog: a white rounded card holding a title, a centered
 * content text, a thin divider, and a bottom row with cancel and confirm labels split by a
 * vertical line. The five view fields are only assigned while createView runs, so callers must
 * build the view before setting texts or click listeners on them. Widths, margins and the corner
 * radius are multiplied by wProportion.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.LineView
import czh.fast.lib.utils.setShape
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

class SimpleDialogUI: AnkoComponent<Context> {
    /**
     * These lateinit fields are set inside createView; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvTitle: TextView
    lateinit var tvContent: TextView
    lateinit var tvCancel: TextView
    lateinit var tvLine: LineView
    lateinit var tvOK: TextView
    override fun createView(ui: AnkoContext<Context>): LinearLayout {
        return with(ui) {
            verticalLayout {
                setShape("#ffffff", wProportion * 20)
                // The card is 544 × wProportion wide and its height wraps its children.
                layoutParams = LinearLayout.LayoutParams((wProportion * 544).toInt(), wrapContent)
                gravity = Gravity.CENTER_HORIZONTAL
                tvTitle = Text(34, "#303133", "标题", false, true)
                    .lparams(wrapContent, wrapContent) { topMargin = (wProportion * 50).toInt() }
                tvContent = Text(28, "#303133", "测试内容") {
                    gravity = Gravity.CENTER
                }.lparams((wProportion * 432).toInt(), wrapContent) { verticalMargin = (wProportion * 50).toInt() }
                // The divider height is a fixed 3 pixels and is not multiplied by wProportion.
                line("#e5e5e5").layoutParams = LinearLayout.LayoutParams(matchParent, 3)
                horizontalLayout {
                    tvCancel = Text(34, "#303133", "取消") {
                        centerInParent()
                    }.lparams(0, matchParent, 1.0f)
                    tvLine = line("#e5e5e5").lparams(3, matchParent)
                    tvOK = Text(34, "#F20101", "确定") {
                        centerInParent()
                    }.lparams(0, matchParent, 1.0f)
                }.lparams(matchParent, (wProportion * 94).toInt())
            }
        }
    }

}
