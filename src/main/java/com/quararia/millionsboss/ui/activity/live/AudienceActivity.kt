/*
 * Runs the viewer side of a live room: it loads the room through the presenter, logs into the Zego
 * room, and plays either one mixed stream or up to five separate streams into the texture views in
 * ui.ttvs. afterInitView asks for room data by the intent id. onResult(CreateLive) stores the room
 * and anchor, and then reaches afterGetData directly, after a password screen, or after payment,
 * depending on the watch mode. afterGetData logs in and fills mPlayStreamIDs, the shared list that
 * switchMix turns into the screen layout after every stream, join or play change. Room messages
 * and custom commands drive chat, likes, gifts, red packets, mic muting and list refreshes.
 * AudienceEvents from dialogs trigger joining, leaving, buying and navigation.
 */
package com.quararia.millionsboss.ui.activity.live

import android.content.Intent
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.leaf.library.StatusBarUtil
import com.quararia.millionsboss.R
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.activity.AnchorInfoDetailActivity
import com.quararia.millionsboss.ui.activity.ShareActivity
import com.quararia.millionsboss.ui.activity.helper.ZGJoinLiveHelper
import com.quararia.millionsboss.ui.activity.helper.ZGMixStreamDemo
import com.quararia.millionsboss.ui.activity.helper.ZGMixStreamPublisher
import com.quararia.millionsboss.ui.activity.helper.ZegoModel
import com.quararia.millionsboss.ui.activity.helper.getAcpForZeGo
import com.quararia.millionsboss.ui.activity.wallet.SelectPaymentMethodActivity
import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.adapter.Top5QzAdapter
import com.quararia.millionsboss.ui.contract.AttentionContract
import com.quararia.millionsboss.ui.contract.Audience2Contract
import com.quararia.millionsboss.ui.event.AudienceEvent
import com.quararia.millionsboss.ui.event.MainEvent
import com.quararia.millionsboss.ui.fragment.BuyNumFragment
import com.quararia.millionsboss.ui.fragment.SeizeDialogFragment
import com.quararia.millionsboss.ui.fragment.SelectPaymentMethodFragment
import com.quararia.millionsboss.ui.layout.AudienceActivityUI
import com.quararia.millionsboss.ui.layout.dialog.FuFeiDialogUI
import com.quararia.millionsboss.ui.layout.dialog.MoreToolDialog
import com.quararia.millionsboss.ui.layout.dialog.OpenRedPackageUI
import com.quararia.millionsboss.ui.layout.dialog.QiangZhanDialog
import com.quararia.millionsboss.ui.layout.dialog.ShoppingCartDialog
import com.quararia.millionsboss.ui.layout.dialog.SqLianMaiDialog
import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.ui.model.CreateLive
import com.quararia.millionsboss.ui.model.GetHongBao
import com.quararia.millionsboss.ui.model.GiftAniModel
import com.quararia.millionsboss.ui.model.MyMsg
import com.quararia.millionsboss.ui.model.PayRoom
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.ui.model.Top5Qz
import com.quararia.millionsboss.ui.model.WXPayInfo
import com.quararia.millionsboss.ui.model.wxPay
import com.quararia.millionsboss.ui.presenter.AttentionPresenter
import com.quararia.millionsboss.ui.presenter.Audience2Presenter
import com.quararia.millionsboss.utils.AppManager
import com.quararia.millionsboss.utils.bottomSheets
import com.quararia.millionsboss.utils.checkDebug
import com.quararia.millionsboss.utils.checkLogin
import com.quararia.millionsboss.utils.checkLoginClicks
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.fillIntentArguments
import com.quararia.millionsboss.utils.goliveNotice
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.info
import com.quararia.millionsboss.utils.isDebug
import com.quararia.millionsboss.utils.isNotNullOrEmpty
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.loginInfo
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.setVisibleOrGone
import com.quararia.millionsboss.utils.setVisibleOrInVisible
import com.quararia.millionsboss.utils.showIosDialog
import com.quararia.millionsboss.utils.stripZeros
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.toObj
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.FastDialog
import com.quararia.millionsboss.widget.PorterDuffXfermodeDecoration
import com.quararia.millionsboss.widget.customDialog
import com.quararia.millionsboss.widget.transparent
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAClickAreaListener
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.vise.log.ViseLog
import com.zego.zegoliveroom.ZegoLiveRoom
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback
import com.zego.zegoliveroom.callback.im.IZegoIMCallback
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage
import com.zego.zegoliveroom.entity.ZegoRoomMessage
import com.zego.zegoliveroom.entity.ZegoStreamInfo
import com.zego.zegoliveroom.entity.ZegoUserState

import czh.adapter.AnkoAdapter
import czh.fast.lib.utils.gone
import czh.fast.lib.utils.invisible
import czh.fast.lib.utils.visible
import czh.fast.lib.utils.showDialog

import java.net.URL

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onTouch
import org.jetbrains.anko.setContentView
import org.json.JSONObject

/**
 * Serves as the view for both presenters and as the Zego stream and IM callback target, so
 * presenter answers arrive through the onResult overloads and stream changes arrive through the
 * callback overrides below.
 */
