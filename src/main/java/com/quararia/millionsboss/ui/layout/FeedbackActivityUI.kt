/*
 * Builds the feedback screen in code as a white vertical column. It holds a 48dp toolbar whose
 * right text calls FeedbackActivity.feedBack(), a spacer, a fixed-height text input exposed as et,
 * and a filler that takes the rest of the height.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.FeedbackActivity
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.pSize
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.widget.AnkoToolBar

import czh.fast.lib.utils.textCursorDrawable

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.verticalLayout

class FeedbackActivityUI : AnkoComponent<Any> {
    /**
     * Assigned only inside createView, so reading it before createView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var et: EditText
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {
            setBackgroundColor(white)
            ankoView({ AnkoToolBar(it).apply { layoutParams = ViewGroup.LayoutParams(matchParent, dip(48)) } }, theme = 0) {
                title = "意见反馈"
                rightText = "反馈"
                // The owner is cast to FeedbackActivity, so this component must be built with that
                // activity as its owner, or the click throws ClassCastException.
                tvRight.throttleClicks {
                    (this@with.owner as FeedbackActivity).feedBack()
                }
            }
            line("#fafafa").lparams(width = matchParent, height = (wProportion * 20).toInt())
            et = editText {
                padding = (wProportion * 30).toInt()
                pSize(32)
                hint = "我们将认真听取您的意见，努力提供更优质的服务。"
                // Replaces the EditText default of vertical centering, so text starts at the top
                // of the box.
                gravity = Gravity.START
                // Removes the default underline background.
                setBackground(null)
                textCursorDrawable(R.drawable.bg_shape_cursor)
            }.lparams(width = matchParent, height = (wProportion * 304).toInt())

            line("#fafafa").lparams(width = matchParent, height = matchParent)
        }
    }
}
