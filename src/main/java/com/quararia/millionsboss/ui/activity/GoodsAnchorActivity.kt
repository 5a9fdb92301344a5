/*
 * Runs the broadcaster side of a live goods-selling room on the Zego live SDK, from a setup form
 * (title, cover, category, chosen goods) through publishing and stream mixing. afterInitView
 * registers an external video capture factory, reads roomId and id from the intent and calls
 * afterGetData, which sets the Zego user, logs into the room and wires the chat list. When a
 * CreateLive result arrives, onResult switches to the live layout and calls publish; a successful
 * publish state then triggers push, which places every stream in mPlayStreamIDs on a 750 by 1334
 * mix layout. EventBus events from other screens open beauty, filter, camera, share and ranking
 * actions, or update the chosen goods count. Custom room commands update the viewer and like
 * counters or add chat messages.
 */
package com.quararia.millionsboss.ui.activity

import android.content.Intent
import android.view.Gravity
import android.view.MotionEvent
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.leaf.library.StatusBarUtil
import com.quararia.millionsboss.R
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.activity.helper.JoinLivePlayer
import com.quararia.millionsboss.ui.activity.helper.ZGJoinLiveHelper
import com.quararia.millionsboss.ui.activity.helper.ZGMixStreamDemo
import com.quararia.millionsboss.ui.activity.helper.ZGMixStreamPublisher
import com.quararia.millionsboss.ui.activity.helper.ZGVideoCaptureForMediaPlayer
import com.quararia.millionsboss.ui.activity.helper.ZegoModel
import com.quararia.millionsboss.ui.activity.helper.getAcpForZeGo
import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.contract.AnchorContract
import com.quararia.millionsboss.ui.contract.CreateLiveContract
import com.quararia.millionsboss.ui.contract.UpImgContract
import com.quararia.millionsboss.ui.event.AnchorEvent
import com.quararia.millionsboss.ui.event.ChooseGoodsEvent
import com.quararia.millionsboss.ui.event.CommodityId
import com.quararia.millionsboss.ui.fragment.AnchorGoodsFragment
import com.quararia.millionsboss.ui.fragment.MyGiftFragment
import com.quararia.millionsboss.ui.fragment.SeekBarFragment
import com.quararia.millionsboss.ui.layout.GoodsAnchorActivityUI
import com.quararia.millionsboss.ui.layout.pop.HongbaoPopwindow
import com.quararia.millionsboss.ui.layout.pop.LianmaiPopwindow
import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.ui.model.CreateLive
import com.quararia.millionsboss.ui.model.HongBao
import com.quararia.millionsboss.ui.model.LiveType
import com.quararia.millionsboss.ui.model.MyMsg
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.ui.model.Top5
import com.quararia.millionsboss.ui.model.Top5Qz
import com.quararia.millionsboss.ui.presenter.AnchorPresenter
import com.quararia.millionsboss.ui.presenter.CreateLivePresenter
import com.quararia.millionsboss.ui.presenter.UpImgPresenter
import com.quararia.millionsboss.utils.bottomSheets
import com.quararia.millionsboss.utils.fillIntentArguments
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.setVisibleOrInVisible
import com.quararia.millionsboss.utils.showIosDialog
import com.quararia.millionsboss.utils.stripZeros
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.widget.PorterDuffXfermodeDecoration
import com.opensource.svgaplayer.SVGAParser
import com.pawegio.kandroid.textWatcher
import com.vise.log.ViseLog
import com.zego.zegoavkit2.ZegoExternalVideoCapture
import com.zego.zegoavkit2.ZegoMediaPlayer
import com.zego.zegoavkit2.mixstream.ZegoMixStreamInfo
import com.zego.zegoliveroom.ZegoLiveRoom
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback
import com.zego.zegoliveroom.constants.ZegoAvConfig
import com.zego.zegoliveroom.entity.ZegoStreamInfo

import czh.adapter.AnkoAdapter
import czh.fast.lib.utils.fillIntentArguments as fillLibIntentArguments
import czh.fast.lib.utils.showDialog
import czh.fast.lib.utils.visible
import czh.fast.lib.utils.gone

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.setContentView
import org.jetbrains.anko.sdk27.coroutines.onTouch
import org.jetbrains.anko.toast
import org.json.JSONObject

