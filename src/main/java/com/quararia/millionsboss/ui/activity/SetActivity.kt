package com.quararia.millionsboss.ui.activity

import android.content.Intent

import com.quararia.millionsboss.R
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.activity.login.LoginActivity
import com.quararia.millionsboss.ui.event.MainEvent
import com.quararia.millionsboss.ui.layout.SetActivityUI
import com.quararia.millionsboss.utils.AppManager
import com.quararia.millionsboss.utils.FrescoCacheUtil
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.localVersionName
import com.quararia.millionsboss.utils.removeLoginInfo
import com.quararia.millionsboss.utils.throttleClicks

import com.pawegio.kandroid.runDelayed

import org.jetbrains.anko.setContentView

class SetActivity : AnkoActivity() {

    val ui: SetActivityUI = SetActivityUI()

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        // 设置亮色状态栏
        setLightStatusBar()
        ui.run {
            tvSize.text = FrescoCacheUtil.instance.cacheSize
            tvSize.setOnClickListener {
                FrescoCacheUtil.instance.clearCache()
                showToast("清除成功！")
                // clearCache() is called first and the size label is read again 500 ms later, so
                // the old value shows until then.
                runDelayed(500L) {
                    tvSize.text = FrescoCacheUtil.instance.cacheSize
                }
            }
            tvVersion.text = this@SetActivity.localVersionName
            tvLogout.throttleClicks {
                // 清除登录状态
                removeLoginInfo()
                // 账号相关页面退出
                AppManager.finishAllActivityExceptMain()
                // 通知主页面刷新页面
                eventbus.post(MainEvent(3, 0))
                // 跳入登录页面
                startActivity(Intent(this@SetActivity, LoginActivity::class.java))
                // This must follow startActivity to apply to that transition.
                overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
            }
        }
    }
}
