/*
 * Collects an enterprise verification form and sends it to the server. The form has six text
 * fields in ui.evs, three uploaded image URLs and an SMS code. If the launch extra carries a
 * RealNameAuth with an id, setData fills in the fields and images first, and submitting sends
 * putRealNameAuth with that id; otherwise submitting sends postRealNameAuth. For each image the
 * user picks a photo with EasyPhotos and hands the file to UpImgPresenter.upImg with index 1, 2 or
 * 3; upImgResult then stores the returned URL and shows the image. Requesting a code starts
 * MyCountDownTimer, which keeps the code button disabled until onFinish turns it back on.
 */
package com.quararia.millionsboss.ui.activity.verified

import android.os.CountDownTimer
import androidx.fragment.app.FragmentActivity
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.contract.UpImgContract
import com.quararia.millionsboss.ui.layout.EnterpriseCertificationActivityUI
import com.quararia.millionsboss.ui.model.RealNameAuth
import com.quararia.millionsboss.ui.presenter.UpImgPresenter
import com.quararia.millionsboss.utils.AppManager
import com.quararia.millionsboss.utils.GlideEngine
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.toFile
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.jetbrains.anko.setContentView

class EnterpriseCertificationActivity : AnkoActivity(), UpImgContract.View {

    val ui: EnterpriseCertificationActivityUI = EnterpriseCertificationActivityUI()
    val mPresenter = UpImgPresenter(this)


    /**
     * Read once, on first access, from the "data" extra; it is null when the activity starts
     * without that extra.
     */
    val data: RealNameAuth? by lazy {
        intent?.extras?.getParcelable<RealNameAuth>("data")
    }

    /**
     * True when there is no data, or when data has no id. It decides both whether setData fills
     * the form and whether submit sends POST or PUT.
     */
    val isNew: Boolean by lazy { data?.id == null }

    /**
     * These hold the image URLs from the server, taken from the existing data or from upImgResult.
     * An empty string counts as missing and blocks submit.
     */
    var faceImg: String = ""
    var backImg = ""
    var businessLicenseImg = ""
    /**
     * Runs 60,000 ms with 1,000 ms ticks. onTick shows the whole seconds left, so 42,700 ms
     * remaining shows "42".
     */
    val countTimer: MyCountDownTimer by lazy { MyCountDownTimer(60000, 1000) }

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setLightStatusBar()
        setData()
        // A code can be requested only once the phone field (evs[2]) is filled in, because its
        // text is sent to getVerify.
        ui.evs[3]?.rightView?.throttleClicks {
            if (ui.evs[2]!!.isEmpty) {
                showToast("请填写注册手机号")
                return@throttleClicks
            }
            //请求验证码
            presenterScope.launch {
                try {
                    // The countdown starts and the button is disabled before getVerify is called.
                    // The button stays locked for the full 60 seconds whatever the request
                    // returns, and an exception is swallowed with no message.
                    countTimer.start()
                    ui.evs[3]?.rightView?.isClickable = false
                    apiservice.getVerify(ui.evs[2]!!.text)
                } catch (e: Throwable) {
                    // failures are ignored
                }
            }
        }

        // Only the first selected photo is used. If toFile gives null, no loading is shown and no
        // upload starts. Index 1 sends the result to faceImg.
        ui.idCard.leftView?.setOnClickListener {
            EasyPhotos.createAlbum(act as FragmentActivity, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.quararia.millionsboss.fileprovider")
                .start(object : SelectCallback() {
                    override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                        photos?.get(0)?.uri?.toFile(act)?.let {
                            showLoading()
                            mPresenter.upImg(it, 1)
                        }
                    }
                })
        }

        // Same flow as the left view, but index 2 sends the uploaded URL to backImg.
        ui.idCard.getrightView()?.setOnClickListener {
            EasyPhotos.createAlbum(act as FragmentActivity, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.quararia.millionsboss.fileprovider")
                .start(object : SelectCallback() {
                    override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                        photos?.get(0)?.uri?.toFile(act)?.let {
                            showLoading()
                            mPresenter.upImg(it, 2)
                        }
                    }
                })
        }

        // Same flow again; index 3 sends the URL to businessLicenseImg.
        ui.ivBusinessLicenseImg.setOnClickListener {
            EasyPhotos.createAlbum(act as FragmentActivity, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.quararia.millionsboss.fileprovider")
                .start(object : SelectCallback() {
                    override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                        photos?.get(0)?.uri?.toFile(act)?.let {
                            showLoading()
                            mPresenter.upImg(it, 3)
                        }
                    }
                })
        }