/**
 * One instance holds all room state and receives callbacks for publishing, stream mixing, the
 * anchor presenter, live creation (including category types) and image upload.
 */
class GoodsAnchorActivity : AnkoActivity(), ZGMixStreamPublisher.MixStreamPublisherCallback, ZGMixStreamDemo.MixStreamCallback, AnchorContract.View, CreateLiveContract.View, UpImgContract.View {

    override fun onTop5Qz(it: List<Top5Qz>) {
    }

    val ui = GoodsAnchorActivityUI()
    /**
     * Set first from the intent's roomId extra, then replaced by the server's roomId in onResult;
     * an empty value there ends the screen with an error dialog.
     */
    var mRoomID = ""

    /**
     * Serves as the published stream ID and as the key for the goods and gift fragments and the
     * top list request; onResult may replace the intent value.
     */
    var liveId = ""

    /**
     * Computed once, on first access, by the given initializer; used as the Zego user ID, as the
     * published stream's userID and to flag chat messages sent by this user.
     */
    val MyUserId: String by lazy(GoodsAnchorActivityMyUserId)

    val MyUserName: String by lazy(GoodsAnchorActivityMyUserName)

    /**
     * 正在连麦的视频流
     */
    private var mPlayStreamIDs: MutableList<ZegoModel> = mutableListOf()

    /**
     * True only while ChooseGoodsEvent carries a non-empty goods list.
     */
    var isChooseGoods = false
    /**
     * Pairs matched on first against incoming join requests; second is copied into the
     * JoinLivePlayer, and requests from IDs not listed here are dropped.
     */
    internal val Users: ArrayList<Pair<String, String>> = ArrayList()
    /**
     * Pending join requests, holding at most one entry per user ID.
     */
    internal var requestJoinLivePlayer: MutableList<JoinLivePlayer> = mutableListOf()

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    val mPresent = AnchorPresenter(this)

    val mVal: ArrayList<MyMsg> by lazy {
        GoodsAnchorMValInitializer()
    }
    val IMAdapter: AnkoAdapter<MyMsg> by lazy {
        GoodsAnchorActivityImAdapterFactory(this)()
    }


    /**
     * An empty mCreateLiveJson means no live was created yet, so back closes at once; otherwise
     * the user must confirm, and EndLiveActivity receives the serialized CreateLive as "data"
     * before this screen finishes.
     */
    override fun onBackPressed() {
        if (mCreateLiveJson == "") {
            super.onBackPressed()
        } else
            showIosDialog("退出直播", "退出直播间后将无法再次进入，确定结束直播吗？") {
                val intent = Intent(this, EndLiveActivity::class.java)
                fillIntentArguments(intent, arrayOf<Pair<String, Any?>>("data" to mCreateLiveJson))
                startActivity(intent)
                // Called right after startActivity so the fade animations apply to this
                // transition.
                overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                super.onBackPressed()
            }
    }

    /**
     * Same confirm-and-end flow as back, but it does not check mCreateLiveJson first and ends with
     * finish().
     */
    fun leave() {
        showIosDialog("退出直播", "退出直播间后将无法再次进入，确定结束直播吗？") {
            val intent = Intent(this, EndLiveActivity::class.java)
            fillIntentArguments(intent, arrayOf<Pair<String, Any?>>("data" to mCreateLiveJson))
            startActivity(intent)
            overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
            finish()
        }
    }

    var mCreateLive: CreateLive? = null
    /**
     * Empty until onResult serializes the created live; onBackPressed treats empty as "not live
     * yet", and the share and end screens receive this string.
     */
    var mCreateLiveJson = ""
    /**
     * The capture factory is installed before afterGetData logs in and before publish can start
     * later, so the ordering here matters.
     */
    override fun afterInitView() {
        StatusBarUtil.setTransparentForWindow(this)
        SVGAParser.shareParser().init(this)
        getAcpForZeGo({}, {})
        //初始化创建一个外部视频采集对象
        zgMediaPlayerVideoCapture = ZGVideoCaptureForMediaPlayer.ZGMediaPlayerVideoCapture()
        zgVideoCaptureForMediaPlayer = ZGVideoCaptureForMediaPlayer(zgMediaPlayerVideoCapture)
        ZegoExternalVideoCapture.setVideoCaptureFactory(zgVideoCaptureForMediaPlayer, 1)
        // Both values come from intent extras; afterGetData needs mRoomID for loginRoom and liveId
        // for the mix stream name.
        mRoomID = optString("roomId")
        liveId = optString("id")
        afterGetData()

    }


