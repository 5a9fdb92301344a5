/*
 * Shows the signed-in user's profile and lets each field be edited, saving every change through
 * `PersonalInfoPresenter.updateInfo` as a JSON object that carries the profile `id`.
 * `afterInitView` registers the WeChat API and the event bus, then asks the presenter for the
 * profile, which comes back in `onResult(Info)` and fills `ui.ets` and `ui.tvs`. Text fields open
 * `ModifyInfoActivity`, and `onRestart` fetches the profile again so that edits made there show
 * up. Picker rows send their choice straight to `updateInfo`. The industry and job lists arrive
 * through the other `onResult` overloads. An avatar is uploaded by `UpImgPresenter` and saved in
 * `upImgResult`, and a WeChat login code arrives as a `WeiXinEvent` and is passed to `bindWx`.
 */
package com.quararia.millionsboss.ui.activity

import android.view.View
import com.bigkoo.alertview.AlertView
import com.bigkoo.alertview.OnItemClickListener
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.quararia.millionsboss.R
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.activity.login.BindPhoneActivity
import com.quararia.millionsboss.ui.contract.PersonalInfoContract
import com.quararia.millionsboss.ui.contract.UpImgContract
import com.quararia.millionsboss.ui.event.WeiXinEvent
import com.quararia.millionsboss.ui.layout.PersonalInfoActivityUI
import com.quararia.millionsboss.ui.model.ApiResult
import com.quararia.millionsboss.ui.model.BusinessLabel
import com.quararia.millionsboss.ui.model.Info
import com.quararia.millionsboss.ui.model.JobData
import com.quararia.millionsboss.ui.presenter.PersonalInfoPresenter
import com.quararia.millionsboss.ui.presenter.UpImgPresenter
import com.quararia.millionsboss.utils.GlideEngine
import com.quararia.millionsboss.utils.bottomSheets
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.getCity
import com.quararia.millionsboss.utils.isNotNullOrEmpty
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.putSafe
import com.quararia.millionsboss.utils.startActivity
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.toFile
import com.quararia.millionsboss.wx.APP_ID
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import czh.fast.lib.utils.showDialog
import czh.fast.lib.utils.startActivity as startLibActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.setContentView
import org.json.JSONObject

/**
 * 个人信息
 */
class PersonalInfoActivity : AnkoActivity(), PersonalInfoContract.View, UpImgContract.View {


    /**
     * Server sex code from the last profile: "2" is shown as the second label, and any other value
     * as the first. It is set only in `onResult(Info)`, not when the user picks a new value.
     */
    var sex: String? = null
    /**
     * Profile id taken from the last `onResult(Info)`. It goes into every update JSON and every
     * `ModifyInfoActivity` start, and it stays null until the first profile arrives.
     */
    var id: String? = null
    override fun ankoLayout() {
        ui.setContentView(this)
    }

    /**
     * This screen starts the edit and bind-phone screens without waiting for a result, so it
     * reloads the profile on return to pick up their changes.
     */
    override fun onRestart() {
        super.onRestart()
        mPresenter.getInfo()
    }

    /**
     * Index 0 of the sheet opens the camera, and any other index opens the album. Both paths take
     * only the first photo, show it in `ivHead` before uploading, and upload it with index 1. The
     * saved URL is sent later from `upImgResult`.
     */
    fun selectImg() {
        bottomSheets("选择上传方式", arrayOf("拍照", "从手机相册选择")) {
            if (it == 0) {
                EasyPhotos.createCamera(this@PersonalInfoActivity)
                    .setFileProviderAuthority("com.quararia.millionsboss.fileprovider")
                    .start(object : SelectCallback() {
                        override fun onResult(
                            photos: java.util.ArrayList<Photo>?,
                            isOriginal: Boolean
                        ) {
                            photos?.get(0)?.uri?.let {
                                ui.ivHead.load(it)
                                // If the uri can't be turned into a file, `onResult` returns after
                                // the preview is shown, and no upload starts.
                                upImgPresenter.upImg(it.toFile(act) ?: return, 1)

                            }
                        }
                    })
            } else {
                // The album path handles its result the same way as the camera path above.
                EasyPhotos.createAlbum(
                    act,
                    false,
                    GlideEngine.getInstance()
                )
                    .setFileProviderAuthority("com.quararia.millionsboss.fileprovider")
                    .start(object : SelectCallback() {
                        override fun onResult(
                            photos: java.util.ArrayList<Photo>?,
                            isOriginal: Boolean
                        ) {
                            photos?.get(0)?.uri?.let {
                                ui.ivHead.load(it)
                                upImgPresenter.upImg(it.toFile(act) ?: return, 1)
                            }
                        }
                    })
            }
        }
    }