class AudienceActivity : AnkoActivity(), Audience2Contract.View,
    ZGMixStreamDemo.MixStreamCallback, ZGMixStreamPublisher.MixStreamPublisherCallback,
    IZegoIMCallback, AttentionContract.View {

    /**
     * The layout is built in code by the AudienceActivityUI held in ui, not inflated from XML.
     */
    override fun ankoLayout() {
        ui.setContentView(this)
    }

    /**
     * Coming back from the background hides every slot, then shows again only the slots that still
     * hold a model with an index other than -1. A guest's fallback identity is rebuilt here from
     * the current time, so it differs from the one used before the restart.
     */
    override fun onRestart() {
        super.onRestart()
        ui.ttvs.forEach {
            it?.invisible()
        }
        mPlayStreamIDs.forEach {
            if (it.index != -1) {
                ui.ttvs[it.index]?.visible()
            }
        }
        // Without a logged-in user id, the id becomes "id" followed by the current epoch millis,
        // and the name does the same with its own prefix.
        MyUserId = loginInfo?.user_id ?: ("id" + System.currentTimeMillis())
        MyUserName = info?.nickName ?: ("游客" + System.currentTimeMillis())
    }

    /**
     * Runs once the views exist. Mode 3 hides all controls while loading, and an empty intent id
     * ends the screen through a dialog before any request is made.
     */
    override fun afterInitView() {
        MyUserId = loginInfo?.user_id ?: ("id" + System.currentTimeMillis())
        MyUserName = info?.nickName ?: ("游客" + System.currentTimeMillis())
        StatusBarUtil.setTransparentForWindow(this)
        showLoading()
        updateView(3)
        if (id.isEmpty()) {
            showDialog("当前房间信息不存在！") {
                finish()
            }
            return
        }
        // The answer comes back in onResult(CreateLive), or in failed() when the live cannot be
        // loaded.
        mPresenter.getData(id)
        // The browse record is sent only through checkLogin, while getData above runs for guests
        // as well.
        checkLogin { mPresenter.browseRecord(id) }
    }

    /**
     * The publishing stream and every stream marked isPull are stopped on the helper's room before
     * releaseZegoLiveRoom, because after the release the liveRoom getter may hand out a fresh room
     * that never played them.
     */
    override fun onDestroy() {
        super.onDestroy()

        val zgJoinLiveHelper = ZGJoinLiveHelper.sharedInstance()
        val mZegoLive = zgJoinLiveHelper.zegoLiveRoom
        mZegoLive.stopPublishing()
        mPlayStreamIDs.forEach {
            if (it.isPull) {
                mZegoLive.stopPlayingStream(it.streamID)
            }
        }
        ZGJoinLiveHelper.sharedInstance().releaseZegoLiveRoom()
        mPresenter.cancel()
        attentionPresenter.cancel()
        // Posts MainEvent 6 with the same room, user and name fields that afterGetData sent with
        // MainEvent 5 on login.
        val obj = JSONObject()
        obj.put("roomId", mRoomID)
        obj.put("userId", MyUserId)
        obj.put("nickName", MyUserName)
        eventbus.post(MainEvent(6, obj = obj))
        EventBus.getDefault().unregister(this)
    }

    val ui = AudienceActivityUI()
    /**
     * Answers from this presenter arrive in the onResult overloads, onTop5Qz, isShow, fufei and
     * failed.
     */
    var mPresenter = Audience2Presenter(this)
    val attentionPresenter = AttentionPresenter(this)
    /**
     * True while rlWindow is slid off screen by a left fling; it only changes when a slide
     * animation ends.
     */
    var isPure = false
    /**
     * Set while an SVGA gift effect is loading or playing. Gift effects that arrive in the
     * meantime are skipped, not queued, and the flag clears on finish or on a parse error.
     */
    var isStart = false

    /**
     * Read from the "invitation" extra, false when the intent or the extra is missing. When true,
     * the room opens without the watch-mode checks.
     */
    val isInvitation by lazy { intent?.extras?.getBoolean("invitation", false) ?: false }
    /**
     * Live id from the intent, used for every presenter request. mRoomID is the separate Zego room
     * id that the server returns.
     */
    val id by lazy { this.optString("id") }

    /**
     * Assigned in onResult(CreateLive) and read in the login callback to find the anchor's stream.
     */
    lateinit var mAnchorID: String

    /**
     * Empty until a mix stream is found in the login list or in a stream extra-info update.
     * switchMix only enters mix playback when it is not empty.
     */
    private var mixStreamID = ""
    private var playStreamID = ""

    var mCreateLive: CreateLive? = null
    var mRoomID = ""
    var MyUserId = ""
    var MyUserName = ""

    /**
     * True from JoinLive until AudienceEvent 4. While true, switchMix never uses the mix stream,
     * so this viewer's own preview stays on screen.
     */
    private var isJoinedLive = false
    /**
     * These two flags are set by onPlayStateUpdate from the stream that last played successfully.
     * switchMix reads them to decide whether to stop the old playback.
     */
    private var bePlayingMixStream = false
    private var bePlayingStream = false

    /**
     * One ZegoModel per stream in the room, including this viewer's own published stream. Its
     * index is the ttvs slot to draw into, and isPush and isPull say whether it is previewed or
     * already playing.
     */
    internal var mPlayStreamIDs = mutableListOf<ZegoModel>()
    /**
     * Fixed when the activity is created, so leaving and joining again publishes under the same
     * stream id.
     */
    private val mPublishStreamID = "${System.currentTimeMillis()}"

    /**
     * Created on first use and attached to topRcv only after the first successful getTop5.
     */
    val top5Adapter: SimpleModelMultipleAdapter by lazy { SimpleModelMultipleAdapter(null) }

    val mVal: ArrayList<MyMsg> by lazy { arrayListOf<MyMsg>() }
    val IMAdapter: AnkoAdapter<MyMsg> by lazy { IMAdapterFactory(this)() }

    // Fetched on every access, the helper may recreate the room after a release
    private val liveRoom: ZegoLiveRoom
        get() = ZGJoinLiveHelper.sharedInstance().zegoLiveRoom
    /**
     * Time of the last finger lift on the chat list. New chat lines scroll into view only when
     * this is more than 3000 ms in the past.
     */
    var lastTouchTime = System.currentTimeMillis()
    private var mGestureDetector: GestureDetector? = null

    /**
     * Loads the gift ranking in presenterScope using both the live id and the room id; any thrown
     * error is only logged.
     */
    fun getTop5() {
        presenterScope.launch {
            try {
                val result = apiservice.top5(id, mRoomID)
                if (result.code == 200) {
                    if (result.code == 200) {
                        var topList = result.data.top
                        // With 8 entries, subList(0, 5) keeps positions 0 to 4, so at most five
                        // rows are shown.
                        if (topList.size > 5) {
                            topList = topList.subList(0, 5)
                        }
                        // Each entry is wrapped as view type 37 with the entry set as mTop, and
                        // the adapter's data is replaced, not appended.
                        top5Adapter.replaceData(topList.map { SimpleModelMultiple(37).apply { mTop = it } })
                        ui.topRcv.adapter = top5Adapter
                    }
                }
            } catch (e: Throwable) {
                ViseLog.d(e)
            }
        }
    }

    var redPacketId = ""
    var sendUserId = ""

    /**
     * Called from afterGetData once the room data is known. It binds the bottom-bar controls and
     * attaches the chat and seize-ranking adapters.
     */
    private fun initViewList() {
        initGestureDetector()
        // The answer comes back in isShow, which shows or hides the seize and cart buttons.
        mPresenter.getIsShow(id)
        ui.ivQiangZhan.setOnClickListener {
            mPresenter.getSjData(id)
        }
        ui.ivEwm.setOnClickListener {
            showIosDialog("", mCreateLive?.officialNo ?: "") {}
        }
        // Slot 0 gets no click handler; tapping any other slot logs the user name of the model
        // placed there.
        ui.ttvs.forEachIndexed { index, ttv ->
            if (index == 0) return@forEachIndexed
            ttv?.throttleClicks {
                mPlayStreamIDs.firstOrNull { it.index == index }?.let { ViseLog.d(it.userName) }
            }
        }
        ui.ivLiwu.throttleClicks(onNext = CheckLoginGiftClick(this))
        // The heart animation plays locally right away. The like request carries the live id, the
        // room id and the anchor's user id, which is empty when no room data is loaded.
        ui.ivDianZan.setOnClickListener {
            ui.mflutteringLayout.addHeart()
            mPresenter.liveGiveLike(id, mRoomID, mCreateLive?.userId ?: "")
        }
        ui.ivGengduo.throttleClicks {
            MoreToolDialog().show(supportFragmentManager, "更多")
        }
        // Posts AudienceEvent 1 instead of opening the dialog here, so the request dialog is shown
        // from onEvent.
        ui.ivLianMai.checkLoginClicks {
            eventbus.post(AudienceEvent(1))
        }
        ui.ivHead.throttleClicks {
            startActivity(
                Intent(
                    this,
                    AnchorInfoActivity::class.java
                ).fillIntentArguments("data" to mCreateLiveJson)
            )
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom)
        }
        // Sending a chat message is wrapped in the login check and handled by MsgSendClick.
        ui.et.checkLoginClicks(MsgSendClick(this))
        ui.IMRcv.adapter = IMAdapter
        ui.top5QzRcv.adapter = top5QzAdapter
        // Only ACTION_UP updates lastTouchTime, so the time counts from when the finger leaves the
        // list.
        ui.IMRcv.onTouch { _, event ->
            if (event.action == MotionEvent.ACTION_UP) lastTouchTime = System.currentTimeMillis()
        }
        ui.IMRcv.addItemDecoration(PorterDuffXfermodeDecoration())

    }

    /**
     * A horizontal fling of more than 50 px slides the window out or back. For example, a touch
     * down at x=400 and up at x=300 differs by 100, which counts as a left fling.
     */
    private fun initGestureDetector() {
        mGestureDetector =
            GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    // A fling without a start event is consumed and does nothing.
                    if (e1 == null) return true
                    if (e2 == null) return true
                    // Left flings act only when the window is showing and right flings only when
                    // it is hidden, so a repeated fling in the same direction does not restart the
                    // slide.
                    if (e1.rawX - e2.rawX > 50f) {
                        ViseLog.d("向左滑动")
                        if (!isPure) ui.rlWindow.startAni()
                        return true
                    } else if (e2.rawX - e1.rawX > 50f) {
                        ViseLog.d("向右滑动")
                        if (isPure) ui.rlWindow.stopAni()
                        return true
                    }
                    // Moves of 50 px or less in either direction go to the default handler.
                    return super.onFling(e1, e2, velocityX, velocityY)
                }
            })
    }

    /**
     * Slides the view left by wProportion * 750 px over 200 ms at constant speed.
     */
    fun View.startAni() {
        val aniAlpha = TranslateAnimation(
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            -(wProportion * 750),
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            0f
        )
        aniAlpha.interpolator = LinearInterpolator()
        aniAlpha.startOffset = 0
        aniAlpha.duration = 200
        aniAlpha.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            // A view animation does not move the real layout position, so the view would snap back
            // at the end; it is hidden instead, and only then is isPure set.
            override fun onAnimationEnd(animation: Animation?) {
                this@startAni.clearAnimation()
                this@startAni.invisible()
                isPure = true
            }

            override fun onAnimationStart(animation: Animation?) {}

        })
        this.startAnimation(aniAlpha)
    }

    /**
     * Slides the view back from wProportion * 750 px to the left into its own place over 200 ms.
     */
    fun View.stopAni() {
        val aniAlpha = TranslateAnimation(
            Animation.ABSOLUTE,
            -(wProportion * 750),
            Animation.ABSOLUTE,
            (wProportion * 0),
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            0f
        )
        aniAlpha.interpolator = LinearInterpolator()
        aniAlpha.startOffset = 0
        aniAlpha.duration = 200
        aniAlpha.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}


            override fun onAnimationEnd(animation: Animation?) {
                this@stopAni.visible()
                this@stopAni.clearAnimation()
                isPure = false

            }

            // The view is made visible when the animation starts, because a hidden view would not
            // draw the slide.
            override fun onAnimationStart(animation: Animation?) {
                this@stopAni.visible()
            }

        })
        this.startAnimation(aniAlpha)
    }

    /**
     * Only touches that no child view consumed reach here. The detector just watches them, and the
     * default handler still decides the return value.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        mGestureDetector?.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again after every onRestart, so the check stops a second registration. The
        // only unregister call is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    /**
     * Dispatches AudienceEvents posted by the dialogs and fragments of this screen on the main
     * thread, keyed by e.type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: AudienceEvent) {
        when (e.type) {
            1 -> {
                val dialog = SqLianMaiDialog()
                dialog.type = 0
                dialog.clickAction = { JoinLiveRequest(this)() }
                dialog.show(supportFragmentManager, "申请连麦")
            }
            // Type 2 joins only after getAcpForZeGo grants access; a denial does nothing.
            2 -> act.getAcpForZeGo(
                {
                    JoinLive()
                }, {
                }
            )
            3 -> {
                JoinLive()
            }
            // Type 4 leaves the joined call: the preview and publishing stop, this viewer's models
            // are removed by MyUserId, and switchMix rebuilds the layout. This may return to mix
            // playback, or show the exit prompt if the list is now empty.
            4 -> {
                liveRoom.stopPreview()
                liveRoom.setPreviewView(null)
                liveRoom.stopPublishing()
                isJoinedLive = false
                mPlayStreamIDs.removeAll { it.userID == MyUserId }
                switchMix()

            }
            5 -> {
                afterGetData()
            }
            // Type 6 reuses the one BuyNumFragment: an open copy is dismissed, then it is filled
            // with the goods, page name and live id and shown again. A null commodity is ignored.
            6 -> {
                val commodity = e.mCommodity
                if (commodity != null) {
                    val buyNum = this.buyNum
                    buyNum.dialog?.apply {
                        if (isShowing) buyNum.dismiss()
                    }
                    buyNum.goodsID = commodity.id
                    buyNum.classPageName = e.classPageName
                    buyNum.liveId = id
                    showBuyNumFragment()
                }
            }
            7 -> {
                goliveNotice(mRoomID)
            }
            // Type 8 shows the gift locally and sends it as message type 1, category 4, which is
            // the category that onRecvRoomMessage parses as gifts. The ranking is refreshed once
            // the send returns error code 0.
            8 -> {
                ui.gif.addData(e.giftAniModel)
                ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.sendRoomMessage(
                    1,
                    4,
                    gson.toJson(e.giftAniModel),
                    object : IZegoRoomMessageCallback {
                        override fun onSendRoomMessage(errorCode: Int, roomID: String?, messageID: Long) {
                            if (errorCode == 0) getTop5()
                        }
                    })
            }
            9 -> {
                finish()
            }
            // Type 12 opens a bottom sheet of report reasons. The chosen index picks the title
            // passed to ReportActivity together with the live id and type 1.
            12 -> {
                val list =
                    mutableListOf("政治敏感", "色情低俗", "广告骚扰", "售卖假货", "店铺存在违规商品", "其他")
                bottomSheets("选择举报类型", list) { index ->
                    checkLogin {
                        startActivity(
                            Intent(
                                this,
                                ReportActivity::class.java
                            ).fillIntentArguments(
                                "data" to id,
                                "type" to 1,
                                "title" to list[index]
                            )
                        )
                    }
                }
            }
            13 -> {
                startActivity(
                    Intent(
                        this,
                        ShareActivity::class.java
                    ).fillIntentArguments(
                        "data" to mCreateLiveJson
                    )
                )
                overridePendingTransition(
                    R.anim.alpha_ac_in, R.anim.alpha_ac_out
                )
            }
            14 -> {
                showShopCart()
            }
            15 -> {
                showQZ()
            }
            // Type 16 passes the order to the payment-method sheet; a null order is ignored.
            16 -> {
                val order = e.mOrderDetail
                if (order != null) {
                    selectPaymentMethodFragment.order = order
                    showSelectPaymentMethod()
                }
            }
            // A null isAttention is treated as not followed.
            17 -> isAttention(e.isAttention == true)
            // Type 18 sends {"type":2} as message type 1, category 100, and ignores the result.
            18 -> {
                ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.sendRoomMessage(
                    1,
                    100,
                    JSONObject().put("type", 2).toString(),
                    IZegoRoomMessageCallback { _, _, _ -> }
                )
            }
        }
    }


    /**
     * Switches the bottom controls between three states. 1 shows the bar, right column and chat; 2
     * shows only pactLayout, whose tvGo joins the call and then switches to 1; 3 hides everything,
     * which is the loading state.
     */
    fun updateView(mType: Int) {
        when (mType) {
            1 -> {
                ui.apply {
                    buttonRl.visible()
                    rightRL.visible()
                    IMRcv.visible()
                    pactLayout.gone()
                    // A TextView marquee only scrolls while focused, and -1 repeats it without
                    // end.
                    tvName.run {
                        isFocusable = true
                        setMarqueeRepeatLimit(-1)
                        isFocusableInTouchMode = true
                    }
                }
            }
            2 -> {
                ui.apply {
                    buttonRl.gone()
                    rightRL.gone()
                    IMRcv.gone()
                    pactLayout.visible()
                    tvGo.throttleClicks {
                        JoinLive()
                        updateView(1)
                    }
                }
            }
            3 -> {
                ui.apply {
                    buttonRl.gone()
                    rightRL.gone()
                    IMRcv.gone()
                    pactLayout.gone()
                }
            }
        }
    }

    /**
     * Rebuilds the whole video layout from mPlayStreamIDs. It hides every slot, renumbers the
     * models, moves the chat area, and then plays either the mix stream in slot 0 or each stream
     * in its own slot. An empty list shows the prompt to leave and changes nothing else.
     */
    fun switchMix() {
        ui.ttvs.forEach {
            it?.invisible()
        }
        if (mPlayStreamIDs.size == 0) {
            showIosDialog(
                "", "主播已经退出直播,返回首页？", { AppManager.finishAllActivityExceptMain() }
            )
            return
        }
        // Sorting by slot and then numbering in that order closes gaps. For example, slots [0, 3,
        // 1] sort to [0, 1, 3] and become [0, 1, 2].
        mPlayStreamIDs.sortWith(Comparator { o1, o2 -> o1.index.compareTo(o2.index) })
        for (index in 0 until mPlayStreamIDs.size) {
            mPlayStreamIDs[index].index = index
        }
        if (mPlayStreamIDs.size == 1) mPlayStreamIDs[0].index = 0

        val layoutParams =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.bottomMargin = (wProportion * 320).toInt()

        val layoutParams2 =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams2.bottomMargin = (wProportion * 160).toInt()
        // The chat area sits wProportion * 160 px above the bottom with fewer than two streams,
        // and twice that otherwise. With wProportion 0.5, that is 80 px or 160 px.
        if (mPlayStreamIDs.size < 2) ui.flIM.layoutParams =
            layoutParams2 else ui.flIM.layoutParams = layoutParams

        // Mix mode needs three things: this viewer is not publishing, there are at least two
        // streams, and a mix id is known. Only slot 0 is shown, and every separate pull is stopped
        // and marked not pulled before the mix plays there.
        if (!isJoinedLive && mPlayStreamIDs.size >= 2 && mixStreamID != "") {
            ui.ttvs.forEachIndexed { index, zgTextureView ->
                if (index == 0) zgTextureView?.visible() else zgTextureView?.invisible()
            }
            if (mixStreamID != "") {
                if (bePlayingStream) {
                    mPlayStreamIDs.forEach {
                        liveRoom.stopPlayingStream(it.streamID)
                        it.isPull = false
                    }
                    bePlayingStream = false
                }
                liveRoom.startPlayingStream(mixStreamID, ui.ttvs[0])
                liveRoom.setViewMode(1, mixStreamID)
            }
        } else {
            // In separate mode, a playing mix stream is stopped first.
            if (bePlayingMixStream) {
                liveRoom.stopPlayingStream(mixStreamID)
                bePlayingMixStream = false
            }
            mPlayStreamIDs.forEach {
                if (it.index != -1) {
                    val zgTextureView = ui.ttvs[it.index]
                    if (zgTextureView != null) {
                        zgTextureView.visible()
                        // Each model with a slot is handled by its state. The viewer's own stream
                        // gets the camera preview. A stream not yet pulled is started and marked
                        // isPull. A stream already pulled only has its view moved, since
                        // renumbering may have changed its slot.
                        if (it.isPush) {
                            liveRoom.setPreviewViewMode(1)
                            liveRoom.setPreviewView(zgTextureView)
                        } else if (!it.isPull) {
                            liveRoom.startPlayingStream(it.streamID, zgTextureView)
                            liveRoom.setViewMode(1, it.streamID)
                            it.isPull = true
                        } else {
                            liveRoom.updatePlayView(it.streamID, zgTextureView)
                        }
                    }
                }
            }
        }
    }

    /**
     * Publishes this viewer's camera into the call. Nothing happens when five or more models are
     * already listed or no slot is free.
     */
    fun JoinLive() {
        if (mPlayStreamIDs.size > 4) return
        var index = getAddIndex()
        if (index == -1) return
        val zgTextureView = ui.ttvs[index]
        liveRoom.setPreviewViewMode(1)
        liveRoom.setPreviewView(zgTextureView)
        liveRoom.startPreview()
        // The stream id stays the same for the whole activity. The result arrives in
        // onPublishStateUpdate.
        liveRoom.startPublishing(mPublishStreamID, "audienceJoinLive", 0)
        isJoinedLive = true
        val model = ZegoModel()
        model.userID = MyUserId
        model.userName = MyUserName
        model.extraInfo = ""
        model.streamID = mPublishStreamID
        // isPush makes switchMix show this model through setPreviewView instead of pulling it.
        model.index = index
        model.isPush = true
        mPlayStreamIDs.add(model)
        switchMix()
    }

    /**
     * The mix stream id is worked out again from the updated stream info, and the layout is
     * rebuilt so mix or separate playback follows the new id.
     */
    override fun onStreamExtraInfoUpdated(
        zegoStreamInfos: Array<out ZegoStreamInfo>?, roomID: String?
    ) {
        ViseLog.d(zegoStreamInfos)
        mixStreamID = ZGMixStreamDemo.sharedInstance().getMixStreamID(zegoStreamInfos)
        ViseLog.d("onStreamExtraInfoUpdated:" + mixStreamID)
        switchMix()
    }

    /**
     * playStreamID is the anchor's stream. A successful play of the mix stream ID marks mix playback,
     * and a successful play of any other ID marks individual playback; switchMix reads these flags. On
     * failure the model is dropped and the layout rebuilt, which shows the exit prompt if nothing
     * remains.
     */
    override fun onPlayStateUpdate(stateCode: Int, streamID: String?) {
        if (stateCode == 0) {
            ViseLog.d("拉流成功, streamID : " + streamID)
            if (streamID == mixStreamID) {
                bePlayingMixStream = true
                bePlayingStream = false
            } else {
                bePlayingStream = true
                bePlayingMixStream = false
            }
        } else {
            ViseLog.d("拉流失败, streamID : " + streamID + ",errorCode:" + stateCode)
            mPlayStreamIDs.removeAll { it.streamID == streamID }
            switchMix()
        }
    }

    /**
     * Being kicked out closes every activity except the main one.
     */
    override fun onKickOut() {
        Toast.makeText(this, "您已经被踢出房间！", Toast.LENGTH_SHORT).show()
        AppManager.finishAllActivityExceptMain()
    }

    /**
     * A successful publish marks the viewer as joined and rebuilds the layout. A failure is only
     * logged and changes no state.
     */
    override fun onPublishStateUpdate(stateCode: Int, streamID: String?) {
        if (stateCode == 0) {
            checkDebug { ViseLog.d("推流成功, streamID : " + streamID) }
            isJoinedLive = true
            switchMix()
        } else {
            ViseLog.d("推流失败, streamID : " + streamID + ",errorCode:" + stateCode)
        }
    }

    /**
     * Ignores updates for other rooms. Type 2001 adds each stream at the next free slot; type 2002
     * stops the stream and drops its model. The layout is rebuilt after each stream in the array.
     */
    override fun onStreamUpdated(
        type: Int, zegoStreamInfos: Array<out ZegoStreamInfo>, roomID: String?
    ) {
        if (roomID == mRoomID) {
            zegoStreamInfos.forEach { info ->
                if (type == 2001) {
                    val model = ZegoModel()
                    model.userID = info.userID
                    model.userName = info.userName
                    model.extraInfo = info.extraInfo
                    model.streamID = info.streamID
                    // getAddIndex gives -1 when slots 0 to 4 are all taken. switchMix skips such a
                    // model when drawing.
                    model.index = getAddIndex()
                    mPlayStreamIDs.add(model)
                    switchMix()
                } else if (type == 2002) {
                    liveRoom.stopPlayingStream(info.streamID)
                    // A new list is assigned here rather than edited in place.
                    mPlayStreamIDs = mPlayStreamIDs.filter { it.streamID != info.streamID }.toMutableList()
                    if (isJoinedLive) {
                        // Ends this viewer's join through AudienceEvent 4 only while joined and
                        // only when the removed stream id equals the live id.
                        if (info.streamID == id) {
                            eventbus.post(AudienceEvent(4))
                        }
                    }
                    switchMix()
                }
            }
        }
    }

    override fun onUpdateOnlineCount(roomId: String?, count: Int) {
        // Stores the count so that a later viewsNumber command is added to it. For example, num 12
        // and content "30" display 42.
        num = count
    }

    /**
     * Goes through the same AudienceEvent 4 path as a manual leave, and only for the current room.
     */
    override fun onRecvEndJoinLiveCommand(fromUserId: String?, fromUserName: String?, roomId: String?) {
        if (roomId == mRoomID) eventbus.post(AudienceEvent(4))
    }

    /**
     * Parses content as JSON. Its userId field picks the action: "likeNum" sets both like
     * counters, "viewsNumber" sets the viewer total, and any other value is a chat line from that
     * sender.
     */
    override fun onRecvCustomCommand(
        userId: String?, userName: String?, content: String?, roomId: String?
    ) {
        val obj = JSONObject(content)
        val con = obj.optString("content")
        val uName = obj.optString("name")
        val uId = obj.optString("userId")
        ViseLog.d(content)
        when (uId) {
            "likeNum" -> try {
                ui.tvStar.apply {
                    text = con
                    ui.tvStarTop.text = con
                    // The main like counter is hidden, keeping its space, when the count is "0".
                    setVisibleOrInVisible(con != "0")
                }
            } catch (e: Throwable) {
                ViseLog.d(e)
            }
            "viewsNumber" -> try {
                // A content value that is not a number throws, and the error is only logged.
                ui.tvNum.text = "${num + con.toInt()}"
            } catch (e: Throwable) {
                ViseLog.d(e)
            }
            else -> {
                // If the newest line is a welcome line, every welcome line is removed before the
                // chat line is added. This keeps welcome lines only at the bottom of the chat.
                if (IMAdapter.mData[IMAdapter.mData.size - 1].isWelCome) {
                    val iterator = IMAdapter.mData.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().isWelCome) iterator.remove()
                    }
                    IMAdapter.notifyDataSetChanged()
                }
                // The third argument marks the message as this viewer's own when the sender id
                // equals MyUserId.
                IMAdapter.addData(MyMsg(con, uName, uId == MyUserId))
                // The view jumps to the newest line only when the user has not lifted a finger
                // from the chat in the last 3000 ms. A touch 1000 ms ago leaves the position
                // alone.
                if (System.currentTimeMillis() - lastTouchTime > 3000) {
                    (ui.IMRcv.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        IMAdapter.itemCount - 1, Int.MIN_VALUE
                    )
                }
            }
        }
    }

    /**
     * Handles only messages of type 1. Category 1 is skipped, 4 carries red packets and gifts, 2
     * mutes or unmutes the mic, and 100 carries JSON commands.
     */
    override fun onRecvRoomMessage(roomId: String, roomMessages: Array<out ZegoRoomMessage>) {
        roomMessages.forEach {
            if (it.messageType == 1 && it.messageCategory == 1) return@forEach
            if (it.messageType == 1 && it.messageCategory == 4) {
                ViseLog.d(it.content)
                // Any category-4 text containing "红包" announces a red packet; a logged-in viewer
                // gets its countdown dialog, from which the packet is claimed.
                // Everything else is parsed as a GiftAniModel, and parse errors are only logged.
                if (it.content.contains("红包")) {
                    checkLogin {
                        RedPacketDialogAction(it, this@AudienceActivity)()
                    }
                } else {
                    try {
                        // The content must parse as a GiftAniModel whose type matches the gift
                        // string; other types are ignored.
                        val giftAniModel: GiftAniModel = it.content.toObj<GiftAniModel>()
                        if (giftAniModel.type == "礼物") {
                            ui.gif.addData(giftAniModel)
                            getTop5()
                            val effect = giftAniModel.giftActionEffects
                            // A gift without an effect URL stops here, after the banner and
                            // ranking refresh.
                            if (effect.isNullOrEmpty()) return@forEach
                            // The touch listener calls performClick and returns false, so the
                            // touch still reaches the SVGA view.
                            ui.svg.setOnTouchListener { v, event ->
                                v.performClick()
                                if (event.action == MotionEvent.ACTION_UP) {
                                    ViseLog.d("svg")
                                }
                                false
                            }
                            ui.svg.setOnAnimKeyClickListener(object : SVGAClickAreaListener {
                                override fun onClick(clickKey: String) {
                                    ViseLog.d(clickKey)
                                }
                            })
                            // Only one effect plays at a time. isStart is set before the download,
                            // so gifts arriving while it loads or plays show no effect.
                            if (!isStart) {
                                val url = URL(effect)
                                isStart = true
                                val parser = SVGAParser(act)
                                parser.decodeFromURL(url, object : SVGAParser.ParseCompletion {
                                    override fun onComplete(videoItem: SVGAVideoEntity) {
                                        val drawable = SVGADrawable(videoItem)
                                        ui.svg.setImageDrawable(drawable)
                                        ui.svg.startAnimation()
                                        ViseLog.d("onComplete")
                                        // When the animation finishes, the player is cleared and
                                        // isStart reset so the next gift effect can play.
                                        ui.svg.callback = object : SVGACallback {
                                            override fun onPause() {}

                                            override fun onFinished() {
                                                ui.svg.clear()
                                                isStart = false
                                            }

                                            override fun onRepeat() {}

                                            override fun onStep(frame: Int, percentage: Double) {}
                                        }
                                    }

                                    override fun onError() {
                                        ViseLog.d("onFailed")
                                        isStart = false
                                    }

                                })
                            }
                        }
                    } catch (e: Throwable) {
                        ViseLog.d(e)
                    }
                }
            }
            // Matches text within the content, turning this side's microphone off or back on.
            if (it.messageType == 1 && it.messageCategory == 2) {
                if (it.content.contains("全员禁言")) {
                    liveRoom.enableMic(false)
                } else if (it.content.contains("全员解禁")) {
                    liveRoom.enableMic(true)
                }
            }
            if (it.messageType == 1 && it.messageCategory == 100) {
                // Commands are parsed inside presenterScope. Bad JSON, or a missing data field
                // that getJSONObject or getJSONArray requires, is caught and logged.
                presenterScope.launch {
                    try {
                        val obj = JSONObject(it.content)
                        // Type 1 opens the seize dialog (handleRoomMessage). Types 4 and 5 refresh
                        // the seize and cart lists, and 12 refreshes the
                        // ranking only for status 1. Type 15 requests payment only when this live
                        // ID is in the array. Any other type, including the type 2 sent by event
                        // 18, refreshes the ranking.
                        when (obj.optInt("type")) {
                            1 -> handleRoomMessage(it)
                            4 -> {
                                mPresenter.getSjData(id)
                            }
                            5 -> {
                                mPresenter.getGwcData(id)
                            }
                            12 -> {
                                val data = obj.getJSONObject("data")
                                val status = data.optInt("status")
                                if (status == 1) {
                                    mPresenter.getTop5Qz(id)
                                }
                            }
                            15 -> {
                                val array = obj.getJSONArray("data")
                                // Gathers the liveId of every element, so the payment request is
                                // sent only when this screen's live id is among them.
                                val ids = (0 until array.length()).map { index ->
                                    array.getJSONObject(index).optString("liveId")
                                }
                                if (ids.contains(id)) {
                                    mPresenter.payRoom(id)
                                }
                            }
                            else -> {
                                ViseLog.d(it.content)
                                mPresenter.getTop5Qz(id)
                            }
                        }
                    } catch (e: Throwable) {
                        ViseLog.d(e)
                    }
                }
            }
        }
    }

    /**
     * No actions are taken for big-room messages, disconnects, join requests, mix results, quality
     * reports or sound levels.
     */
    override fun onRecvBigRoomMessage(roomId: String?, bigRoomMessages: Array<out ZegoBigRoomMessage>?) {
    }

    override fun onDisconnect(errorCode: Int) {
    }

    override fun onJoinLiveRequest(seq: Int, fromUserID: String?, roomID: String?) {
    }

    override fun onMixStreamCallback(errorcode: Int, mixStreamID: String?) {
    }

    override fun onPlayQualityUpdate(quality: String?) {
    }

    override fun onPublishQualityUpdate(quality: String?) {
    }

    override fun onSoundLevelInMixStream(anchorSoundLevel: Long, audienceSoundLevel: Long) {
    }

    /**
     * For each user with updateFlag 1, unless updateType is 1, a welcome line is shown. If the
     * newest chat line is already a welcome line it is renamed to this user, so a burst of
     * arrivals reuses one line.
     */
    override fun onUserUpdate(listUser: Array<out ZegoUserState>, updateType: Int) {
        listUser.forEach {
            if (it.updateFlag == 1 && updateType != 1) {
                // The newest message is read directly. afterGetData adds a welcome line before
                // this activity is set as the IM callback.
                val msg = IMAdapter.mData[IMAdapter.mData.size - 1]
                if (msg.isWelCome) {
                    msg.name = it.userName
                    IMAdapter.notifyItemChanged(IMAdapter.mData.size - 1)
                } else {
                    IMAdapter.addData(MyMsg("", it.userName, isWelCome = true))
                }
                if (System.currentTimeMillis() - lastTouchTime > 3000) {
                    (ui.IMRcv.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        IMAdapter.itemCount - 1, Int.MIN_VALUE
                    )
                }
            }
        }
    }

    /**
     * Called when the room may be entered. It loads both rankings, sets the Zego user, binds the
     * controls and logs into mRoomID; the rest of the setup happens in the login callback.
     */
    fun afterGetData() {
        getTop5()
        mPresenter.getTop5Qz(id)
        // The user is set before loginRoom so that the login carries this viewer's id and name.
        ZegoLiveRoom.setUser(MyUserId, MyUserName)
        initViewList()
        ZGMixStreamDemo.sharedInstance().setMixStreamCallback(this)
        val zgJoinLiveHelper = ZGJoinLiveHelper.sharedInstance()
        zgJoinLiveHelper.zegoLiveRoom.setRoomConfig(true, true)
        liveRoom.loginRoom(mRoomID, 2,
            object : IZegoLoginCompletionCallback {
                // Loading is hidden whether the login succeeds or fails; a non-zero code does
                // nothing more.
                override fun onLoginCompletion(roomErrorCode: Int, streamList: Array<out ZegoStreamInfo>?) {
                    hideLoading()
                    if (roomErrorCode == 0) {
                        ui.tvStar.setVisibleOrInVisible(ui.tvStar.text.toString() != "0")
                        // An invitation with more than four streams opens normal viewing with a
                        // notice that too many are in the call; otherwise the join prompt of mode
                        // 2 is shown. A null stream list leaves the controls in mode 3.
                        if (isInvitation) {
                            streamList?.let {
                                if (it.size > 4) {
                                    updateView(1)
                                    this@AudienceActivity.showIosDialog(
                                        "",
                                        "当前连麦人数过多!",
                                        {}
                                    )
                                } else {
                                    updateView(2)
                                }
                            }
                        } else updateView(1)

                        // Announces the entry with MainEvent 5, the counterpart of MainEvent 6
                        // sent from onDestroy.
                        val obj = JSONObject()
                        obj.put("roomId", mRoomID)
                        obj.put("userId", MyUserId)
                        obj.put("nickName", MyUserName)
                        eventbus.post(MainEvent(5, obj = obj))
                        IMAdapter.addData(MyMsg("", MyUserName, isWelCome = true))
                        (ui.IMRcv.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                            IMAdapter.itemCount - 1, Int.MIN_VALUE
                        )
                        // The IM and mix-publisher callbacks are set only after a successful
                        // login, so the chat and user callbacks start after the welcome line
                        // exists.
                        liveRoom.setZegoIMCallback(this@AudienceActivity)
                        ZGMixStreamPublisher.sharedInstance()
                            .setMixStreamPublisherCallback(this@AudienceActivity)
                        streamList?.let { list ->
                            if (list.isNotEmpty()) {
                                // Remembers the anchor's stream.
                                list.firstOrNull { it.userID == mAnchorID }?.let {
                                    playStreamID = it.streamID
                                }
                                val mixStreamID =
                                    ZGMixStreamDemo.sharedInstance().getMixStreamID(list)
                                // An empty mix id keeps the value already held.
                                if (mixStreamID != "") {
                                    this@AudienceActivity.mixStreamID = mixStreamID
                                }
                                if (isDebug()) {
                                    ViseLog.d(list)
                                    ViseLog.d("登录房间成功 roomId : " + mRoomID)
                                }

                                // Each existing stream takes its list position as its slot. For
                                // example, three streams get slots 0, 1 and 2 before switchMix
                                // renumbers them.
                                streamList.forEachIndexed { index, info ->
                                    val model = ZegoModel()
                                    model.userID = info.userID
                                    model.userName = info.userName
                                    model.extraInfo = info.extraInfo
                                    model.streamID = info.streamID
                                    model.index = index
                                    mPlayStreamIDs.add(model)
                                }
                                switchMix()
                            }
                        }
                    }
                }
            })
    }

    /**
     * JSON copy of the room data, passed to the anchor info, share and detail pages.
     */
    var mCreateLiveJson = ""
    /**
     * Stores the room and anchor, fills the header, and picks how to enter. Invitations go
     * straight in. Otherwise watchMode 1 enters, 2 opens the password page, 3 checks payment, and
     * any other value does nothing.
     */
    override fun onResult(data: CreateLive) {
        if (data.liveType == 2) {
            ui.ivLianMai.gone()
        }
        // The follow button is reset to not followed until the status request for this anchor
        // returns.
        isAttention(false)
        attentionPresenter.getStatus(data.userId ?: "")
        mRoomID = data.roomId ?: ""
        mCreateLiveJson = gson.toJson(data)
        mCreateLive = data
        mAnchorID = data.userId ?: ""
        ui.tvStar.text = data.likeNum.stripZeros()
        ui.tvStarTop.text = data.likeNum.stripZeros()
        ui.tvNum.text = data.totalNum.stripZeros()
        ui.tvName.text = data.title
        ui.ivHead.load(data.headPortrait)
        ui.tvName.run {
            isFocusable = true
            setMarqueeRepeatLimit(-1)
            isFocusableInTouchMode = true
        }
        ui.ivEwm.setVisibleOrGone(data.officialNo.isNotNullOrEmpty())
        // When entering waits on the password page or payment, afterGetData is reached later
        // through AudienceEvent 5.
        if (isInvitation) afterGetData()
        else when (data.watchMode) {
            1 -> {
                afterGetData()
            }
            2 -> {
                startActivity(
                    Intent(
                        this,
                        ValidPasswordActivity::class.java
                    ).fillIntentArguments("liveId" to id)
                )
                overridePendingTransition(
                    R.anim.alpha_ac_in, R.anim.alpha_ac_out
                )
            }
            3 -> {
                mPresenter.isPayRoom(id)
            }
        }
    }

    override fun onResult(data: WXPayInfo) {
        wxPay(data)
    }

    fun showSeizeDialog() {
        seizeDialog.show(supportFragmentManager, "抢占商机弹窗")
    }

    fun showQZ() {
        qiangZhanDialog.show(supportFragmentManager, "抢占")
    }

    fun showShopCart() {
        shoppingCartDialog.show(supportFragmentManager, "购物车")
    }

    fun showBuyNumFragment() {
        buyNum.show(supportFragmentManager, "购买数量")
    }

    var fufeiDialog: FastDialog? = null
    var endtime = 0L
    fun showSelectPaymentMethod() {
        selectPaymentMethodFragment.show(supportFragmentManager, "选择支付方式")
    }

    /**
     * Built on first use by SeizeDialogFactory.
     */
    val seizeDialog: SeizeDialogFragment by lazy(SeizeDialogFactory)
    var isShowRed = false

    val qiangZhanDialog by lazy {
        // liveData is copied from mCreateLive once, at first access.
        QiangZhanDialog().also { it.liveData = mCreateLive }
    }
    val shoppingCartDialog: ShoppingCartDialog by lazy { ShoppingCartDialog() }
    val buyNum: BuyNumFragment by lazy { BuyNumFragment() }
    val selectPaymentMethodFragment: SelectPaymentMethodFragment by lazy { SelectPaymentMethodFragment() }

    /**
     * Type 1 fills and shows the seize dialog and type 2 the cart. If that dialog is already open,
     * the new list is dropped so the visible list does not change under the user.
     */
    override fun onResult(type: Int, list: List<Commodity>) {
        when (type) {
            1 -> {
                if (qiangZhanDialog.dialog?.isShowing == true) return
                qiangZhanDialog.mAdapter.replaceData(list)
                qiangZhanDialog.show(supportFragmentManager, "抢占")
            }
            2 -> {
                if (shoppingCartDialog.dialog?.isShowing == true) return
                shoppingCartDialog.mAdapter.replaceData(list)
                showShopCart()
            }
        }
    }

    var num = 0

    override fun onResult(data: GetHongBao) {
        // Closes any previous result dialog and shows what the claim brought: the coins won
        // (type 1) or the missed-it page.
        val ui = OpenRedPackageUI()
        cdg?.dismiss()
        customDialog(ui).transparent(RedPackageDialogInit(ui, data))
    }

    /**
     * Builds the order for the paid live, with the same value for totalAmount and amount and
     * payType 1. It closes the paywall and opens the payment page with class 1.
     */
    override fun onResult(data: PayRoom) {
        val obj = JSONObject()
        obj.put("goodsCode", data.codeNo)
        obj.put("liveId", mCreateLive?.liveId)
        obj.put("goodsName", data.name)
        obj.put("goodsDescribe", data.description)
        obj.put("payType", 1)
        obj.put("totalAmount", data.amount)
        obj.put("amount", data.amount)
        fufeiDialog?.dismiss()
        startActivity(
            Intent(
                this,
                SelectPaymentMethodActivity::class.java
            ).fillIntentArguments(
                "data" to obj.toString(),
                "class" to 1
            )
        )
        overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
    }

    /**
     * Attached to top5QzRcv in initViewList; onTop5Qz replaces its whole list.
     */
    val top5QzAdapter = Top5QzAdapter(null)
    override fun onTop5Qz(list: List<Top5Qz>) {
        top5QzAdapter.replaceData(list)
    }

    var cdg: FastDialog? = null
    /**
     * The room cannot be loaded; loading stops and the dialog's action closes the screen.
     */
    override fun failed() {
        hideLoading()
        showIosDialog("", "当前直播不存在", {
            finish()
        })
    }

    /**
     * sj shows the seize button and gl the cart. The chat input's left margin becomes wProportion
     * * 144 px with the cart or * 20 px without it, for example 72 px or 10 px at a proportion of
     * 0.5.
     */
    override fun isShow(sj: Boolean, gl: Boolean) {
        ui.ivQiangZhan.setVisibleOrGone(sj)
        ui.rlShangpin.setVisibleOrGone(gl)
        (ui.et.layoutParams as RelativeLayout.LayoutParams).apply {
            leftMargin = (wProportion * if (gl) 144 else 20).toInt()
        }
        // Each call sets a new click handler on the cart that requests the cart list.
        ui.rlShangpin.throttleClicks {
            mPresenter.getGwcData(id)
        }
    }

    /**
     * The dialog is built once and reused. It shows the live's price; back and its back button
     * finish the activity, and the other button requests payment.
     */
    override fun fufei() {
        val ui = FuFeiDialogUI()
        if (fufeiDialog == null) fufeiDialog = customDialog(ui)
        fufeiDialog?.transparent(FuFeiDialogInit(this, ui))
        fufeiDialog?.backAction = {
            finish()
        }
    }

    /**
     * Returns the lowest slot from 0 to 4 that no model holds. For example, held slots [0, 2] give
     * 1, and all five held give -1.
     */
    fun getAddIndex(): Int {
        val indexs = mutableListOf<Int>()
        mPlayStreamIDs.forEach {
            indexs.add(it.index)
        }
        if (!indexs.contains(0)) return 0
        if (!indexs.contains(1)) return 1
        if (!indexs.contains(2)) return 2
        if (!indexs.contains(3)) return 3
        if (!indexs.contains(4)) return 4
        return -1
    }

    /**
     * Each call replaces the button's click handler. When followed, it opens the anchor detail
     * page; when not, it sends a follow request for the anchor.
     */
    override fun isAttention(attention: Boolean) {
        if (attention) {
            ui.tvGuanzhu.setBackgroundResource(R.mipmap.icon_attentioned)
            ui.tvGuanzhu.checkLoginClicks {
                startActivity(
                    Intent(
                        this,
                        AnchorInfoDetailActivity::class.java
                    ).fillIntentArguments("data" to mCreateLiveJson)
                )
                overridePendingTransition(
                    R.anim.alpha_ac_in, R.anim.alpha_ac_out
                )
            }
        } else {
            ui.tvGuanzhu.setBackgroundResource(R.mipmap.icon_attention)
            ui.tvGuanzhu.checkLoginClicks {
                attentionPresenter.attention(mCreateLive?.userId)
            }
        }
    }

    override fun updateAttentionStatus(userID: String, status: Int) {

    }
}
