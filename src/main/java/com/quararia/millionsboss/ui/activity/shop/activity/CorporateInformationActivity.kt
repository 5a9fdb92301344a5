/*
 * Collects a legal representative's ID photos and details, then submits them with the JSON from
 * the "data" intent extra to create a store. Each of the two image slots opens a photo album and
 * sends the chosen file to UpImgPresenter with index 1 or 2. upImgResult then stores the returned
 * URL in idCardImageA or idCardImageB. getQx and chooseTime set termType and termTime, and
 * complete validates everything, merges it into the extra's JSON and posts it through
 * apiservice.addUserStore. The activity listens on EventBus from onStart and closes itself when an
 * OpenShopFinishEvent arrives.
 */
package com.quararia.millionsboss.ui.activity.shop.activity

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.activity.shop.layout.CorporateInformationActivityUI
import com.quararia.millionsboss.ui.contract.UpImgContract
import com.quararia.millionsboss.ui.event.OpenShopFinishEvent
import com.quararia.millionsboss.ui.presenter.UpImgPresenter
import com.quararia.millionsboss.utils.GlideEngine
import com.quararia.millionsboss.utils.bottomSheets
import com.quararia.millionsboss.utils.isEmpty
import com.quararia.millionsboss.utils.textString
import com.quararia.millionsboss.utils.toFile
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.setContentView
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date

class CorporateInformationActivity : AnkoActivity(), UpImgContract.View {

    /**
     * afterInitView and complete read views from this object, so it must be attached as the
     * content view in ankoLayout.
     */
    val ui = CorporateInformationActivityUI()

    /**
     * Results come back through upImgResult with the same index passed to upImg; the presenter is
     * cancelled in onDestroy.
     */
    var upImgPresenter = UpImgPresenter(this)

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setLightStatusBar()

        // Index 1 ties this upload to the front image, so its URL lands in idCardImageA.
        ui.isv1.clickAction = {

            EasyPhotos.createAlbum(
                act, false, GlideEngine.getInstance()
            ).setFileProviderAuthority("com.quararia.millionsboss.fileprovider")
                .start(object : SelectCallback() {

                    override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                        // Only the first photo of the list is used; a null list or a uri that
                        // yields no file skips the upload.
                        photos?.let { photoList ->

                            val file = photoList[0]?.uri?.toFile(act)

                            file?.let {

                                upImgPresenter.upImg(it, 1)

                            }
                        }
                    }
                })
        }

        // Same flow as the first slot, but index 2 routes the result to idCardImageB.
        ui.isv2.clickAction = {

            EasyPhotos.createAlbum(
                act, false, GlideEngine.getInstance()
            ).setFileProviderAuthority("com.quararia.millionsboss.fileprovider")
                .start(object : SelectCallback() {

                    override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                        photos?.let { photoList ->

                            val file = photoList[0]?.uri?.toFile(act)

                            file?.let {

                                upImgPresenter.upImg(it, 2)

                            }
                        }
                    }
                })
        }
    }

    /**
     * A failed upload or an index other than 1 or 2 changes nothing, so any earlier URL for that
     * slot stays.
     */
    override fun upImgResult(isSuccess: Boolean, url: String, index: Int) {

        if (isSuccess) {
            when (index) {
                1 -> {
                    ui.isv1.load(url)
                    idCardImageA = url
                }
                2 -> {
                    ui.isv2.load(url)
                    idCardImageB = url
                }
            }

        }

    }

    /**
     * The multi-URL result is not used by this screen.
     */
    override fun upImgResult(isSuccess: Boolean, url: List<String>) {
        //do nothing
    }


    //证件期限
    var termType = 1

    //证件正面照片
    var idCardImageA = ""

    //证件背面照片
    var idCardImageB = ""

    //有效期限
    var termTime = ""

    fun getQx() {
        bottomSheets(
            "证件期限",
            arrayOf(
                "固定期限有效",
                "长期有效"
            )
        ) { i: Int ->
            termType = i + 1
            ui.tvtermType.text = if (i == 0) "固定期限有效" else "长期有效"
        }
    }

    fun chooseTime() {
        val timeListener =
            OnTimeSelectListener { date: Date, _: View? ->
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                termTime = sdf.format(date)
                ui.tv3.text = termTime
            }
        // The boolean array enables only year, month and day, so the listener formats a date
        // without time.
        val build = TimePickerBuilder(this, timeListener)
                .setType(booleanArrayOf(true, true, true, false, false, false)).build()
        build.show()
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: both images, the
     * three text fields, the term date, then the agreement box.
     */
    fun complete() {

        val ui = ui

        if (idCardImageA == "") {
            Toast.makeText(this, "请上传身份证头像面", Toast.LENGTH_SHORT).show()
            return
        }

        if (idCardImageB == "") {
            Toast.makeText(this, "请上传身份证国徽面", Toast.LENGTH_SHORT).show()
            return
        }

        if (ui.et1.isEmpty()) {
            Toast.makeText(this, "请输入法人姓名", Toast.LENGTH_SHORT).show()
            return
        }

        if (ui.et2.isEmpty()) {
            Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show()

            return
        }

        if (ui.et3.isEmpty()) {
            Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show()

            return
        }

        // With termType 2 an empty termTime passes.
        if (termType == 1 && termTime.isEmpty()) {
            Toast.makeText(this, "请输入有效期限", Toast.LENGTH_SHORT).show()
            return
        }

        if (!ui.cv.isChecked) {
            Toast.makeText(this, "请同意协议", Toast.LENGTH_SHORT).show()
            return
        }

        //准备开店

        val param = JSONObject(intent?.extras?.getString("data"))
        // The fields are added to the JSON from the intent's "data" extra; put replaces any value
        // already stored under the same key.
        param.put("idCardImageA", idCardImageA)
        param.put("idCardImageB", idCardImageB)
        param.put("realName", ui.et1.textString())
        param.put("idCard", ui.et2.textString())
        param.put("phone", ui.et3.textString())
        param.put("termType", termType)
        // termTime is sent only for a fixed term.
        if (termType == 1)
            param.put("termTime", termTime)

        val body = param.toBody()

        // A code of 200 opens OpenShopSuccessActivity, and other codes show the server's msg.
        // Exceptions are only logged, so the user sees no message for them.
        presenterScope.launch {
            try {
                val result = apiservice.addUserStore(body)
                if (result.code == 200) {
                    startActivity(Intent(this@CorporateInformationActivity, OpenShopSuccessActivity::class.java))
                } else {
                    Toast.makeText(this@CorporateInformationActivity, result.msg, Toast.LENGTH_SHORT)
                        .show()
                }
            } catch (e: Throwable) {
                ViseLog.d(e)
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the screen returns to the foreground, and EventBus rejects a
        // second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        upImgPresenter.cancel()
        // Unregistering only here keeps events arriving while the activity is stopped.
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN mode makes finish run on the UI thread when a later step of the shop flow posts this
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: OpenShopFinishEvent) {
        finish()
    }
}
