/*
 * Centered dialog showing LogoRulesFragmentUI; tapping its close icon, with clicks passed through
 * throttleClicks, dismisses the dialog.
 */
package com.quararia.millionsboss.ui.fragment

import android.annotation.SuppressLint
import com.quararia.millionsboss.ui.layout.LogoRulesFragmentUI
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.widget.CenterDialogFragment

@SuppressLint("ValidFragment")
class LogoRulesFragment: CenterDialogFragment() {

    override val ui = LogoRulesFragmentUI()

    override fun afterInitView() {
        ui.ivClose.throttleClicks{
            dismiss()
        }
    }

}
