/*
 * Collects the settings for a new live broadcast, checks them and sends them as one JSON request
 * through CreateLivePresenter. Click handlers, EventBus events from the cover and goods pickers,
 * and the presenter's onResult callback all write into shared fields such as labelId, watchMode,
 * the cover strings and commodityIds. create() reads those fields later. When the presenter calls
 * onSuccess, the type chosen at submit time decides which screen opens next. EventBus is
 * registered in afterInitView and unregistered in onDestroy, so the events only reach the screen
 * while it is alive.
 */
package com.quararia.millionsboss.ui.activity

import android.content.Intent
import android.text.InputType
import com.bigkoo.alertview.AlertView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.activity.helper.getAcpForZeGo
import com.quararia.millionsboss.ui.activity.live.AnchorActivity
import com.quararia.millionsboss.ui.contract.CreateLiveContract
import com.quararia.millionsboss.ui.event.ChooseCoverEvent
import com.quararia.millionsboss.ui.event.ChooseGoodsEvent
import com.quararia.millionsboss.ui.event.CommodityId
import com.quararia.millionsboss.ui.layout.CreateLiveActivityUI
import com.quararia.millionsboss.ui.model.CreateLive
import com.quararia.millionsboss.ui.model.LiveType
import com.quararia.millionsboss.ui.presenter.CreateLivePresenter
import com.quararia.millionsboss.utils.AppManager
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.fillIntentArguments
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.loginInfo
import com.quararia.millionsboss.utils.setOnlyDecimal
import com.quararia.millionsboss.utils.throttleClicks
import czh.fast.lib.utils.gone
import czh.fast.lib.utils.textString
import czh.fast.lib.utils.visible
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.setContentView
import org.json.JSONArray
import org.json.JSONObject

class CreateLiveActivity : AnkoActivity(), CreateLiveContract.View {
    val ui = CreateLiveActivityUI()
    /**
     * The presenter is given this view so it can call back onResult and onSuccess. It is cancelled
     * in onDestroy.
     */
    var mPresenter = CreateLivePresenter(this@CreateLiveActivity)
    /**
     * Read once from the launching intent's "id" extra. It falls back to an empty string, which is
     * still sent as roomId.
     */
    val roomID: String by lazy {
        intent?.extras?.getString("id") ?: ""
    }

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    /**
     * Set to 1 by tvOK or 2 by tvPC just before create(). onSuccess reads it to choose
     * AnchorActivity or PCCreateLiveActivity.
     */
    var type = 1

    /**
     * Only a selection in onResult fills these. An empty labelId stops create() from sending.
     */
    var labelId: String = ""
    var labelName: String = ""
    /**
     * Equals the action-sheet index plus one: 1, 2 or 3.
     */
    var watchMode = 1
    /**
     * Filled by ChooseCoverEvent and handed back to AddCoverActivity as img1, img3 and img2, so
     * the picker receives the current choices.
     */
    var publicityCover: String = ""
    var warmCover: String = ""
    var detailCover: String = ""

    override fun afterInitView() {
        setLightStatusBar()
        // The guard avoids registering twice, which EventBus rejects.
        if (!eventbus.isRegistered(this)) {
            eventbus.register(this)
        }
        ui.apply {
            tvLiveType.setOnClickListener {
                mPresenter.getLiveType()
            }
            tvCover.setOnClickListener {
                val intent = Intent(this@CreateLiveActivity, AddCoverActivity::class.java)
                fillIntentArguments(intent, arrayOf("img1" to publicityCover, "img2" to detailCover, "img3" to warmCover))
                startActivity(intent)
                overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
            }
            tvLookType.setOnClickListener {
                val mval = arrayOf("免费模式", "加密模式", "付费模式")
                AlertView("选择直播类型", null, "取消", null, mval, this@CreateLiveActivity, AlertView.Style.ActionSheet, { _, i ->
                    if (i < 0) return@AlertView
                    tvLookType.text = mval[i]
                    // For example, picking index 2 sets watchMode to 3 and shows etLookType
                    // limited to decimal input. Index 0 hides the field again.
                    when (i) {
                        0 -> {
                            watchMode = 1
                            etLookType.gone()
                        }
                        1 -> {
                            watchMode = 2
                            etLookType.visible()
                            etLookType.hint = "请输入密码"
                            etLookType.inputType = InputType.TYPE_CLASS_NUMBER
                        }
                        2 -> {
                            watchMode = 3
                            etLookType.visible()
                            etLookType.hint = "请输入付费金额"
                            etLookType.setOnlyDecimal()
                        }
                    }

                }
                ).show()
            }
            // This listener is replaced by the create listener set on tvOK below
            tvOK.setOnClickListener {
                this@CreateLiveActivity.getAcpForZeGo({

                }, {

                })
            }
            // Clicks are throttled before the checkbox flips. Its state later sets playbackStatus.
            ck.throttleClicks {
                ck.toggle()
            }
            tvGoods.setOnClickListener {
                startActivity(Intent(this@CreateLiveActivity, ChooseGoodsActivity::class.java))
                overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
            }
            tvOK.setOnClickListener {
                type = 1
                create()
            }
            tvPC.setOnClickListener {
                type = 2
                create()
            }
        }
    }

