/*
 * Shows the confirmation after a withdrawal succeeds. Its tvOK button only finishes the activity,
 * which returns to the screen below it.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.layout.WithdrawalSuccessActivityUI
import org.jetbrains.anko.setContentView

class WithdrawalSuccessActivity : AnkoActivity() {
    val ui = WithdrawalSuccessActivityUI()
    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setLightStatusBar()
        ui.tvOK.setOnClickListener {
            finish()
        }
    }
}
