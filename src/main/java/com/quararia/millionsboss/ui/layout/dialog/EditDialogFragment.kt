/*
 * Asks for a whole number in a centered dialog built from EditDialogUI, and passes it to
 * finishInput when OK is tapped, then dismisses. The field's filter limits entries to between 1
 * and max, so callers set max and finishInput before afterInitView runs. Cancel only dismisses the
 * dialog.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.content.Context
import android.os.Handler
import android.text.InputFilter
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.quararia.millionsboss.utils.InputFilterMinMax
import com.quararia.millionsboss.utils.isEmpty
import com.quararia.millionsboss.utils.textString
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.widget.CenterDialogFragment

class EditDialogFragment : CenterDialogFragment() {
    override val ui: EditDialogUI = EditDialogUI()
    /**
     * Upper bound for the input filter; it is read only in afterInitView.
     */
    var max: Int? = 9999
    var finishInput: (i: Int) -> Unit = { }

    override fun afterInitView() {
        ui.et.filters = arrayOf<InputFilter>(InputFilterMinMax("1", max.toString()))
        ui.tvCancel.throttleClicks {
            this.dismiss()
        }
        ui.tvOK.throttleClicks {

            // An empty field shows a toast and leaves the dialog open. When the fragment has no
            // activity, the toast is skipped.
            if(ui.et.isEmpty()){
                activity?.apply {
                    Toast.makeText(this, "请输入抢占数量", Toast.LENGTH_SHORT).show()
                }
                return@throttleClicks
            }

                finishInput.invoke(ui.et.textString().toInt())
                this.dismiss()


        }
    }

    override fun onResume() {
        super.onResume()
        // Focus the input and bring up the keyboard once the dialog is shown
        Handler().postDelayed({
            ui.et.isFocusable = true
            ui.et.isFocusableInTouchMode = true
            ui.et.requestFocus()
            val imm = ui.et.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // toggleSoftInput flips the keyboard's current state rather than forcing it open, so a
            // keyboard that is already showing would be hidden.
            imm.toggleSoftInput(
                0,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }, 30)
    }

}
