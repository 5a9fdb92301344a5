/*
 * Collects the ID-card step of opening a store: two ID photos, name, ID number, validity term and
 * agreement consent. It submits them merged into JSON handed over in the launching intent. Each
 * photo is picked from the album and uploaded through UpImgPresenter with a side index, and
 * upImgResult stores the returned URL in idCardImageA or idCardImageB. getQx and chooseTime set
 * termType and termTime, which complete reads after its checks. A 200 reply opens the success
 * screen, but this screen closes only when an OpenShopFinishEvent arrives over EventBus.
 */
package com.quararia.millionsboss.ui.activity.shop.activity

import android.content.Intent
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.base.safeLaunch
import com.quararia.millionsboss.ui.activity.shop.layout.PersonalSettlementActivityUI
import com.quararia.millionsboss.ui.contract.UpImgContract
import com.quararia.millionsboss.ui.event.OpenShopFinishEvent
import com.quararia.millionsboss.ui.presenter.UpImgPresenter
import com.quararia.millionsboss.utils.bottomSheets
import com.quararia.millionsboss.utils.isEmpty
import com.quararia.millionsboss.utils.textString
import com.quararia.millionsboss.utils.GlideEngine
import com.quararia.millionsboss.utils.toFile
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.setContentView
import org.jetbrains.anko.toast
import org.json.JSONObject
import java.text.SimpleDateFormat

class PersonalSettlementActivity : AnkoActivity(), UpImgContract.View {
    val ui = PersonalSettlementActivityUI()
    var upImgPresenter = UpImgPresenter(this)

    /**
     * Set only by getQx as the picked index plus one, so picking the second option gives 2.
     */
    var termType = 1  //证件期限类型 1 固定期限，2长期有效
    var idCardImageA = ""  //身份证照片A面
    var idCardImageB = ""   //身份证照片B面
    /**
     * Stays empty until a date is picked, and is required and sent only while termType is 1.
     */
    var termTime = "" //证件期限

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setLightStatusBar()
        ui.isv1.clickAction = {

            EasyPhotos.createAlbum(act, false, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，图片加载引擎
                .setFileProviderAuthority("com.quararia.millionsboss.fileprovider")//FileProvider的authorities
                .start(object : SelectCallback() {
                    override fun onResult(photos: java.util.ArrayList<Photo>?, isOriginal: Boolean) {
                        // Only the first selected photo is used; a null result or missing uri
                        // skips the upload.
                        val file = photos?.get(0)?.uri?.toFile(act)
                        file?.let {
                            // Index 1 marks the front side, and upImgResult branches on the same
                            // value.
                            upImgPresenter.upImg(it, 1)
                        }
                    }

                });

        }
        ui.isv2.clickAction = {
            EasyPhotos.createAlbum(act, false, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，图片加载引擎
                .setFileProviderAuthority("com.quararia.millionsboss.fileprovider")//FileProvider的authorities
                .start(object : SelectCallback() {
                    override fun onResult(photos: java.util.ArrayList<Photo>?, isOriginal: Boolean) {
                        val file = photos?.get(0)?.uri?.toFile(act)
                        file?.let {
                            upImgPresenter.upImg(it, 2)
                        }
                    }

                });

        }
    }

    /**
     * 选择证件期限
     */
    fun getQx() {
        bottomSheets(
            "证件期限",
            arrayOf("固定期限有效", "长期有效")
        ) { i ->
            termType = i + 1
            ui.tvtermType.text = if (i == 0) "固定期限有效" else "长期有效"
        }
    }


    /**
     * 选择日期
     */
    fun chooseTime() {

        // Shows only year, month and day columns, and formats the result as a four-digit year with
        // two-digit month and day.
        val pvTime = TimePickerBuilder(this,
            OnTimeSelectListener { date, _ ->
                termTime = SimpleDateFormat("yyyy-MM-dd").format(date)//时间转字符串
                ui.tv3.text = termTime
            })
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .build()
        pvTime.show()

    }

    /**
     * 完成
     */
    fun complete() {
        // Checks run in order and stop at the first failure, so the user sees one message at a
        // time.
        if (idCardImageA == "") {
            toast("请上传身份证头像面")
            return
        }
        if (idCardImageB == "") {
            toast("请上传身份证国徽面")
            return
        }
        if (ui.et1.isEmpty()) {
            toast("请输入姓名")
            return
        }
        if (ui.et2.isEmpty()) {
            toast("请输入身份证号")
            return
        }
        // A long-term card (termType 2) needs no date.
        if (termType == 1 && termTime.isEmpty()) {
            toast("请输入有效期限")
            return
        }
        if (!ui.cv.isChecked) {
            toast("请同意协议")
            return
        }
        // Starts from the fields the previous step passed as a JSON string under "data" and adds
        // this step's fields to it.
        val data = JSONObject(intent?.extras?.getString("data"))
        data.put("idCardImageA", idCardImageA)
        data.put("idCardImageB", idCardImageB)
        data.put("realName", ui.et1.textString())
        data.put("idCard", ui.et2.textString())
        data.put("termType", termType)
        // A date picked before switching to long-term stays in termTime but is left out of the
        // request.
        if (termType == 1) { //不是长期有效
            data.put("termTime", termTime)
        }
        val body = data.toBody()
        // On success this screen stays open behind the success screen; it is closed later by
        // onEvent.
        presenterScope.safeLaunch {
            block = {
                val p = apiservice.addUserStore(body)
                if (p.code == 200) {
                    startActivity(Intent(this@PersonalSettlementActivity, OpenShopSuccessActivity::class.java))
                } else {
                    toast(p.msg)
                }
            }
        }

    }

    /**
     * A failed upload leaves the earlier URL and image in place, so complete still treats that
     * side as uploaded if one was set before.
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

    override fun upImgResult(isSuccess: Boolean, url: List<String>) {

    }

    override fun onStart() {
        super.onStart()
        // 注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        upImgPresenter.cancel()
        // 解绑事件
        EventBus.getDefault().unregister(this)

    }

    /**
     * Delivered on the main thread so finish runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEvent(e: OpenShopFinishEvent) {
        finish()
    }

}
