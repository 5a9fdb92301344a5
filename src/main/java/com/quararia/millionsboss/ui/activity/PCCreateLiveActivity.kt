/*
 * Shows a PC live stream's details and lets the user start it. The live record arrives as JSON in
 * the intent and is parsed lazily. afterInitView fills the static fields from it. getData then
 * fetches the push URL behind a loading view wrapped around ui.sv, and that view's retry calls
 * getData again. The start button calls start, which closes the screen after a 200 reply.
 */
package com.quararia.millionsboss.ui.activity

import com.google.gson.reflect.TypeToken
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.contract.PCCreateLiveContract
import com.quararia.millionsboss.ui.layout.PCCreateLiveActivityUI
import com.quararia.millionsboss.ui.model.CreateLive
import com.quararia.millionsboss.ui.presenter.PCCreateLivePresenter
import com.quararia.millionsboss.utils.black
import com.quararia.millionsboss.utils.copy
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.throttleClicks
import com.vise.log.ViseLog
import czh.fast.lib.widget.Gloading
import kotlinx.coroutines.launch
import org.jetbrains.anko.setContentView
import org.jetbrains.anko.toast
import org.json.JSONObject

class PCCreateLiveActivity: AnkoActivity(), PCCreateLiveContract.View{

    val ui = PCCreateLiveActivityUI()
    var mPresenter: PCCreateLivePresenter = PCCreateLivePresenter(this)

    override fun ankoLayout() {
        ui.setContentView(this)
    }


    // Live info handed over as JSON in the "data" intent extra
    val data:CreateLive by lazy {
        gson.fromJson<CreateLive>(optString("data"), object : TypeToken<CreateLive>() {}.type)
    }


    override fun afterInitView() {
        setLightStatusBar()
        ui.tvLiveID.text = "直播流ID："+data.liveId
        ui.tvCopy2.throttleClicks { act.copy(data.liveId?:"") }
        ui.tvName.text = data.title

        // Codes 2 and 3 map to the encrypted and paid viewing labels; any other value falls back
        // to the free viewing label.
        val watchMode = when(data.watchMode){
            2 -> "加密观看"
            3 -> "付费观看"
            else -> "免费观看"
        }
        ui.tvLiveType.text = SpannableStringUtils.getBuilder("直播类型：").append(watchMode).setForegroundColor(black).create()
        ui.ivCover.load(data.publicityCover)
        ui.tvType.text = SpannableStringUtils.getBuilder("直播分类：").append(data.labelName?:"").setForegroundColor(black).create()

        ui.bvOK.throttleClicks { start() }

        // The loading view stays up until getData calls showLoadSuccess or showLoadFailed.
        showLoadingView()
        getData()
    }

    override fun onLoadRetry() {
        getData()
    }

    override fun initStatusViewIfNeed() {
        // The null check keeps a single wrapper for ui.sv across repeated calls; its retry goes
        // through onLoadRetry, which fetches again.
        if (mHolder == null)
            mHolder = Gloading.getDefault()
                .wrap(ui.sv)
                .withRetry { onLoadRetry() }
    }


    fun getData(){
        presenterScope.launch {
            try {
                // A null liveId is sent as an empty string instead of stopping before the request.
                apiservice.getpcLiveInfo(data.liveId?:"").let {

                    if (it.code==200) {
                        // The reply data is turned back into JSON so plugFlowUrl can be read
                        // without a typed model; a missing key yields an empty string, which is
                        // then shown and copied.
                        val url = JSONObject(gson.toJson(it.data)).optString("plugFlowUrl")
                        ui.tvUrl.text = url

                        // The copy listener is attached only after a successful fetch, so tvCopy1
                        // has no handler here before the URL is known.
                        ui.tvCopy1.throttleClicks { act.copy(url) }



                        showLoadSuccess()
                    } else{
                        // A non-200 reply shows its message and switches to the failed view
                        // so a retry is offered.
                        toast(it.msg)
                        showLoadFailed()
                    }


                }
            }catch (e : Throwable){
                // Network or parsing errors are logged and then show the failed view, which offers
                // a retry.
                ViseLog.d(e)
                showLoadFailed()
            }
        }
    }


    fun start(){
        presenterScope.launch {
            try {
                apiservice.pcLiveStart(data.liveId?:"").let {

                    // Only a 200 reply closes the activity; other codes show the message and leave
                    // the screen open so the user can press again.
                    if (it.code==200) {
                        toast("操作成功")
                        finish()
                    }else{
                        toast(it.msg)
                    }
                }
            }catch (e : Throwable){
                // Errors here are only logged, with no toast and no change to the view.
                ViseLog.d(e)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.cancel()
    }
}
