/*
 * Plays a video for the room whose id the activity was opened with, after first asking the
 * presenter for the room data. The CreateLive result decides the path: watch mode 1 plays at once,
 * mode 2 opens the password screen, and mode 3 asks the presenter whether the room is paid. The
 * fufei callback shows a pay dialog; confirming it calls payRoom, and the PayRoom result opens the
 * payment-method screen with a JSON order. EventBus events can start playback (type 5) or close
 * the screen (type 9); the activity registers in onStart and unregisters in onDestroy.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.R
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.activity.live.ValidPasswordActivity
import com.quararia.millionsboss.ui.activity.wallet.SelectPaymentMethodActivity
import com.quararia.millionsboss.ui.contract.Audience2Contract
import com.quararia.millionsboss.ui.event.AudienceEvent
import com.quararia.millionsboss.ui.layout.Mp4ActivityUI
import com.quararia.millionsboss.ui.layout.dialog.FuFeiDialogUI
import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.ui.model.CreateLive
import com.quararia.millionsboss.ui.model.GetHongBao
import com.quararia.millionsboss.ui.model.PayRoom
import com.quararia.millionsboss.ui.model.Top5Qz
import com.quararia.millionsboss.ui.model.WXPayInfo
import com.quararia.millionsboss.ui.presenter.Audience2Presenter
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.startActivity
import com.quararia.millionsboss.widget.FastDialog
import com.quararia.millionsboss.widget.customDialog
import com.quararia.millionsboss.widget.transparent
import com.quararia.millionsboss.widget.StandardVideoController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.setContentView
import org.json.JSONObject

class Mp4Activity : AnkoActivity(), Audience2Contract.View{

    /**
     * Both values are resolved through optString on first access; id keys every presenter call and
     * is passed on as liveId to the password screen.
     */
    val videoUrl by lazy { optString("videoUrl") }
    val id by lazy { optString("id") }
    val ui = Mp4ActivityUI()
    val p = Audience2Presenter(this)

    /**
     * Built on the first fufei call and reused after that; it is dismissed once the PayRoom result
     * arrives.
     */
    var fufeiDialog: FastDialog? = null

    /**
     * Null until the first presenter result; later read for the payment liveId and for the price
     * text in the pay dialog.
     */
    var mCreateLive: CreateLive? = null

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setLightStatusBar()
        // Nothing plays yet: playback waits for onResult(CreateLive) with mode 1 or for event type
        // 5.
        p.getData(id)
    }

    /**
     * Can run more than once, from watch mode 1 and from event 5; each call sets the URL, attaches
     * a new controller and starts the player.
     */
    fun play() {
        ui.video?.setUrl(videoUrl)
        val controller = StandardVideoController(act)
        controller.addDefaultControlComponent("", false)
        // Tapping the video surface closes the screen.
        ui.video?.setOnClickListener {
            finish()
        }
        ui.video?.setVideoController(controller)
        ui.video?.start()
    }

    override fun onPause() {
        super.onPause()
        ui.video?.pause()
    }

    override fun onResume() {
        super.onResume()
        ui.video?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the guarded register in onStart, which runs on every return to the
        // foreground, while unregistering happens only here.
        EventBus.getDefault().unregister(this)
        ui.video?.release()
    }

    override fun onBackPressed() {
        // The player gets the back press first; the activity closes only if the player reports it
        // did not handle it.
        if (ui.video?.onBackPressed() == true) return
        super.onBackPressed()
    }

    override fun onResult(it: CreateLive) {
        mCreateLive = it
        // Any other watchMode leaves the screen idle, with no video and no dialog.
        when (it.watchMode) {
            1 -> {
                play()
            }
            2 -> {
                // This screen stays open underneath, so it can still start playback if event type
                // 5 arrives later.
                startActivity<ValidPasswordActivity>(
                        *arrayOf("liveId" to id)
                )
                overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
            }
            3 -> {
                p.isPayRoom(id)
            }
        }
    }

    override fun onResult(it: PayRoom) {
        // payType is fixed at 1 and amount fills both totalAmount and amount; with org.json,
        // putting a null liveId removes that key.
        val data = JSONObject()
        data.apply {
            put("goodsCode", it.codeNo)
            put("liveId", mCreateLive?.liveId)
            put("goodsName", it.name)
            put("goodsDescribe", it.description)
            put("payType", 1)
            put("totalAmount", it.amount)
            put("amount", it.amount)
        }
        fufeiDialog?.dismiss()
        // The order travels as a JSON string, together with a class value of 1.
        startActivity<SelectPaymentMethodActivity>(
                *arrayOf(
                        "data" to data.toString(),
                        "class" to 1
                )
        )
        overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
    }

    /**
     * Delivered on the main thread because both branches touch the view or the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: AudienceEvent) {
        when (e.type) {
            5 -> {
                play()
            }
            9 -> {
                finish()
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // The check stops a second registration when onStart runs again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun fufei() {
        val ui = FuFeiDialogUI()
        if (fufeiDialog == null) {
            fufeiDialog = customDialog(ui)
        }
        fufeiDialog?.transparent {
            // The price shown is mCreateLive.password, or an empty string if no room data has
            // arrived.
            ui.tv.setText(SpannableStringUtils.getBuilder("此直播间需要付费才能进行观看")
                    .append("\n")
                    .append("付费价格为")
                    .append("￥")
                    .append(mCreateLive?.password ?: "")
                    .setForegroundColor(getColor("#FF0000"))
                    .append("元")
                    .create())

            // Confirming requests payment; the presenter's PayRoom result continues in
            // onResult(PayRoom).
            ui.tvOK.setOnClickListener {
                p.payRoom(id)
            }

            ui.tvBack.setOnClickListener {
                finish()
            }
        }
        // Leaving the dialog with back also closes the screen, so an unpaid room cannot be
        // watched.
        fufeiDialog?.backAction = {
            finish()
        }
    }

    /**
     * The remaining contract callbacks have no effect on this screen.
     */
    override fun isShow(sj: Boolean, gl: Boolean) {
    }

    override fun failed() {

    }

    override fun onResult(it: GetHongBao) {

    }

    override fun onTop5Qz(it: List<Top5Qz>) {
    }

    override fun onResult(type: Int, it: List<Commodity>) {

    }

    override fun onResult(it: WXPayInfo) {

    }

}
