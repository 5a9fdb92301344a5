/*
 * Collects real-name identity details: name, ID number, phone, SMS code and three photos (two
 * ID-card sides and a handheld one). Each photo picked with EasyPhotos is turned into a file and
 * handed to UpImgPresenter, which answers through upImgResult with an index from 1 to 3 that
 * decides which URL field and image view get filled. The submit button checks every field and URL,
 * then either posts a new record or puts an update, depending on whether the passed RealNameAuth
 * has an id. The code button runs a 60-second countdown and stays unclickable until the countdown
 * finishes.
 */
package com.quararia.millionsboss.ui.activity.verified

import android.os.CountDownTimer
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.contract.UpImgContract
import com.quararia.millionsboss.ui.layout.PersonalAuthenticationActivityUI
import com.quararia.millionsboss.ui.model.RealNameAuth
import com.quararia.millionsboss.ui.presenter.UpImgPresenter
import com.quararia.millionsboss.utils.AppManager
import com.quararia.millionsboss.utils.GlideEngine
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.toFile
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.jetbrains.anko.setContentView
import org.jetbrains.anko.toast
import org.json.JSONObject

class PersonalAuthenticationActivity: AnkoActivity(), UpImgContract.View {

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    /**
     * Built when the activity is constructed, so ankoLayout can attach it. By how setData and the
     * JSON use them, evs 0 to 3 hold name, card id, phone and verification code.
     */
    val ui = PersonalAuthenticationActivityUI()

    /**
     * Read lazily from the intent extra "data", and null when the screen was opened without one.
     */
    val data by lazy {
        intent?.extras?.getParcelable<RealNameAuth>("data")
    }
    /**
     * True when there is no record or its id is null; it picks POST or PUT on submit and skips
     * prefilling in setData.
     */
    val isNew  by lazy {
        data?.id == null
    }

    /**
     * Upload URLs stay empty until an upload succeeds or setData restores them, and submit refuses
     * to send while any is empty.
     */
    var faceImg: String = ""
    var backImg: String = ""
    var handFaceImg: String = ""