    /**
     * Releases the shared live room, stops event delivery, then stops the media player, clears its
     * callbacks so they no longer reach this activity, uninitializes it and drops the reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        ZGJoinLiveHelper.sharedInstance().releaseZegoLiveRoom()
        EventBus.getDefault().unregister(this)
        zegoMediaPlayer?.stop()
        zegoMediaPlayer?.setCallback(null)
        zegoMediaPlayer?.setVideoPlayCallback(null, 0)
        zegoMediaPlayer?.uninit()
        zegoMediaPlayer = null
    }

    /**
     * 美颜级别
     */
    var polishStep = 0
    /**
     * Current camera choice passed to setFrontCam; true means front, and it starts as true.
     */
    var isQz = true
    /**
     * EventBus throws if the same subscriber registers twice, so the check lets onStart run on
     * every return; unregistering happens only in onDestroy.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    /**
     * Offset added to the server's viewsNumber before it is shown.
     */
    var num = 0

    /**
     * Type codes map as follows: 5 opens the beauty slider, 6 the filter sheet, 7 switches camera,
     * 2 reloads the top list, 4 opens ShareActivity with the live JSON; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: AnchorEvent) {
        when (e.type) {
            5 -> meiyan()
            6 -> lvjing()
            7 -> setQz()
            2 -> {
                getTop5()
            }
            4 -> {
                val intent = Intent(this, ShareActivity::class.java)
                fillIntentArguments(intent, arrayOf<Pair<String, Any?>>("data" to mCreateLiveJson))
                startActivity(intent)
                overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
            }
        }
    }

    /**
     * A null or empty list resets the selection and sets the badge to "0", the text that
     * createLive's watcher and start button treat as "no goods".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: ChooseGoodsEvent) {
        if (e.commodityIds.isNullOrEmpty()) {
            isChooseGoods = false
            commodityIds = null
            ui.tvGoodsNum.text = "0"
            ui.tvGoodsNum.setVisibleOrInVisible(false)
        } else {
            isChooseGoods = true
            commodityIds = e.commodityIds
            val size = commodityIds?.size ?: 0
            ui.tvGoodsNum.text = size.toString()
            ui.tvGoodsNum.setVisibleOrInVisible(size != 0)
        }
    }


    /**
     * Wires the input box and the toolbar buttons; afterGetData calls it once during setup.
     */
    private fun initViewList() {
        ui.et.setOnClickListener {
            KeyMapOnClickListener(this).onClick(it)
        }
        //更多
        ui.ivGengduo.throttleClicks {
            MoreToolClickAction(this)(it)
        }
        //商品
        ui.ivShangpin.throttleClicks {
            AnchorGoodsFragment(liveId).show(supportFragmentManager, "商品")
        }
        //红包
        ui.ivHongBao.throttleClicks {
            // The red-packet popup is built lazily on first tap and anchored to the bottom of the
            // window.
            hongbaoPop.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
        }
        //送礼
        ui.ivLiwu.throttleClicks {
            MyGiftFragment(liveId).show(supportFragmentManager, "礼物")
        }


    }


    /**
     * 推流
     */
    private fun publish() {
        // Registers the anchor's own stream as index 0, which push lays out full screen, using
        // liveId as stream ID; mixing waits until onPublishStateUpdate reports success.
        val model = ZegoModel()
        model.userID = MyUserId
        model.userName = MyUserName
        model.streamID = liveId
        model.index = 0
        model.isPush = true
        mPlayStreamIDs.add(model)
        ZGMixStreamPublisher.sharedInstance().startPublish(liveId, 2, ui.ttvs)
    }

    /**
     * Routes room IM messages to RoomImCallback, which receives this activity.
     */
    internal fun initRoom() {
        // 直播间IM消息回调
        ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.setZegoIMCallback(RoomImCallback(this))
    }

