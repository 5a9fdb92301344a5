/*
 * Turns login-screen actions into apiservice requests, each run as a coroutine in presenterScope,
 * and reports the outcome to the view. A response code of 200 counts as success, and other codes
 * pass the server's msg to the view. Both login paths first save the returned login data with
 * saveLoginInfo, then fetch the profile with getUserInfo, save it with saveInfo and notify the
 * view. Exceptions in bindPhone, wxBindPhone and getCode are only logged, so the view gets no
 * callback when one of these requests throws.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.base.safeLaunch
import com.quararia.millionsboss.ui.contract.LoginContract
import com.quararia.millionsboss.ui.event.MainEvent
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.saveInfo
import com.quararia.millionsboss.utils.saveLoginInfo
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 登录实现层
 *
 */
class LoginPresenter(private val mView: LoginContract.View) :
        BasePresenterImpl(), LoginContract.Presenter {

    /**
     * Sends phone and verify as a JSON body; on code 200 the view gets success() and a toast,
     * otherwise only the server message as a toast.
     */
    override fun bindPhone(id: String, passwords: String) {
        presenterScope.launch {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("phone",id)
                jsonObject.put("verify",passwords)
                val resultBody = apiservice.bindPhone(jsonObject.toBody())
               if(resultBody.code==200) {
                   mView.success()
                   mView.showToast("绑定成功")
               }else{
                   mView.showToast(resultBody.msg)
               }
            } catch (e: Throwable) {
                ViseLog.d(e)
            }
        }
    }

    /**
     * Builds the same token request as login(), but with grant_type wx_bind_phone and the extra
     * code field; a non-200 result calls fail() and returns before anything is saved.
     */
    override fun wxBindPhone(id: String, passwords: String, code:String) {
        presenterScope.launch {
            try {
                val map = HashMap<String, String>()
                map["username"] = id
                map["password"] = passwords
                map["code"] = code
                map["client_id"] = "platform_clientId"
                map["client_secret"] = "platform_clientSecret"
                map["grant_type"] = "wx_bind_phone"//这里固定写死
                map["platformName"] = "android"
                val result = apiservice.login(map)
                if (result.code != 200) {
                    mView.fail(result.msg)
                    return@launch
                }
                saveLoginInfo(result.data)
                val userInfo = apiservice.getUserInfo()
                saveInfo(userInfo.data)
                mView.wxBindSuccess()
            } catch (e: Throwable) {
                ViseLog.d(e)
            }
        }
    }

    /**
     * Requests a verification code for the given phone, and sendSuccess() fires only on code 200.
     */
    override fun getCode(id: String) {
        presenterScope.launch {
            try {
                val result = apiservice.getVerify(id)
                if (result.code == 200) {
                    mView.sendSuccess()
                } else {
                    mView.showToast(result.msg)
                }
            } catch (e: Throwable) {
                ViseLog.d(e)
            }
        }
    }


    /**
     * 登录
     */
    override fun login(id: String, passwords: String, grant_type: String) {
        presenterScope.safeLaunch {
            block = block@{
                val map = HashMap<String, String>()
                // Only the fields the grant_type needs are added, and an unknown grant_type sends
                // just the fixed fields below; for example, refresh_token puts passwords under
                // refresh_token and sends no username.
                when (grant_type) {
                    "verify_code" -> {//验证码登录
                        map["username"] = id
                        map["password"] = passwords
                    }
                    "refresh_token" -> {//刷新token
                        map["refresh_token"] = passwords
                    }
                    "wx_app" -> {
                        map["code"] = passwords
                    }
                    "password" -> {
                        map["username"] = id
                        map["password"] = passwords
                    }

                    else -> {
                    }
                }
                map["client_id"] = "platform_clientId"
                map["client_secret"] = "platform_clientSecret"
                map["grant_type"] = grant_type
                map["platformName"] = "android"
                val result = apiservice.login(map)
                if (result.code != 200) {
                   // A 403 posts MainEvent(10) on the event bus instead of calling fail(), so the
                   // view gets no direct failure callback.
                   if(result.code==403){
                       eventbus.post(MainEvent(10))
                   }else {
                       mView.fail(result.msg)
                   }
                    // Leaving the block here skips saveLoginInfo, getUserInfo and success() for
                    // every non-200 code.
                    return@block
                }
                saveLoginInfo(result.data)
                val userInfo = apiservice.getUserInfo()
                saveInfo(userInfo.data)
                mView.success()
            }
            // Both handlers are empty, so nothing from this method tells the view about an error.
            onError = {}
            onFinally = {}
        }
    }
}
