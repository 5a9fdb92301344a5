/*
 * A bottom dialog holding a single-line text field and a "send" label, both built in code by
 * SendMsgUI. afterInitView wires the listeners after the views exist. onResume then focuses the
 * field and brings up the soft keyboard after a 30 ms delay. Pressing send with non-empty text
 * passes the text to finishInput and dismisses the dialog. Pressing send with empty text outlines
 * the field in red and keeps the dialog open, and the next edit restores the plain background.
 */
package com.quararia.millionsboss.ui.activity.helper

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.maxLength
import com.quararia.millionsboss.utils.pSize
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.BottomDialogFragment
import czh.fast.lib.utils.setShape
import czh.fast.lib.utils.textCursorDrawable
import czh.fast.lib.utils.textString
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.editText
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

class KeyMapDiaLog : BottomDialogFragment() {

    override val ui = SendMsgUI()

    /**
     * Defaults to a no-op, so input is dropped unless the caller assigns it before sending.
     */
    var finishInput: (String) -> Unit = {}

    inner class SendMsgUI : AnkoComponent<Context> {

        /**
         * Both views are set only inside createView. Touching them before the view is created
         * throws UninitializedPropertyAccessException.
         */
        lateinit var et: EditText
        lateinit var tvSend: TextView

        override fun createView(ui: AnkoContext<Context>): RelativeLayout = with(ui) {
            relativeLayout {
                backgroundColor = Color.parseColor("#ffffff")
                lparams(matchParent, wrapContent)

                et = editText() {
                    maxLines = 1
                    pSize(30)
                    // Sizes are scaled by wProportion. For example, if wProportion were 1.5, the
                    // padding of 24 becomes 36 px.
                    padding = (wProportion * 24).toInt()
                    textColor = Color.parseColor("#222222")
                    gravity = Gravity.START
                    bgHelper {
                        solidColor = getColor("#F4F4F4")
                        radius = wProportion * 10
                    }
                    maxLength(200)
                    textCursorDrawable(R.drawable.bg_shape_cursor)
                }.lparams(width = (wProportion * 600).toInt()) {
                    rightMargin = (wProportion * 130).toInt()
                    leftMargin = (wProportion * 30).toInt()
                    verticalMargin = (wProportion * 20).toInt()
                    centerVertically()
                }

                tvSend = Text(30, "#F12529", "发送").lparams() {
                    alignParentRight()
                    rightMargin = (wProportion * 30).toInt()
                    centerVertically()
                }
            }

        }
    }

    override fun afterInitView() {

        ui.et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Any edit resets the plain background, clearing the red outline set by an empty
                // send.
                ui.et.setShape("#F4F4F4")
            }

        })

        ui.tvSend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Only the length is checked, so whitespace-only text is accepted and sent.
                if (ui.et.textString.length == 0) {
                    ui.et.setShape("#F4F4F4", 0.0F, 1, "#ff0000")
                    return
                }
                // The callback runs before dismiss, while the dialog is still showing.
                finishInput(ui.et.textString)
                dismiss()
            }

        })
    }


    override fun onResume() {
        super.onResume()

        // Handler() binds to the calling thread's looper, here the main thread in onResume. The
        // focus request runs 30 ms after onResume returns.
        Handler().postDelayed({
            ui.et.isFocusable = true

            ui.et.isFocusableInTouchMode = true

            ui.et.requestFocus()

            val imm =
                ui.et.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            // This toggles the keyboard rather than only showing it.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }, 30)
    }
}
