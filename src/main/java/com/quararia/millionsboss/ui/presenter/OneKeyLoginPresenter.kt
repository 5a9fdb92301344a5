/*
 * Drives the one-tap login. The view must be an Activity, because prePhone and getPhoneInfo cast
 * it. oneKeyLogin posts the carrier token, stores the login answer, then fetches and stores the
 * user's info.
 */
package com.quararia.millionsboss.ui.presenter

import android.app.Activity
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.OneKeyLoginContract
import com.quararia.millionsboss.utils.checkLoginAndGoLogin
import com.quararia.millionsboss.utils.saveInfo
import com.quararia.millionsboss.utils.saveLoginInfo
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * One-tap phone login through the Shanyan SDK. The carrier's sign-in page comes from the SDK once
 * it is initialised; a user who is not logged in otherwise gets the SMS/WeChat login screen.
 */
class OneKeyLoginPresenter(private val mView: OneKeyLoginContract.View) :
    BasePresenterImpl(), OneKeyLoginContract.Presenter {

    /** Prepares the SDK so that the sign-in page can open at once later. */
    override fun prePhone() {
        // Both values passed to the init callback are ignored.
        OneKeyLoginManager.getInstance().init(mView as Activity, "YOUR_SHANYAN_APP_ID") { _, _ -> }
    }

    override fun getPhoneInfo() {
        (mView as Activity).checkLoginAndGoLogin {}
    }

    /** Logs in with the carrier's token and stores the login and the user's info. */
    override fun oneKeyLogin(token: String) {
        presenterScope.launch {
            try {
                val result = apiservice.OneKeyLogin(JSONObject().put("token", token).toBody())
                // Any code other than 200 shows the server's msg and stores nothing.
                if (result.code != 200) {
                    mView.showToast(result.msg)
                    return@launch
                }
                // The login is stored before getUserInfo is called. If that second call throws,
                // the stored login stays and the user still sees the failure toast.
                saveLoginInfo(result.data)
                saveInfo(apiservice.getUserInfo().data)
            } catch (e: Throwable) {
                mView.showToast("登录失败")
            }
        }
    }
}