    /**
     * Because the subscription is sticky, an event posted before `register` runs is still
     * delivered. Main-thread mode keeps the presenter call on the UI thread. Only type 1 with
     * `ERR_OK` leads to `bindWx` with the login code; all other events are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: WeiXinEvent) {
        when (event.type) {
            1 -> {
                when (event.errCode) {
                    BaseResp.ErrCode.ERR_OK -> {
                        mPresenter.bindWx(event.code)
                    }
                }
            }
        }
    }

    /**
     * Both presenters get this activity as their view and answer through the `onResult` overloads
     * and `upImgResult`.
     */
    val ui = PersonalInfoActivityUI()
    var mPresenter = PersonalInfoPresenter(this)
    var upImgPresenter = UpImgPresenter(this)
    /**
     * Holds the introduction text from the last profile, not an industry. The third text field
     * passes it to its editor.
     */
    var industryName = ""
    /**
     * Null until `afterInitView` creates it; the WeChat row uses it to send the login request.
     */
    private var wxAPI: IWXAPI? = null
    /**
     * The WeChat API is registered before any bind request can be sent. The event bus is
     * registered before the profile fetch.
     */
    override fun afterInitView() {
        setLightStatusBar()
        wxAPI = WXAPIFactory.createWXAPI(this, APP_ID, true)
        wxAPI?.registerApp(APP_ID)
        eventbus.register(this)
        mPresenter.getInfo()
        // Each text field opens `ModifyInfoActivity` with the `id`, a title and the current text,
        // and the `run` block then applies a fade transition. The four handlers differ only in the
        // title and where the text comes from.
        ui.ets[0]?.throttleClicks {
            startActivity<ModifyInfoActivity>(
                "id" to id,
                "title" to "修改昵称",
                "text" to ui.ets[0]?.text.toString()
            ).run {
                overridePendingTransition(
                    R.anim.alpha_ac_in,
                    R.anim.alpha_ac_out
                )
            }
        }
        ui.ets[1]?.throttleClicks {
            startActivity<ModifyInfoActivity>(
                "id" to id,
                "title" to "修改姓名",
                "text" to ui.ets[1]?.text.toString()
            ).run {
                overridePendingTransition(
                    R.anim.alpha_ac_in,
                    R.anim.alpha_ac_out
                )
            }
        }
        // Passes the stored introduction instead of the field's current text.
        ui.ets[2]?.throttleClicks {
            startActivity<ModifyInfoActivity>(
                "id" to id,
                "title" to "修改简介",
                "text" to industryName
            ).run {
                overridePendingTransition(
                    R.anim.alpha_ac_in,
                    R.anim.alpha_ac_out
                )
            }
        }
        ui.ets[3]?.throttleClicks {
            startActivity<ModifyInfoActivity>(
                "id" to id,
                "title" to "公司名称",
                "text" to ui.ets[3]?.text.toString()
            ).run {
                overridePendingTransition(
                    R.anim.alpha_ac_in,
                    R.anim.alpha_ac_out
                )
            }
        }
        // Row actions by index: 0 is sex, 1 is area, 2 is industry, 3 is job and 5 is WeChat.
        // Index 4 gets its handler in `onResult(Info)`, and any other index does nothing here.
        ui.tvs.forEachIndexed { index, textView ->
            textView?.throttleClicks {
                when (index) {
                    0 -> {
                        // The callback gets -1 for cancel, and then nothing changes. Choosing the
                        // second option (i = 1) shows that label and sends {"id": id, "sex": "2"},
                        // while choosing the first sends "1".
                        AlertView(
                            "选择性别", null, "取消", null,
                            arrayOf("男", "女"),
                            act, AlertView.Style.ActionSheet,
                            OnItemClickListener { any, i ->
                                if (i == -1) return@OnItemClickListener
                                ui.tvs[0]?.text = if (i == 1) "女" else "男"
                                val jsonObject = JSONObject()
                                jsonObject.putSafe("id", id)
                                jsonObject.putSafe("sex", if (i == 1) "2" else "1")
                                mPresenter.updateInfo(jsonObject)
                            }).show()
                    }
                    1 -> {
                        // Builds the picker's three linked levels from the city tree.
                        // `options1Items` holds the province names, `options2Items[p]` holds the
                        // city names of province p, and `options3Items[p][c]` holds the area names
                        // of city c in province p.
                        val options1Items = ArrayList<String>()
                        val options2Items =
                            ArrayList<ArrayList<String>>()
                        val options3Items = ArrayList<
                                ArrayList<ArrayList<String>>>()
                        // If no city data is available, the tap does nothing.
                        val list = act.getCity() ?: return@throttleClicks
                        list.forEach {
                            options1Items.add(it.name)
                            val s1s = arrayListOf<String>()
                            val c2s = arrayListOf<ArrayList<String>>()
                            it.childList.forEach { c1 ->
                                s1s.add(c1.name)
                                val s2s = arrayListOf<String>()
                                c1.childList.forEach { c2 ->
                                    s2s.add(c2.name)
                                }
                                c2s.add(s2s)
                            }
                            options2Items.add(s1s)
                            options3Items.add(c2s)
                        }
                        // Declared before it is assigned so that the select listener can dismiss
                        // the picker it belongs to.
                        var pvOptions: OptionsPickerView<Any>? = null
                        pvOptions = OptionsPickerBuilder(
                            this@PersonalInfoActivity,
                            object : OnOptionsSelectListener {
                                override fun onOptionsSelect(
                                    options1: Int,
                                    options2: Int,
                                    options3: Int,
                                    v: View?
                                ) {
                                    // The picker indexes map back into the same tree; for example,
                                    // (0, 2, 1) means `list[0].childList[2].childList[1]`. The
                                    // code and name of all three levels are sent in a single
                                    // update.
                                    val province = list[options1]
                                    val city = province.childList[options2]
                                    val area = city.childList[options3]

                                    ui.tvs[1]?.text =
                                        "${province.name} ${city.name} ${area.name}"

                                    val jsonObject = JSONObject()
                                    jsonObject.putSafe("id", id)
                                    jsonObject.putSafe("areaCode", area.id)
                                    jsonObject.putSafe("areaName", area.name)
                                    jsonObject.putSafe("cityCode", city.id)
                                    jsonObject.putSafe("cityName", city.name)

                                    jsonObject.putSafe("provinceCode", province.id)
                                    jsonObject.putSafe("provinceName", province.name)
                                    mPresenter.updateInfo(jsonObject)
                                    pvOptions?.dismiss()
                                }
                            }
                        )
                            .build<Any>().apply {
                                setPicker(
                                    options1Items,
                                    options2Items,
                                    options3Items
                                )
                                show()
                            }
                    }
                    // These two rows only request their lists; the choice is handled in the
                    // matching `onResult` overload.
                    2 -> {
                        mPresenter.getIndustry()
                    }
                    3 -> {
                        mPresenter.getJob()

                    }
                    // Offers binding only while the label is empty, which means not bound. The
                    // request asks for the `snsapi_userinfo` scope with the current time as its
                    // state, and the reply comes back as a `WeiXinEvent`.
                    5 -> {
                        if (textView.text.toString().isEmpty()) {
                            showDialog("现在去绑定？") {
                                val req = SendAuth.Req()
                                req.scope = "snsapi_userinfo"
                                req.state = System.currentTimeMillis().toString()
                                wxAPI?.sendReq(req)
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Cancels pending presenter work and stops event delivery to this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.cancel()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Stores the `id` and fills every field, turning null text into "". The area label is replaced
     * only when `areaName` is present.
     */
    override fun onResult(info: Info) {
        id = info.id
        ui.ivHead.load(info.headPortrait, 200, 200)
        ui.ets[0]?.setText(info.nickName ?: "")
        ui.ets[1]?.setText(info.realName ?: "")
        ui.ets[2]?.setText(info.introduction ?: "")
        ui.ets[3]?.setText(info.companyName ?: "")
        industryName = info.introduction ?: ""
        if (info.areaName != null) {
            ui.tvs[1]?.text =
                "${info.provinceName} ${info.cityName} ${info.areaName}"
        }
        ui.tvs[2]?.text = info.industryName ?: ""
        ui.tvs[3]?.text = info.positionName ?: ""
        ui.tvs[4]?.text = info.phone ?: ""
        // The handler is installed here because it reads `info.phone` from this call. Tapping the
        // row opens the bind-phone screen only when no phone number is set.
        ui.tvs[4]?.throttleClicks {
            if (info.phone.isNullOrEmpty()) {
                startLibActivity<BindPhoneActivity>("type" to "绑定手机号")
            }
        }
        // An empty label means not bound, and the WeChat row's click handler checks for exactly
        // that.
        ui.tvs[5]?.text = if (info.wxNo.isNotNullOrEmpty()) {
            "已绑定"
        } else {
            ""
        }
        // The sex label keeps its earlier text when the server sends no sex.
        if (info.sex != null) {
            sex = info.sex
            ui.tvs[0]?.text = if (sex == "2") "女" else "男"
        }
    }


    /**
     * Null names become "" so that `jobNames[i]` and `jobs[i]` stay index-aligned. The update then
     * carries that job's id and its original name.
     */
    override fun onResult(jobs: List<JobData>) {
        val jobNames = mutableListOf<String>()
        jobs.forEach {
            jobNames.add(it.name ?: "")
        }
        bottomSheets("选择职位", jobNames) {
            ui.tvs[3]?.text = jobNames[it]
            val jsonObject = JSONObject()
            jsonObject.putSafe("id", id)
            jsonObject.putSafe("positionId", jobs[it].id)
            jsonObject.putSafe("positionName", jobs[it].name)
            mPresenter.updateInfo(jsonObject)
        }
    }

    /**
     * A non-200 code shows no sheet. Names are collected in the same order as `data`, so the
     * chosen index selects the matching industry id.
     */
    override fun onResult(result: ApiResult<MutableList<BusinessLabel>>) {
        if (result.code != 200) return
        val industry = result.data
        val industryNames = mutableListOf<String>()
        industry.forEach {
            industryNames.add(it.name)
        }
        bottomSheets("选择行业", industryNames) {
            ui.tvs[2]?.text = industryNames[it]
            val jsonObject = JSONObject()
            jsonObject.putSafe("id", id)
            jsonObject.putSafe("industryId", industry[it].id)
            jsonObject.putSafe("industryName", industry[it].name)
            mPresenter.updateInfo(jsonObject)
        }
    }

    /**
     * Only changes the label; the profile is not fetched again.
     */
    override fun onBindWxSuccess() {
        ui.tvs[5]?.text = "已绑定"
    }

    /**
     * On success the uploaded URL is saved as the avatar; the index is not used. On failure
     * nothing is sent.
     */
    override fun upImgResult(isSuccess: Boolean, url: String, index: Int) {
        if (isSuccess) {
            val jsonObject = JSONObject()
            jsonObject.putSafe("id", id)
            jsonObject.putSafe("headPortrait", url)
            mPresenter.updateInfo(jsonObject)
        }
    }

    override fun upImgResult(isSuccess: Boolean, url: List<String>) {

    }


}
