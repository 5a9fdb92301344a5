/*
 * Drives a follow/unfollow toggle against a remote attention API and reports each outcome to the
 * view. For the single-user flow it also posts an AudienceEvent with code 17 to the event bus.
 * getStatus caches the current status in isAttention and the server record id in attentionUserId.
 * attention and cancelAttention rely on that cached id to choose between updating an existing
 * record and adding a new one. updateAttentionStatus fetches fresh state on each call and leaves
 * both cached fields untouched; status 1 means followed and 2 means cancelled.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.base.get
import com.quararia.millionsboss.base.safeLaunch
import com.quararia.millionsboss.ui.contract.AttentionContract
import com.quararia.millionsboss.ui.event.AudienceEvent
import com.quararia.millionsboss.ui.model.Attention
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.isNotNullOrEmpty
import org.json.JSONObject

class AttentionPresenter(val mView: AttentionContract.View) : BasePresenterImpl(), AttentionContract.Presenter {


    /**
     * Last known follow state, set by getStatus and after each successful attention or
     * cancelAttention call.
     */
    var isAttention =false
    /**
     * Id of the server-side attention record, not of the followed user. It stays null until
     * getStatus succeeds, and it decides whether attention updates or adds.
     */
    var attentionUserId:String?=null

    override fun getStatus(id:String) {
        //初始化状态
        presenterScope.safeLaunch {
            block ={
                val result = apiservice.getByAttentionUserId(id)
                if (result.code == 200){
                    // result.data is cast to Attention and only status "1" counts as followed. For
                    // example, a record with status "2" gives isAttention false but a non-null
                    // attentionUserId, so a later attention call updates that record to 1 instead
                    // of adding one.
                    isAttention = (result.data as Attention).status =="1"
                    attentionUserId = (result.data as Attention).id
                    eventbus.post(AudienceEvent(17,isAttention = isAttention))
                    mView.isAttention(isAttention)
                } else {

                   mView.showToast(result.msg)
                }

            }


        }
    }

    override fun attention(id: String?) {
        mView.showLoading()
        presenterScope.safeLaunch {
            block ={
                if(attentionUserId.isNotNullOrEmpty()){
                    //之前已添加过关注,走更新
                  val attentionBody=JSONObject().apply {
                        put("id",attentionUserId)
                        put("status",1)
                    }
                    val result = apiservice.updateAttention(attentionBody.toBody())
                    if (result.code == 200){
                        isAttention =true
                        eventbus.post(AudienceEvent(17,isAttention = true))
                        mView.isAttention(isAttention)
                    } else {
                        mView.showToast(result.msg)
                    }


                }else{
                    //未关注过,走添加
                   val attentionBody=JSONObject().apply {
                        put("attentionUserId",id)
                    }
                    val result = apiservice.addAttention(attentionBody.toBody())
                    if (result.code == 200){
                        isAttention =true
                        // After an add, the new record id is not known locally, so getStatus runs
                        // again to fill attentionUserId. It launches its own coroutine, so its
                        // event and view callbacks can arrive after the ones below. A null id is
                        // passed as "".
                        getStatus(id?:"")
                        eventbus.post(AudienceEvent(17,isAttention = true))
                        mView.isAttention(isAttention)
                    } else {
                        mView.showToast(result.msg)
                    }

                }
            }
            // Loading is hidden in onFinally.
            onFinally = {
                mView.hideLoading()
            }
        }
    }

    override fun cancelAttention(id: String) {
        mView.showLoading()
        presenterScope.safeLaunch {
            block ={
                 //取消关注走关注更新接口
                val attentionBody=JSONObject().apply {
                    // Uses the cached record id, not the id parameter, so getStatus must have
                    // succeeded before this call.
                    put("id",attentionUserId)
                    put("status",2)
                }
                val result = apiservice.updateAttention(attentionBody.toBody())
                if (result.code == 200){
                    isAttention =false
                    eventbus.post(AudienceEvent(17,isAttention = false))
                    mView.isAttention(false)
                } else {
                    mView.showToast(result.msg)
                }
            }
            // An empty error handler is passed here; onFinally still hides loading.
            onError={}
            onFinally = {
                mView.hideLoading()
            }
        }
    }

    override fun updateAttentionStatus(userID: String, id: String?) {
        mView.showLoading()
        presenterScope.safeLaunch {
            // The record is re-fetched for userID, so this toggle does not depend on isAttention
            // or attentionUserId.
            block ={
                val userGetAttention = apiservice.getByAttentionUserId(userID)
                val userData = userGetAttention.get<Attention>()
                val userStatus = userData.status == "1"
                val userId = userData.id

                if (!userStatus) {
                    //未关注的状态被关注
                    if (userId.isNotNullOrEmpty()){
                        // An existing but inactive record is reactivated with status 1.
                        val userBody = JSONObject().apply {
                            put("id", userId)
                            put("status", 1)
                        }
                        val userRes = apiservice.updateAttention(userBody.toBody())
                        if (userRes.code == 200) {
                            mView.updateAttentionStatus(userID,1)
                        } else {
                            mView.showToast(userRes.msg)
                        }
                    }else{
                        // No record exists yet, so one is created keyed by the target user id.
                        val userBody = JSONObject().apply {
                            put("attentionUserId",userID)
                        }
                        val userRes = apiservice.addAttention(userBody.toBody())
                        if (userRes.code == 200) {
                            mView.updateAttentionStatus(userID,1)
                        } else {
                            mView.showToast(userRes.msg)
                        }
                    }
                } else { //取消关注
                    // The user is currently followed, so the existing record is set to status 2.
                    val attentionBody=JSONObject().apply {
                        put("id",userId)
                        put("status",2)
                    }
                    val result = apiservice.updateAttention(attentionBody.toBody())
                    if (result.code == 200){
                        // The view receives the target user id with 2 to mark the follow as
                        // cancelled, matching the 1 sent in the follow branches.
                        mView.updateAttentionStatus(userID,2)
                    } else {
                        mView.showToast(result.msg)
                    }

                }
            }
            onError={}
            onFinally = {
                mView.hideLoading()
            }
        }
    }

}
