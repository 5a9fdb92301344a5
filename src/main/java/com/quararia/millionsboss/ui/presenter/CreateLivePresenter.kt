/*
 * Loads live categories and creates live rooms for the create-live screen. getLiveType sends the
 * category list straight to onResult. addLive posts a prepared request body and reports through
 * onSuccess on code 200, or through a toast otherwise. createLiverroom builds that body from the
 * form values and the logged-in user, then hands it to addLive, so every room creation ends in the
 * same callbacks. All calls run in presenterScope.
 */
package com.quararia.millionsboss.ui.presenter

import android.widget.Toast
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.CreateLiveContract
import com.quararia.millionsboss.ui.event.CommodityId
import com.quararia.millionsboss.utils.AppManager
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.loginInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

class CreateLivePresenter(private val mView: CreateLiveContract.View) : BasePresenterImpl(),
    CreateLiveContract.Presenter {

    override fun getLiveType(type: Int) {
        presenterScope.launch {
            try {
                apiservice.getLiveType2(type).let {
                    // toMutableList gives the view its own changeable list; any error is swallowed
                    // below, so the view then gets no result at all.
                    mView.onResult(it.data.toMutableList())
                }
            } catch (e: Throwable) {
            }
        }
    }

    override fun addLive(body: RequestBody) {
        presenterScope.launch {
            try {
                apiservice.addLive(body).let {
                    if (it.code == 200) {
                        mView.onSuccess(it.data)
                    } else {
                        // A non-200 answer shows the server's msg over whichever activity is
                        // current.
                        Toast.makeText(AppManager.getAppManager().currentActivity(), it.msg, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            } catch (e: Throwable) {
                // Cancellation from presenterScope ending shows no toast; any other error shows
                // its message, or its toString when the message is null.
                if (e !is CancellationException) {
                    Toast.makeText(AppManager.getAppManager().currentActivity(), e.message ?: e.toString(), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    /**
     * Opens a goods live room (live type 2, open to everyone, with replay) under the user's name;
     * the answer arrives like addLive's, through onSuccess.
     */
    fun createLiverroom(roomName: String, labelId: String, coverUrl: String, vendor: Int, isStudio: Boolean,
                        commodities: List<CommodityId>?) {
        // The liveType, watchMode, playbackStatus and description values are fixed, so every room
        // made here shares them; user id and name come from loginInfo.
        val obj = JSONObject()
            .put("title", roomName)
            .put("userId", loginInfo?.user_id)
            .put("userName", loginInfo?.user_name)
            .put("liveType", 2)
            .put("labelId", labelId)
            .put("liveDescribe", "简介")
            .put("watchMode", 1)
            .put("publicityCover", coverUrl)
            .put("vendor", vendor)
            .put("isStudio", isStudio)
            .put("playbackStatus", 1)
        // The list goes through gson and back into a JSONArray so it nests as an array rather than
        // a string; a null list omits the key, while an empty list sends [].
        if (commodities != null) obj.put("commodityIds", JSONArray(gson.toJson(commodities)))
        // The outcome reaches the view only through addLive's onSuccess or toast.
        addLive(obj.toBody())
    }
}
