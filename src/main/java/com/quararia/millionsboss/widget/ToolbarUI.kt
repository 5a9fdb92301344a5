/*
 * Builds a toolbar on a RelativeLayout with a back button at the left, a centered title, and two
 * hidden right-side slots: a text and an image. The four views are stored in lateinit fields
 * during createView, so callers must build the view before touching them. Callers also choose
 * which right slot to show. Both slots are aligned to the same right edge and would overlap if
 * shown together.
 */
package com.quararia.millionsboss.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.imageView
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class ToolbarUI : AnkoComponent<Context> {
    lateinit var ivBack: ImageView
    lateinit var tvTitle: TextView
    lateinit var tvRight: TextView
    lateinit var ivRight: ImageView
    override fun createView(ui: AnkoContext<Context>): View = with(ui) {
        relativeLayout {
            ivBack = imageView {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                // Goes back only when the image view's context is an Activity; with any other
                // context the click does nothing.
                setOnClickListener {
                    val context = this.context
                    if (context is Activity) context.onBackPressed()
                }
                setImageResource(R.mipmap.icon_fh_black)

            }.lparams((wProportion * 48).toInt(), matchParent) {
                addRule(RelativeLayout.CENTER_VERTICAL)
                leftMargin = (wProportion * 30).toInt()
            }
            tvTitle = textView {
                // Text sizes set as plain floats here are in sp.
                textSize = 20f
                textColor = Color.parseColor("#333333")
            }.lparams(wrapContent, wrapContent) {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
            tvRight = textView {
                gravity = Gravity.CENTER
                visibility = View.GONE
                textSize = 14f
                textColor = Color.parseColor("#409EFF")
                rightPadding = (wProportion * 30).toInt()
            }.lparams(wrapContent, matchParent) {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.CENTER_VERTICAL)

            }
            ivRight = imageView {
                visibility = View.GONE
                leftPadding = (wProportion * 16).toInt()
                rightPadding = (wProportion * 16).toInt()
            }.lparams(wrapContent, matchParent) {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.CENTER_VERTICAL)
            }
        }
    }
}
