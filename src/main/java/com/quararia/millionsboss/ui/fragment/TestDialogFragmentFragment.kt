/*
 * A bottom dialog whose only control, tvg, dismisses it. It logs attach, dialog creation, resume,
 * cancel and view destruction through ViseLog, so the order of these lifecycle callbacks can be
 * traced.
 */
package com.quararia.millionsboss.ui.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import com.quararia.millionsboss.ui.layout.TestDialogFragmentFragmentUI
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.widget.BottomDialogFragment
import com.vise.log.ViseLog

class TestDialogFragmentFragment : BottomDialogFragment() {
    override val ui = TestDialogFragmentFragmentUI()
    override fun afterInitView() {
        ui.tvg.throttleClicks {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ViseLog.d("onDestroyView")
    }

    override fun onResume() {
        super.onResume()
        ViseLog.d("onResume")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        ViseLog.d("onCreateDialog")
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ViseLog.d("onAttach")
    }

    /**
     * Android calls onCancel for back press or outside touch, not for the dismiss() call made by
     * tvg, so this log marks only those cancels.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        ViseLog.d("onCancel")
    }
}