    /**
     * Rebuilds the mix layout from scratch: the previous config is cleared, each stream with a
     * non-empty ID gets a rectangle chosen by its index (0 full screen, 1 to 4 tiles along the
     * bottom), and indexes outside 0 to 4 are skipped.
     */
    private fun push() {
        ZGMixStreamDemo.sharedInstance().clearMixStream()
        mPlayStreamIDs.forEach {
            if (it.streamID != "") {
                when (it.index) {
                    0 -> {
                        //作为全屏的视频
                        val pInfo = ZegoMixStreamInfo()
                        pInfo.streamID = it.streamID//流ID
                        zegoAvConfig = ZGMixStreamPublisher.sharedInstance().zegoAvConfig
                        pInfo.soundLevelID = 1001
                        //左上角坐标
                        if (it.isMP4) {
                            pInfo.left = 0
                            // For MP4 the full-screen slot becomes a band centered at y 667, half
                            // of 1334, with height f times 750; with f 0.5 that gives top 479 and
                            // bottom 854 after truncation.
                            pInfo.top = (667 - f * 750 / 2).toInt()
                            pInfo.right = 750//预设右下方坐标
                            pInfo.bottom = (667 + f * 750 / 2).toInt()
                        } else {
                            pInfo.left = 0
                            pInfo.top = 0
                            pInfo.right = 750
                            pInfo.bottom = 1334
                        }
                        ZGMixStreamDemo.sharedInstance().prepareMixStreamInfo(pInfo)
                    }
                    1 -> {
                        //作为左下角视频
                        val pInfo = ZegoMixStreamInfo()
                        pInfo.streamID = it.streamID//流ID
                        zegoAvConfig = ZGMixStreamPublisher.sharedInstance().zegoAvConfig
                        pInfo.soundLevelID = 1001
                        //左上角坐标
                        if (it.isMP4) {
                            pInfo.left = 30
                            // Without MP4 each tile is a 159 by 159 square from y 1035 to 1194;
                            // with MP4 the height shrinks to f times 159 around y 1114, so f 0.5
                            // gives 1074 to 1153.
                            pInfo.top = (1114 - f * 159 / 2).toInt()
                            pInfo.right = 189//预设右下方坐标
                            pInfo.bottom = (1114 + f * 159 / 2).toInt()
                        } else {
                            pInfo.left = 30
                            pInfo.top = 1035
                            pInfo.right = 189//预设右下方坐标
                            pInfo.bottom = 1194
                        }
                        ZGMixStreamDemo.sharedInstance().prepareMixStreamInfo(pInfo)
                    }
                    2 -> {
                        //作为底部视频
                        val pInfo = ZegoMixStreamInfo()
                        pInfo.streamID = it.streamID//流ID
                        zegoAvConfig = ZGMixStreamPublisher.sharedInstance().zegoAvConfig
                        pInfo.soundLevelID = 1001
                        //左上角坐标
                        if (it.isMP4) {
                            pInfo.left = 207
                            pInfo.top = (1114 - f * 159 / 2).toInt()
                            pInfo.right = 366//预设右下方坐标
                            pInfo.bottom = (1114 + f * 159 / 2).toInt()
                        } else {
                            pInfo.left = 219
                            pInfo.top = 1035
                            pInfo.right = 378//预设右下方坐标
                            pInfo.bottom = 1194
                        }
                        ZGMixStreamDemo.sharedInstance().prepareMixStreamInfo(pInfo)
                    }
                    3 -> {
                        //作为底部视频
                        val pInfo = ZegoMixStreamInfo()
                        pInfo.streamID = it.streamID//流ID
                        zegoAvConfig = ZGMixStreamPublisher.sharedInstance().zegoAvConfig
                        pInfo.soundLevelID = 1001
                        //左上角坐标
                        if (it.isMP4) {
                            pInfo.left = 384
                            pInfo.top = (1114 - f * 159 / 2).toInt()
                            pInfo.right = 543//预设右下方坐标
                            pInfo.bottom = (1114 + f * 159 / 2).toInt()
                        } else {
                            pInfo.left = 384
                            pInfo.top = 1035
                            pInfo.right = 543//预设右下方坐标
                            pInfo.bottom = 1194
                        }
                        ZGMixStreamDemo.sharedInstance().prepareMixStreamInfo(pInfo)
                    }
                    4 -> {
                        //右下角
                        val pInfo = ZegoMixStreamInfo()
                        pInfo.streamID = it.streamID//流ID
                        zegoAvConfig = ZGMixStreamPublisher.sharedInstance().zegoAvConfig
                        pInfo.soundLevelID = 1001
                        //左上角坐标
                        if (it.isMP4) {
                            pInfo.left = 561
                            pInfo.top = (1114 - f * 159 / 2).toInt()
                            pInfo.right = 720//预设右下方坐标
                            pInfo.bottom = (1114 + f * 159 / 2).toInt()
                        } else {
                            pInfo.left = 561
                            pInfo.top = 1035
                            pInfo.right = 720//预设右下方坐标
                            pInfo.bottom = 1194
                        }
                        ZGMixStreamDemo.sharedInstance().prepareMixStreamInfo(pInfo)
                    }
                }
            }
        }
        ViseLog.d("mixStreamID:" + mixStreamID)
        // The output name is mixStreamID, built as "mix_" plus liveId in afterGetData.
        ZGMixStreamDemo.sharedInstance().startMixStream2(mixStreamID)
    }


