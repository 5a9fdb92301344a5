/*
 * Runs a login screen with three ways in: SMS verification code, password, and WeChat
 * authorization. Network work goes to LoginPresenter, and results come back through the
 * LoginContract.View callbacks success, sendSuccess and fail. The fields type and grant_type
 * change together whenever tvSwitch toggles the mode. Both text watchers enable the login button
 * only when both inputs are non-empty. A WeChat reply arrives as a sticky WeiXinEvent and starts a
 * login with grant type "wx_app". A 60-second countdown locks the code button after each
 * successful send.
 */
package com.quararia.millionsboss.ui.activity.login

import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.Toast
import com.quararia.millionsboss.R
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.contract.LoginContract
import com.quararia.millionsboss.ui.event.MainEvent
import com.quararia.millionsboss.ui.event.WeiXinEvent
import com.quararia.millionsboss.ui.layout.LoginActivityUI
import com.quararia.millionsboss.ui.presenter.LoginPresenter
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.clear
import com.quararia.millionsboss.utils.color
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.fillIntentArguments
import com.quararia.millionsboss.utils.maxLength
import com.quararia.millionsboss.utils.showIosDialog
import com.quararia.millionsboss.utils.textString
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.wx.APP_ID
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import czh.fast.lib.utils.invisible
import czh.fast.lib.utils.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.setContentView

class LoginActivity : AnkoActivity(), LoginContract.View {
    val ui = LoginActivityUI()
    override fun ankoLayout() {
        ui.setContentView(this)
    }

    private var wxAPI: IWXAPI? = null
    var mPresenter: LoginPresenter = LoginPresenter(this)//mvp
    /**
     * Sent to the presenter as the login grant type, so it must match type; the tvSwitch handler
     * changes both together.
     */
    var grant_type = "verify_code"
    var type = 1//登陆方式，1验证码，2密码
    val ID: String get() = ui.etId.textString()
    val code: String get() = ui.etCode.textString()
    var wxCode = ""
    /**
     * Created on first use. Runs 60000 ms in 1000 ms ticks, so the label counts down from about 60
     * seconds before onFinish re-enables the button.
     */
    val countTimer: MyCountDownTimer by lazy { MyCountDownTimer(60 * 1000L, 1000) }