    /**
     * Checks run in a fixed order: name, label, password or amount, then publicity cover. The
     * first failure shows a toast and returns, so a request is sent only when all checks pass.
     */
    private fun create() {

        ui.apply {
            if (etName.textString().isEmpty()) {
                showToast("请输入直播名称！")
                return
            }
            if (labelId.isEmpty()) {
                showToast("请选择直播类型！")
                return
            }
            if (watchMode == 2 && etLookType.textString().isEmpty()) {
                showToast("请输入密码！")
                return
            }

            if (watchMode == 3 && etLookType.textString().isEmpty()) {
                showToast("请输入金额！")
                return
            }
            if (publicityCover == "") {
                showToast("请选择封面图！")
                return
            }
            val obj = JSONObject()
            obj.put("title", etName.textString())
            obj.put("roomId", roomID)
            obj.put("userId", loginInfo?.user_id)
            obj.put("userName", loginInfo?.user_name)
            obj.put("liveType", 1)
            obj.put("labelId", labelId)
            obj.put("labelName", labelName)
            obj.put("liveDescribe", "简介")
            obj.put("watchMode", watchMode)
            // Modes 2 and 3 both send the entered text under "password". Mode 1 sends no such key.
            if (watchMode == 2) obj.put("password", etLookType.textString())
            if (watchMode == 3) obj.put("password", etLookType.textString())
            obj.put("publicityCover", publicityCover)
            // The list is converted with gson and then parsed into a JSONArray, so it nests as an
            // array rather than a quoted string.
            if (isChooseGoods) obj.put("commodityIds", JSONArray(gson.toJson(commodityIds)))
            // A checked box gives 1 and an unchecked box gives 2.
            obj.put("playbackStatus", if (!ck.isChecked) 2 else 1)
            obj.toString()
            // toBody converts the JSON for the presenter. The reply arrives in onSuccess.
            mPresenter.addLive(obj.toBody())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.cancel()
        if (eventbus.isRegistered(this)) {
            eventbus.unregister(this)
        }
    }

    /**
     * Holds the last non-empty selection. isChooseGoods alone decides whether create() uses it.
     */
    var commodityIds: MutableList<CommodityId>? = null
    var isChooseGoods = false
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: ChooseGoodsEvent) {
        // A null or empty list clears the flag and label but keeps the previous list object.
        if (e.commodityIds.isNullOrEmpty()) {
            isChooseGoods = false
            ui.tvGoods.text = "请选择"
        } else {
            isChooseGoods = true
            commodityIds = e.commodityIds
            ui.tvGoods.text = "已选择"
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: ChooseCoverEvent) {

        // The label switches to "selected" only for a non-empty publicity cover. Detail and warm
        // covers are stored whatever they hold.
        publicityCover = e.publicityCover
        ui.tvCover.apply {
            if (publicityCover != "") text = "已选择"
        }
        detailCover = e.detailCover
        warmCover = e.warmCover
    }

    /**
     * The names are collected in the same order as types, so sheet index i maps back to types[i].
     * The !! throws if any label name is null.
     */
    override fun onResult(types: MutableList<LiveType>) {
        val mVal = mutableListOf<String>()
        types.forEach {
            mVal.add(it.labelName!!)

        }
        AlertView("选择直播类型", null, "取消", null, mVal.toTypedArray(), this@CreateLiveActivity, AlertView.Style.ActionSheet, { _, i ->
            if (i < 0 || mVal.size < i) return@AlertView
            ui.tvLiveType.text = mVal[i]
            // A null id becomes an empty string, which create() then rejects.
            labelId = types[i].id ?: ""
            labelName = types[i].labelName ?: ""
        }
        ).show()
    }

    override fun onSuccess(it: CreateLive) {
        showToast("创建成功！")
        // Other activities except the main one are finished before the next screen starts.
        AppManager.finishAllActivityExceptMain()
        if (type == 1) {
            val intent = Intent(this, AnchorActivity::class.java)
            fillIntentArguments(intent, arrayOf(
                "id" to it.liveId,
                "roomID" to it.roomId
            ))
            startActivity(intent)
        } else {
            val intent = Intent(this, PCCreateLiveActivity::class.java)
            // The PC path passes the whole CreateLive response serialized by gson under "data".
            // The anchor path passes only liveId and roomId.
            fillIntentArguments(intent, arrayOf(
                "data" to gson.toJson(it)
            ))
            startActivity(intent)
        }
        overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
    }
}