    /**
     * Shows the local camera preview in ui.ttvs, the same view publish passes to the publisher.
     */
    internal fun preview() {
        ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.setPreviewViewMode(1)
        ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.setPreviewView(ui.ttvs)
        ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.startPreview()
    }

    /**
     * Each call flips the camera: starting from front, one call switches to rear and the next back
     * to front.
     */
    fun setQz() {
        isQz = !isQz
        ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.setFrontCam(isQz)
    }


    /**
     * Adds a request only when the sender is in Users and has no request pending, so a repeated
     * request keeps the first seq; in the add call, it refers to the outer Pair again because the
     * inner loop has ended.
     */
    override fun onJoinLiveRequest(seq: Int, fromUserID: String?, roomID: String?) {
        Users.forEach {
            if (it.first == fromUserID) {
                val p = JoinLivePlayer(seq, it.first, it.second)
                var b = false
                requestJoinLivePlayer.forEach {
                    if (it.id == fromUserID) {
                        b = true
                    }
                }
                if (!b) {
                    requestJoinLivePlayer.add(JoinLivePlayer(seq, it.first, it.second))
                    updateNumber()
                }
            }
        }
    }

    override fun onStreamExtraInfoUpdated(zegoStreamInfos: Array<out ZegoStreamInfo>?, roomID: String?) {

    }

    override fun onStreamUpdated(type: Int, zegoStreamInfos: Array<out ZegoStreamInfo>, roomID: String?) {

    }

    override fun onKickOut() {
    }

    override fun onDisconnect(errorCode: Int) {
    }

    override fun onPlayStateUpdate(stateCode: Int, streamID: String?) {
    }

    override fun onPlayQualityUpdate(quality: String?) {
    }


    /**
     * Code 0 means the publish succeeded, and only then is the mix layout built; failures are only
     * logged.
     */
    override fun onPublishStateUpdate(stateCode: Int, streamID: String) {
        if (stateCode != 0) {
            ViseLog.d("onPublishStateUpdate 失败,streamID:$streamID")
        } else {
            push()
        }
    }

    override fun onPublishQualityUpdate(quality: String?) {
    }

    override fun onRecvEndJoinLiveCommand(fromUserId: String?, fromUserName: String?, roomID: String?) {
    }