    /**
     * Sticky delivery means a WeChat result posted before this activity registered is still handed
     * over once it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(e: WeiXinEvent) {
        // Only type 1 with errCode 0 leads to a login; any other event or error code is ignored
        // without feedback to the user.
        if (e.type == 1) {
            if (e.errCode == 0) {//微信登陆回调
                wxCode = e.code
                // The phone field is sent empty here because the WeChat code alone identifies the
                // user for the "wx_app" grant.
                mPresenter.login("", e.code, "wx_app")
            }
        }
    }

    override fun afterInitView() {
        wxAPI = WXAPIFactory.createWXAPI(this@LoginActivity, APP_ID, true)
        wxAPI?.registerApp(APP_ID)
        eventbus.register(this)

        setLightStatusBar()

        ui.tvCode.throttleClicks(2) {
            when (type) {
                1 -> {
                    // With an empty phone field the user gets a toast and no request is sent;
                    // otherwise sendSuccess later starts the countdown.
                    if (ID.isEmpty()) {
                        val toast = Toast.makeText(this@LoginActivity, "请输入手机号！", Toast.LENGTH_SHORT)
                        toast.show()
                    } else {
                        mPresenter.getCode(ID)
                    }
                }
                2 -> {
                }
            }
        }

        ui.tvLogin.throttleClicks {
            mPresenter.login(ID, code, grant_type)
        }

        ui.wxLogin.throttleClicks {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            // The state is the current time in milliseconds as a string, so each request carries a
            // different value.
            req.state = System.currentTimeMillis().toString()
            wxAPI?.sendReq(req)
        }

        ui.ck.throttleClicks {
            // The checked state is flipped by hand, then the input type alternates between the
            // bare password variation and text-class-plus-password.
            ui.ck.isChecked = !ui.ck.isChecked
            if (ui.etCode.inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                ui.etCode.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            } else {
                ui.etCode.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        }

        ui.tvSwitch.throttleClicks {
            if (type == 1) {//切换成密码登陆
                // Stopping the countdown and making tvCode clickable again matters because in
                // password mode the same button shows "忘记密码".
                countTimer.cancel()
                ui.tvCode.isClickable = true
                ui.etCode.hint = "请输入密码"
                ui.tvSwitch.text = "使用验证码登录"
                ui.tvCode.text = "忘记密码"

                ui.etCode.clear()
                type = 2
                grant_type = "password"
                ui.ck.isChecked = false
                ui.ck.visible()
                ui.etCode.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                ui.etId.hint = "请输入账户名"
                // Account names are limited to 16 characters here, while code mode limits the
                // phone number to 11.
                ui.etId.maxLength(16)
                ui.etId.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else if (type == 2) {//切换成验证码登陆
                ui.etCode.hint = "输入验证码"
                ui.tvCode.text = "获取验证码"
                ui.tvSwitch.text = "使用密码登录"
                ui.etCode.clear()
                type = 1
                grant_type = "verify_code"
                ui.ck.invisible()
                ui.etId.hint = "请输入手机号"
                ui.etId.maxLength(11)
                ui.etId.inputType = InputType.TYPE_CLASS_PHONE
                ui.etCode.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        }

        ui.etId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {

                // Both watchers use the same rule: a gradient, clickable button when both fields
                // have text, and a grey, unclickable one otherwise.
                if (ID.isNotEmpty() && code.isNotEmpty()) {
                    ui.tvLogin.isClickable = true
                    ui.tvLogin.bgHelper {
                        radius = wProportion * 50
                        isGradient = true
                        startColor = "#FF4403".color
                        endColor = "#FD1450".color
                    }
                } else {
                    ui.tvLogin.bgHelper {
                        solidColor = "#F5F5F5".color
                        radius = wProportion * 50
                    }
                    ui.tvLogin.isClickable = false
                }

            }

        })

        ui.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {

                if (ID.isNotEmpty() && code.isNotEmpty()) {
                    ui.tvLogin.isClickable = true
                    ui.tvLogin.bgHelper {
                        radius = wProportion * 50
                        isGradient = true
                        startColor = "#FF4403".color
                        endColor = "#FD1450".color
                    }

                } else {

                    ui.tvLogin.bgHelper {
                        solidColor = "#F5F5F5".color
                        radius = wProportion * 50
                    }

                    ui.tvLogin.isClickable = false
                }

            }

        })

        // Starts disabled because no watcher has fired yet while both fields are empty.
        ui.tvLogin.isClickable = false

    }

    override fun onStart() {
        super.onStart()
        // The check avoids a second registration with the default bus, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the presenter and the timer stops later callbacks from touching the views of
        // a destroyed activity.
        mPresenter.cancel()
        countTimer.cancel()
        EventBus.getDefault().unregister(this)
    }

    override fun success() {
        // Posts MainEvent(4) to announce the login, then closes this screen.
        eventbus.post(MainEvent(4))
        finish()
    }

    override fun sendSuccess() {
        countTimer.start()
        // Keeps the code button locked until MyCountDownTimer.onFinish makes it clickable again.
        ui.tvCode.isClickable = false
    }

    override fun fail(text: String) {
        // This message means the WeChat account has no bound phone. Everything after the
        // "用户手机号为空," prefix goes to BindPhoneActivity as "code"; for example, "用户手机号为空,x1" passes
        // "x1".
        if (text.contains("用户手机号为空")) {
            showIosDialog("", "您还没有绑定手机号，立即去绑定？") {
                val intent = Intent(this, BindPhoneActivity::class.java)
                fillIntentArguments(intent, arrayOf("type" to "绑定微信", "code" to text.replace("用户手机号为空,", "")))
                startActivity(intent)
                overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
            }
        } else {
            showToast(text)
        }
    }

    override fun wxBindSuccess() {
    }

    /**
     * Declared inner so its callbacks can reach the activity's ui and update tvCode.
     */
    inner class MyCountDownTimer(millisInFuture: Long, countDownIntervar: Long) : CountDownTimer(millisInFuture, countDownIntervar) {

        override fun onFinish() {
            ui.tvCode.text = "获取验证码"
            ui.tvCode.isClickable = true
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the fraction, so 59400 ms remaining is shown as 59 seconds.
            ui.tvCode.text = "${millisUntilFinished / 1000}秒后重新发送"
        }

    }

}