    override fun afterInitView() {
        setLightStatusBar()
        setData()
        // The right view of the code field acts as the get-code button.
        ui.evs[3]?.rightView?.throttleClicks {

            if (ui.evs[2]!!.isEmpty){
                showToast("请填写注册手机号")
                return@throttleClicks
            }
            presenterScope.launch {
                try {
                    // The countdown starts and the button is disabled before the request is sent,
                    // so even a failed request keeps the button locked for the full minute.
                    countTimer.start()
                    ui.evs[3]?.rightView?.isClickable = false

                    apiservice.getVerify(ui.evs[2]!!.text)
                }catch (t: Throwable){
                    // request errors are ignored
                }
            }
        }

        // The left ID view uploads with index 1, which upImgResult stores in faceImg.
        ui.idCard.leftView?.run {
            setOnClickListener {
                EasyPhotos.createAlbum(act,false, GlideEngine.getInstance()).setFileProviderAuthority("com.quararia.millionsboss.fileprovider")
                    .start(object : SelectCallback() {
                        override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                            // Only the first selected photo is used. The loader shown here is
                            // hidden in upImgResult once the presenter answers.
                            photos?.get(0)?.run {
                                uri?.let {
                                    showLoading()
                                    it.toFile(act)?.run {
                                        mPresenter.upImg(this, 1)
                                    }
                                }
                            }
                        }

                    })
            }
        }
        // The right ID view uploads with index 2, which upImgResult stores in backImg.
        ui.idCard.rightView?.run {
            setOnClickListener {
                EasyPhotos.createAlbum(act,false, GlideEngine.getInstance()).setFileProviderAuthority("com.quararia.millionsboss.fileprovider")
                    .start(object : SelectCallback() {
                        override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                            photos?.get(0)?.run {
                                uri?.let {
                                    showLoading()
                                    it.toFile(act)?.run {
                                        mPresenter.upImg(this, 2)
                                    }
                                }
                            }
                        }
                    })
            }
        }

        // The handheld photo uses index 3, which fills handFaceImg, and it goes through
        // throttleClicks rather than a plain listener.
        ui.ivhandFaceImg.throttleClicks {
            EasyPhotos.createAlbum(act,false, GlideEngine.getInstance()).setFileProviderAuthority("com.quararia.millionsboss.fileprovider")
                .start(object : SelectCallback() {
                    override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                        photos?.get(0)?.run {
                            uri?.let {
                                showLoading()
                                it.toFile(act)?.run {
                                    mPresenter.upImg(this, 3)
                                }
                            }
                        }
                    }
                })
        }


        // Checks run in order, and the first one that fails shows its toast and stops the submit.
        ui.tvOK.throttleClicks {
            if (ui.evs[0]!!.isEmpty){
                showToast("请填写真实姓名")
                return@throttleClicks
            }
            if (ui.evs[1]!!.isEmpty){
                showToast("请填写身份证号码")
                return@throttleClicks
            }
            if (ui.evs[2]!!.isEmpty){
                showToast("请填写注册手机号")
                return@throttleClicks
            }
            if (ui.evs[3]!!.isEmpty){
                showToast("请输入验证码")
                return@throttleClicks
            }
            // Image checks run only after all four text fields pass, starting with the handheld
            // photo.
            if (handFaceImg.isEmpty()){
                showToast("缺少手持身份证照片")
                return@throttleClicks
            }

            if (faceImg.isEmpty()){
                showToast("缺少身份证国徽面")
                return@throttleClicks
            }
            if (backImg.isEmpty()){
                showToast("缺少身份证人脸面")
                return@throttleClicks
            }
            presenterScope.launch {
                try {
                    // Both bodies send type "2" and handFaceImg. The update body adds the record
                    // id.
                    val result = if (isNew){
                        val json = JSONObject()
                        json.putOpt("type", "2")
                        json.putOpt("backImg", backImg)
                        json.putOpt("handFaceImg", handFaceImg)
                        json.putOpt("faceImg", faceImg)
                        json.putOpt("verifyCode", ui.evs[3]!!.text)
                        json.putOpt("phone", ui.evs[2]!!.text)
                        json.putOpt("name", ui.evs[0]!!.text)
                        json.putOpt("cardId", ui.evs[1]!!.text)
                        apiservice.postRealNameAuth(json.toBody())
                    }else{
                        val json = JSONObject()
                        // This branch runs only when isNew is false, so the id here is the
                        // existing record's id.
                        json.putOpt("id", data?.id)
                        json.putOpt("type", "2")
                        json.putOpt("backImg", backImg)
                        json.putOpt("handFaceImg", handFaceImg)
                        json.putOpt("faceImg", faceImg)
                        json.putOpt("verifyCode", ui.evs[3]!!.text)
                        json.putOpt("phone", ui.evs[2]!!.text)
                        json.putOpt("name", ui.evs[0]!!.text)
                        json.putOpt("cardId", ui.evs[1]!!.text)
                        apiservice.putRealNameAuth(json.toBody())
                    }
                    // A code of 200 counts as success; any other code shows the server's msg.
                    if (result.code == 200){
                        showToast("操作成功！")

                        AppManager.finishAllActivityExceptMain()
                    }else{
                        toast(result.msg)
                    }
                }catch (t: Throwable){
                    // request errors are ignored
                }
            }
        }

    }

    /**
     * The phone field is capped at 11 characters. For an existing record, only name, card id,
     * phone and the two ID-side URLs are restored. The code and handFaceImg stay empty, so both
     * must be entered again before submit.
     */
    private fun setData(){
        ui.evs[2]?.setMax(11)
        ui.evs[2]?.setInputType()
        ui.evs[3]?.setInputType()
        if (isNew) return
        ViseLog.d(data)
        ui.evs[0]?.et?.setText(data?.name ?: "")
        ui.evs[1]?.et?.setText(data?.cardId ?: "")
        ui.evs[2]?.et?.setText(data?.phone ?: "")

        faceImg = data?.faceImg ?: ""
        backImg = data?.backImg ?: ""

        ui.idCard.leftView?.load(data?.faceImg ?: "")
        ui.idCard.rightView?.load(data?.backImg ?: "")
    }

    /**
     * Set to a total of 60000 ms with 1000 ms ticks, and created lazily on the first code request.
     */
    val countTimer by lazy {
        MyCountDownTimer(60000, 1000)
    }

    // Counts down the resend delay on the verification code button
    inner class MyCountDownTimer(millisInFuture: Long, countDownIntervar: Long) : CountDownTimer(millisInFuture, countDownIntervar) {
        override fun onTick(millisUntilFinished: Long) {
            // The remaining time is shown in whole seconds, so 59500 ms left displays as 59.
            ui.evs[3]?.rightView?.text = (millisUntilFinished / 1000).toString();
        }
        /**
         * Puts back the get-code label and lets the button be clicked again.
         */
        override fun onFinish() {
            ui.evs[3]?.rightView?.text = "获取验证码";
            ui.evs[3]?.rightView?.isClickable = true
        }
    }

    /**
     * The presenter gets this activity as its view, so its upload results arrive at upImgResult.
     */
    val mPresenter = UpImgPresenter(this)

    /**
     * The loader is hidden whether or not the upload worked. A failed upload, or an index outside
     * 1 to 3, leaves every field as it was.
     */
    override fun upImgResult(isSuccess: Boolean, url: String, index: Int) {
        hideLoading()
        if (isSuccess) {
            if (index == 1){
                faceImg = url
                ui.idCard.leftView?.load(url)
            }else if (index == 2){
                backImg = url
                ui.idCard.rightView?.load(url)
            }else if (index == 3){
                handFaceImg = url
                ui.ivhandFaceImg.load(url)
            }
        }
    }

    /**
     * The list variant does nothing here, because this screen uploads one image at a time.
     */
    override fun upImgResult(isSuccess: Boolean, url: List<String>) {
    }

}
