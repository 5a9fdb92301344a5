/*
 * Supports a live room chooser screen through three independent coroutines launched in
 * presenterScope. The first looks up the user's room, creates one when none comes back, and passes
 * its id to the view. The second reads auth and live flags from a status endpoint. The third
 * re-requests login with the stored refresh token. The calls share no state beyond the view and
 * the global login info.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.base.get
import com.quararia.millionsboss.base.safeLaunch
import com.quararia.millionsboss.ui.contract.ChooseLiveContract
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.loginInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.HashMap

class ChooseLivePresenter(private val mView: ChooseLiveContract.View) : BasePresenterImpl(),
    ChooseLiveContract.Presenter {
    override fun getRoomID() {
        presenterScope.launch {
            try {
                val result = apiservice.getRoom()
                if (result.code == 200) {
                    // A 200 response with null data means no room exists yet, so one is created. A
                    // null id from either call reaches bindData unchanged.
                    if (result.data != null) {
                        mView.bindData(result.data?.id)
                    }else{
                        val createRoom = apiservice.CreateRoom()
                        mView.bindData(createRoom.data?.id)
                    }
                }else{
                    mView.showToast(result.msg)
                }
            } catch (error: Throwable) {
                // Cancellation is rethrown so that cancelling presenterScope still stops the
                // coroutine instead of surfacing as a toast.
                if (error is CancellationException) throw error
                mView.showToast(error.message ?: error.toString())

            }
        }
    }

    override fun getInfo() {
        presenterScope.launch {
            try {
                val result = apiservice.getAuthAndLevel()
                if (result.code == 200) {
                    // The data is round-tripped through Gson into a JSONObject so the flags can be
                    // read by key. optBoolean returns false for any missing key.
                    val jsonObject =
                        JSONObject(gson.toJson(result.data))
                    val authStatus = jsonObject.optBoolean("authStatus")
                    val memberStatus = jsonObject.optBoolean("memberStatus")
                    val liveStatus = jsonObject.optBoolean("liveStatus")

                    mView.onResult(
                        authStatus,
                        liveStatus
                    )
                }
            } catch (error: Throwable) {

            }
        }

    }

    override fun refresh() {

        // The block builds a refresh_token grant form and calls login. When no login info is
        // stored, the token sent is an empty string.
        presenterScope.safeLaunch {
            block = {
                val params = HashMap<String,String>()
                val info = loginInfo
                params["refresh_token"] = info?.refresh_token ?: ""
                params["client_id"] = "platform_clientId"
                params["client_secret"] = "platform_clientSecret"
                params["grant_type"] = "refresh_token"
                params["platformName"] = "android"
                apiservice.login(params).get()
            }
            onError = {

            }
            onFinally = {

            }
        }

    }

}
