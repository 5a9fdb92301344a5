/*
 * Fills the shared edit-dialog layout for waybill entry. Cancel only closes the dialog. OK with an
 * empty field shows a toast and keeps the dialog open.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.text.InputType
import android.widget.Toast
import com.quararia.millionsboss.utils.isEmpty
import com.quararia.millionsboss.utils.textString
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.widget.CenterDialogFragment

/**
 * Asks for the waybill number of order [id] when it ships; OK hands both to [finishInput] and
 * closes the dialog.
 */
class ShipFragment : CenterDialogFragment() {
    override val ui: EditDialogUI = EditDialogUI()
    /**
     * Set id and finishInput before the user can tap OK. With the defaults, OK passes an empty id
     * to a callback that does nothing.
     */
    var id: String = ""
    var finishInput: (waybill: String, id: String) -> Unit = { _, _ -> }

    override fun afterInitView() {
        ui.tvTitle.text = "请输入运单号"
        ui.et.inputType = InputType.TYPE_CLASS_TEXT
        ui.tvCancel.throttleClicks { dismiss() }
        ui.tvOK.throttleClicks {
            if (ui.et.isEmpty()) {
                Toast.makeText(it.context, "请输入运单号", Toast.LENGTH_SHORT).show()
                return@throttleClicks
            }
            finishInput(ui.et.textString(), id)
            dismiss()
        }
    }
}