    /**
     * 收到自定义消息
     */
    override fun onRecvCustomCommand(roomID: String?, userName: String?, fromUserId: String?, channelName: String?) {
        // The fromUserId argument carries a JSON object with content, name and userId fields; a
        // payload that is not a JSON object makes this constructor throw.
        val json = JSONObject(fromUserId)
        val content = json.optString("content")
        val fromUserName = json.optString("name")
        val userId1 = json.optString("userId")
        //如果是点赞数
        when (userId1) {
            "viewsNumber" -> try {
                // Content "120" with num 0 shows 120; non-numeric content throws, is logged, and
                // leaves the old count.
                ui.tvNum.text = (content.toInt() + num).toString()
            } catch (t: Throwable) {
                ViseLog.d(t)
            }
            "likeNum" -> try {
                ui.tvStar.text = content
            } catch (t: Throwable) {
                ViseLog.d(t)
            }

            else -> {
                //当最后一条属于欢迎消息时剔除所有欢迎消息
                if (IMAdapter.mData[IMAdapter.mData.size - 1].isWelCome) {
                    IMAdapter.mData.iterator().apply {
                        while (hasNext()) {
                            if (next().isWelCome) {
                                remove()
                            }
                        }
                    }.also {
                        IMAdapter.notifyDataSetChanged()
                    }
                }
                // The third argument marks the message as the anchor's own when its userId equals
                // MyUserId.
                IMAdapter.addData(MyMsg(content, fromUserName, userId1 == MyUserId))
                // Auto-scroll to the newest message happens only if the user last lifted a finger
                // from the list more than 3 seconds ago, as recorded by the touch listener in
                // afterGetData.
                if (System.currentTimeMillis() - lastTouchTime > 3000)
                    (ui.IMRcv.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(IMAdapter.itemCount - 1, Int.MIN_VALUE)
            }
        }

    }

    override fun onSoundLevelInMixStream(anchorSoundLevel: Long, audienceSoundLevel: Long) {
        ViseLog.d("anchorSoundLevel:" + anchorSoundLevel + ",audienceSoundLevel:" + audienceSoundLevel)
    }

    /**
     * Mixing results are only logged; a failed mix does not retry or change the screen.
     */
    override fun onMixStreamCallback(errorcode: Int, mixStreamID: String?) {
        if (errorcode != 0) {
            ViseLog.d("混流失败！，errorcode：$errorcode")
        } else {
            ViseLog.d("混流成功")
        }

    }

    /**
     * 最后结果，刷新页面
     */
    override fun onResult(it: CreateLive) {
        // Stores the JSON form for the share and end screens and for the back-press check, then
        // takes the server's room and live IDs, replacing the intent values.
        mCreateLiveJson = gson.toJson(it)
        mCreateLive = it
        ui.tvStar.text = it.likeNum.stripZeros()
        mRoomID = it.roomId ?: ""
        liveId = it.liveId ?: ""
        ui.ivHead.load(it.headPortrait)
        // An empty roomId ends the screen after the dialog; otherwise the live layout is shown,
        // publishing starts and the top list is loaded.
        if (mRoomID == "")
            showDialog(this, "房间信息错误") {
                finish()
            }
        else {
            updateView(3)
            publish()
            getTop5()
        }
    }

    /**
     * Runs the same refresh as onResult, then confirms creation with a toast.
     */
    override fun onSuccess(it: CreateLive) {
        onResult(it)
        Toast.makeText(this, "创建直播成功", Toast.LENGTH_SHORT).show()
    }

    /**
     * Serialized and passed to ChooseGoodsActivity as commodityIds; with no selection Gson writes
     * the text null.
     */
    var commodityIds: List<CommodityId>? = null

    /**
     * Shows the setup card; the second watcher shows ui.ll only while the title, tvtxt and a goods
     * count other than "0" are all present.
     */
    fun createLive() {
        ui.cvCreate.visible()
        ui.rlShangpin.visible()
        ui.etName.textWatcher { afterTextChanged(GoodsAnchorActivityTextWatcher(ui)) }
        ui.etName.textWatcher {
            afterTextChanged { editable ->
                ui.ll.setVisibleOrInVisible(editable?.isNotEmpty() == true &&
                        ui.tvtxt.text.isNotEmpty() && ui.tvGoodsNum.text != "0")
            }
        }
        ui.selectGoods.throttleClicks {
            val intent = Intent(this, ChooseGoodsActivity::class.java)
            fillLibIntentArguments(intent, arrayOf<Pair<String, Any?>>("isShow" to false, "commodityIds" to gson.toJson(commodityIds)))
            startActivity(intent)
        }

        ui.cvCover.throttleClicks(onNext = GoodsAnchorActivityCreateLiveClick(this))

        ui.bvbq.throttleClicks {
            // The live types arrive later in onResult(MutableList<LiveType>), which opens the
            // category picker.
            mCreateLivePresenter.getLiveType(2)
        }

        // Checks in order: title, goods badge not empty, badge not "0", cover uploaded, category
        // chosen (bvbq no longer shows "选择标签"); only then hides the start layouts and submits.
        ui.tvGo.setOnClickListener {
            if (ui.etName.text.toString().isNotEmpty()) {
                if (ui.tvGoodsNum.text != "") {
                    if (ui.tvGoodsNum.text != "0") {
                        if (publicityCover == "") {
                            toast("请上传封面")
                        } else {
                            if (ui.bvbq.getText() == "选择标签") {
                                toast("请选择直播分类")
                            } else {
                                ui.rlExchange.gone()
                                ui.rlStart.gone()
                                // updateView has no case for 2, so this call leaves visibility
                                // unchanged.
                                updateView(2)
                                GoodsAnchorActivitySubmitClick(ui, this).onClick(it)

                            }
                        }

                    } else {
                        // Clearing the badge makes the next tap fail at the empty-text check,
                        // which shows the same toast.
                        ui.tvGoodsNum.text = ""
                        toast("请选择商品")
                    }
                } else {
                    toast("请选择商品")
                }
            } else {
                toast("请输入直播标题")
            }
        }
    }

    /**
     * Height-to-width factor for MP4 streams in push; 0.5 makes a 750-wide slot 375 tall.
     */
    private var f = 0.5f

    /**
     * Set once in afterGetData from the intent's id; it is not recomputed when onResult replaces
     * liveId.
     */
    private var mixStreamID = ""

    private var playerType = 0

    /**
     * 1 shows the setup layout, 3 the live layout; any other value changes nothing.
     */
    fun updateView(type: Int) {
        when (type) {
            1 -> {
                ui.rlStart.visible()
                ui.rlliving.gone()
            }
            3 -> {
                ui.rlliving.visible()
                ui.rlStart.gone()
            }
        }
    }

    /**
     * polishStep keeps the last slider value so reopening restores it; a value of 50 sets polish
     * to 50*16/100 = 8.0 and whitening to 0.5.
     */
    fun meiyan() {
        SeekBarFragment().also {
            it.show(supportFragmentManager, "美颜")
            it.setPress(polishStep)
            it.action = {
                polishStep = it
                ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.setPolishStep(it * 16 / 100f)
                ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.setWhitenFactor(it / 100f)

            }
        }
    }

    /**
     * Offers 14 named filters; FilterAction receives the choice.
     */
    fun lvjing() {
        bottomSheets(
                "选择滤镜", arrayOf("原图", "简洁", "黑白", "老化", "哥特", "锐色", "淡雅", "酒红", "青柠", "浪漫", "光晕", "蓝调", "梦幻", "夜色"), FilterAction)
    }

    /**
     * Copied from the publisher on each push pass.
     */
    var zegoAvConfig: ZegoAvConfig? = null

    /**
     * 进行直播的view
     */
    fun afterGetData() {
        // The user identity is set before loginRoom, and mixStreamID is built before any publish
        // can trigger push.
        updateView(1)
        //初始化
        ZegoLiveRoom.setUser(MyUserId, MyUserName)
        mixStreamID = "mix_$liveId"
        ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.enableBeautifying(5)

        //初始化点击事件
        initViewList()
        ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.setRoomConfig(true, true)
        //进入房间
        ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.loginRoom(mRoomID, 1, IZegoLoginCompletionCallback { errorCode, zegoStreamInfos ->
            if (errorCode == 0) {
                ViseLog.d("直播间连接成功,streamId:${zegoStreamInfos.firstOrNull()?.streamID},errorCode:$errorCode")
                GoodsAnchorActivityLoginCallback(ui, this).onLoginCompletion(errorCode, zegoStreamInfos)
                //延迟一秒播放动画
                asyncMain(1000) {
                    ui.tvEd.stop()
                    ui.tvEd.visible()
                    ui.tvEd.player
                            .speed(600L)//设置帧率
                            .textColor(resources.getColor(R.color.b_white))//设置字体颜色
                            .textSize(14f)//设置字体大小
                            .add("欢迎你加入直播间")//加入字符串
                            .start()
                }
                asyncMain(7000) {
                    ui.tvEd.stop()
                    ui.tvEd.gone()
                }
            } else {
                ViseLog.d("直播间连接失败,errorCode:$errorCode")
            }
        })
        // The adapter and touch listener are attached right after loginRoom is called, without
        // waiting for its callback.
        ui.IMRcv.adapter = IMAdapter
        // Records the time of each finger lift for the auto-scroll rule and returns false, so the
        // list still handles the touch itself.
        ui.IMRcv.onTouch { v, event ->
            ViseLog.d("p0$v  p1$event")
            when (event!!.action) {
                MotionEvent.ACTION_UP ->
                    lastTouchTime = System.currentTimeMillis()
                else -> {
                }
            }
            false
        }
        ui.IMRcv.addItemDecoration(PorterDuffXfermodeDecoration())
    }

    /**
     * Runs block on the main thread after millis ms, unless the screen is destroyed first.
     */
    private fun asyncMain(millis: Long, block: () -> Unit) {
        presenterScope.launch {
            delay(millis)
            block()
        }
    }

    /**
     * With code 200 the data is cast to Top5 and capped at five entries, e.g. eight become the
     * first five, each wrapped as view type 37; any error, including a failed cast, is only
     * logged.
     */
    fun getTop5() {
        presenterScope.launch {
            try {
                val result = apiservice.top5(liveId, mRoomID)
                if (result.code == 200) {
                    if (result.code == 200) {
                        val top = (result.data as Top5).top
                        val mlist = if (top.size > 5) {
                            top.subList(0, 5)
                        } else top
                        top5Adapter.replaceData(mlist.map { SimpleModelMultiple(37).apply { mTop = it } })
                        ui.topRcv.adapter = top5Adapter
                    }
                }
            } catch (t: Throwable) {
                ViseLog.d(t)
            }
        }
    }

    /**
     * Builds the picker from labelName; tapping index i stores that entry's id and name and shows
     * the name on bvbq, replacing the placeholder tvGo checks for.
     */
    override fun onResult(it: MutableList<LiveType>) {
        //选择直播标签
        val list = ArrayList<String>()
        it.forEach { type -> list.add(type.labelName!!) }
        bottomSheets("选择直播类型", list) { i ->
            labelId = it[i].id ?: ""
            labelName = it[i].labelName ?: ""
            ui.bvbq.setText(labelName, 24, 6)
        }
    }

    /**
     * 图片上传
     */

    var publicityCover = ""
    /**
     * Filled by the category picker and empty until one is chosen.
     */
    var labelId = ""
    var labelName = ""
    var mCreateLivePresenter = CreateLivePresenter(this)
    val mUpImgPresenter = UpImgPresenter(this)
    /**
     * Only a successful upload stores the URL; the start button refuses to submit while
     * publicityCover is empty, and index is not used.
     */
    override fun upImgResult(isSuccess: Boolean, url: String, index: Int) {
        hideLoading()
        if (isSuccess) {
            publicityCover = url
            ui.ivCover.load(publicityCover)
        }
    }

    override fun upImgResult(isSuccess: Boolean, url: List<String>) {
    }

    internal fun updateNumber() {
    }

    /**
     * Built on first access; getTop5 fills it and sets it on topRcv after each load.
     */
    val top5Adapter: SimpleModelMultipleAdapter by lazy {
        GoodsAnchorTop5AdapterInitializer()
    }


    val lianmaiPopwindow: LianmaiPopwindow by lazy {
        LianmaiPopwindowFactory(this)()
    }
    val hongbaoPop: HongbaoPopwindow by lazy {
        GoodsAnchorActivityHongbaoPop(this)()
    }
    private var zegoMediaPlayer: ZegoMediaPlayer? = null
    private var zgMediaPlayerVideoCapture: ZGVideoCaptureForMediaPlayer.ZGMediaPlayerVideoCapture? = null
    private var zgVideoCaptureForMediaPlayer: ZGVideoCaptureForMediaPlayer? = null
    /**
     * Maps the packet's type code to the last field of the message, e.g. "3" gives "15"; unknown
     * codes give "0".
     */
    override fun bind(it: HongBao) {
        val time = when (it.type) {
            "1" -> {
                "0"
            }
            "2" -> {
                "3"
            }
            "3" -> {
                "15"
            }
            "4" -> {
                "30"
            }
            "5" -> {
                "60"
            }
            else -> "0"
        }
        // Sends a comma-separated room message of the form 红包,redPacketId,userId,time;
        // GoodsAnchorActivityBind1 receives the send result.
        ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.sendRoomMessage(1, 4, "红包," + it.redPacketId + "," + it.userId + "," + time, GoodsAnchorActivityBind1)
    }

    /**
     * 评论框
     */
    var lastTouchTime = System.currentTimeMillis()

    override fun isShowSeizeBusiness(it: Boolean, mList: MutableList<Commodity>?) {
    }
}
