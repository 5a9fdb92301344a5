/*
 * Screen where the user binds an account by entering an ID and a verification code. Tapping tvCode
 * asks LoginPresenter for a code. On sendSuccess, tvCode starts a 60-second countdown and stays
 * disabled until it ends. Tapping tvRight submits both fields once checkALL passes them, and the
 * launch extra "type" picks a plain bind or a WeChat bind. The presenter reports back through
 * success, wxBindSuccess and fail.
 */
package com.quararia.millionsboss.ui.activity.login

import android.os.CountDownTimer
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.contract.LoginContract
import com.quararia.millionsboss.ui.layout.BindPhoneActivityUI
import com.quararia.millionsboss.ui.presenter.LoginPresenter
import com.quararia.millionsboss.utils.AppManager
import com.quararia.millionsboss.utils.checkALL
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.textString
import com.quararia.millionsboss.utils.throttleClicks
import org.jetbrains.anko.setContentView
import org.jetbrains.anko.toast

class BindPhoneActivity : AnkoActivity(), LoginContract.View {

    val ui = BindPhoneActivityUI()
    /**
     * Read lazily from the launch extras on first access, then compared with a fixed label to
     * choose which bind call runs.
     */
    val type: String by lazy { optString("type") }
    val wxCode: String by lazy { optString("code") }
    /**
     * Reads the field's text on each access, so every click uses what is typed at that moment.
     */
    val ID: String
        get() = ui.etId.textString()
    val code: String
        get() = ui.etCode.textString()
    var mPresenter: LoginPresenter = LoginPresenter(this)

    /**
     * 60000 ms with 1000 ms ticks gives about 60 ticks. The lazy instance is reused, so each later
     * sendSuccess restarts the same timer.
     */
    val countTimer: MyCountDownTimer by lazy { MyCountDownTimer(60000, 1000) }

    override fun afterInitView() {
        setLightStatusBar()
        ui.tvCode.throttleClicks {
            mPresenter.getCode(ID)
        }

        ui.bar.tvRight.throttleClicks {
            // Any type value other than the fixed label takes the wxBindPhone path with wxCode.
            if (checkALL(ui.etId, ui.etCode)) {
                if (type == "绑定手机号") {
                    mPresenter.bindPhone(ID, code)
                } else {
                    mPresenter.wxBindPhone(ID, code, wxCode)
                }
            } else {
                showToast("输入不能为空！")
            }
        }

    }

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun success() {
        finish()
    }

    override fun wxBindSuccess() {
        // Closes every screen except the main one, rather than only this activity.
        AppManager.finishAllActivityExceptMain()
    }

    override fun sendSuccess() {
        // Disabling tvCode here blocks repeat code requests until onFinish makes it clickable
        // again.
        countTimer.start()
        ui.tvCode.isClickable = false
    }

    override fun fail(text: String) {
        toast(text)
    }

    inner class MyCountDownTimer(millisInFuture: Long, countDownIntervar: Long) : CountDownTimer(millisInFuture, countDownIntervar) {
        override fun onFinish() {
            ui.tvCode.text = "获取验证码"
            ui.tvCode.isClickable = true
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 59999 ms shows as 59.
            ui.tvCode.text = (millisUntilFinished / 1000).toString()
        }
    }
}