        // The checks run in form order and stop at the first missing item, so each tap shows one
        // toast at most. Images are checked only after all six text fields are filled.
        ui.tvOK.throttleClicks {
            if (ui.evs[0]!!.isEmpty) {
                showToast("请填写真实姓名")
                return@throttleClicks
            }
            if (ui.evs[1]!!.isEmpty) {
                showToast("请填写身份证号码")
                return@throttleClicks
            }
            if (ui.evs[2]!!.isEmpty) {
                showToast("请填写注册手机号")
                return@throttleClicks
            }
            if (ui.evs[3]!!.isEmpty) {
                showToast("请输入验证码")
                return@throttleClicks
            }
            if (ui.evs[4]!!.isEmpty) {
                showToast("请填写营业执照上的公司")
                return@throttleClicks
            }
            if (ui.evs[5]!!.isEmpty) {
                showToast("请填写统一社会信用代码")
                return@throttleClicks
            }
            if (faceImg.isEmpty()) {
                showToast("缺少身份证国徽面")
                return@throttleClicks
            }
            if (backImg.isEmpty()) {
                showToast("缺少身份证人脸面")
                return@throttleClicks
            }
            if (businessLicenseImg.isEmpty()) {
                showToast("缺少营业执照")
                return@throttleClicks
            }
            // Both branches send the same fields. The update branch also sends the id from data.
            presenterScope.launch {
                try {
                    if (isNew) {
                        val json = JSONObject().apply {
                            putOpt("type", "1")
                            putOpt("backImg", backImg)
                            putOpt("faceImg", faceImg)
                            putOpt("businessLicenseImg", businessLicenseImg)
                            putOpt("verifyCode", ui.evs[3]!!.text)
                            putOpt("phone", ui.evs[2]!!.text)
                            putOpt("name", ui.evs[0]!!.text)
                            putOpt("cardId", ui.evs[1]!!.text)
                            putOpt("companyName", ui.evs[4]!!.text)
                            putOpt("creditCode", ui.evs[5]!!.text)
                        }
                        val response = apiservice.postRealNameAuth(json.toBody())
                        // Only code 200 counts as success. Any other code, or a thrown exception,
                        // leaves the screen open with no message.
                        if (response.code == 200) {
                            showToast("操作成功！")
                            // After success, every activity except the main one is closed, so the
                            // user returns there.
                            AppManager.finishAllActivityExceptMain()
                        }

                    } else {
                        val json = JSONObject().apply {
                            putOpt("id", data?.id)
                            putOpt("type", "1")
                            putOpt("backImg", backImg)
                            putOpt("faceImg", faceImg)
                            putOpt("businessLicenseImg", businessLicenseImg)
                            putOpt("verifyCode", ui.evs[3]!!.text)
                            putOpt("phone", ui.evs[2]!!.text)
                            putOpt("name", ui.evs[0]!!.text)
                            putOpt("cardId", ui.evs[1]!!.text)
                            putOpt("companyName", ui.evs[4]!!.text)
                            putOpt("creditCode", ui.evs[5]!!.text)
                        }

                        val response = apiservice.putRealNameAuth(json.toBody())
                        if (response.code == 200) {
                            showToast("操作成功！")
                            AppManager.finishAllActivityExceptMain()
                        }

                    }
                } catch (e: Throwable) {
                    // failures are ignored
                }

            }
        }

    }

    /**
     * The phone field is limited to 11 characters, and the phone and code fields get their input
     * type set. For a new record the method stops there.
     */
    private fun setData() {
        ui.evs[2]?.setMax(11)
        ui.evs[2]?.setInputType()
        ui.evs[3]?.setInputType()
        if (isNew) return
        ViseLog.d(data)
        // The code field (evs[3]) is never filled in, so editing an existing record still needs a
        // new SMS code.
        ui.evs[0]?.et?.setText(data?.name ?: "")
        ui.evs[1]?.et?.setText(data?.cardId ?: "")
        ui.evs[2]?.et?.setText(data?.phone ?: "")
        ui.evs[4]?.et?.setText(data?.companyName ?: "")
        ui.evs[5]?.et?.setText(data?.creditCode ?: "")
        // Copying the stored URLs lets images the user did not change pass the submit checks and
        // be sent again as they are.
        faceImg = data?.faceImg ?: ""
        backImg = data?.backImg ?: ""
        businessLicenseImg = data?.businessLicenseImg ?: ""
        ui.idCard.leftView?.load(data?.faceImg ?: "")
        ui.idCard.getrightView()?.load(data?.backImg ?: "")
        ui.ivBusinessLicenseImg.load(data?.businessLicenseImg ?: "")
    }

    /**
     * index matches the value the click handlers pass to upImg; any other value changes nothing.
     * The loading indicator is hidden before the success check, so it also closes on failure.
     */
    override fun upImgResult(isSuccess: Boolean, url: String, index: Int) {
        hideLoading()
        // A failed upload keeps the image already there.
        if (!isSuccess) return
        if (index == 1) {
            faceImg = url
            ui.idCard.leftView?.load(url)
        }
        if (index == 2) {
            backImg = url
            ui.idCard.getrightView()?.load(url)
        }
        if (index == 3) {
            businessLicenseImg = url
            ui.ivBusinessLicenseImg.load(url)
        }
    }

    override fun upImgResult(isSuccess: Boolean, url: List<String>) {
    }


    /**
     * Declared inner so its callbacks can reach the activity's ui.
     */
    inner class MyCountDownTimer(millisInFuture: Long, countDownIntervar: Long) :
        CountDownTimer(millisInFuture, countDownIntervar) {

        /**
         * Puts back the label and clickability that the code request removed.
         */
        override fun onFinish() {
            ui.evs[3]?.rightView?.text = "获取验证码"
            ui.evs[3]?.rightView?.isClickable = true
        }

        override fun onTick(millisUntilFinished: Long) {
            ui.evs[3]?.rightView?.text = (millisUntilFinished / 1000).toString()
        }

    }

}
