/*
 * Runs the anchor side of a live room. afterInitView asks the presenter for the live record, and
 * onResult then calls afterGetData. afterGetData logs in as anchor and, once login succeeds,
 * starts the camera preview and the room message callback. Every stream on screen is a ZegoModel
 * in mPlayStreamIDs, and its index picks one of five tiles: 0 is the full screen and 1..4 sit in a
 * bottom row. Whenever that list changes, switchMix re-sorts and renumbers it, binds views and
 * calls push, which rebuilds the server-side mix from the same indexes. Viewer co-host requests,
 * custom commands, an MP4 media player fed through external capture and the EventBus events all
 * change this shared state, and onDestroy releases the room, the streams and the player.
 */
package com.quararia.millionsboss.ui.activity.live

import android.content.Intent
import android.view.MotionEvent
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.leaf.library.StatusBarUtil
import com.quararia.millionsboss.R
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.result
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.activity.EndLiveActivity
import com.quararia.millionsboss.ui.activity.helper.JoinLivePlayer
import com.quararia.millionsboss.ui.activity.helper.ZGJoinLiveHelper
import com.quararia.millionsboss.ui.activity.helper.ZGMixStreamDemo
import com.quararia.millionsboss.ui.activity.helper.ZGMixStreamPublisher
import com.quararia.millionsboss.ui.activity.helper.ZGVideoCaptureForMediaPlayer
import com.quararia.millionsboss.ui.activity.helper.ZegoModel
import com.quararia.millionsboss.ui.activity.helper.getAcpForZeGo
import com.quararia.millionsboss.ui.adapter.Top5QzAdapter
import com.quararia.millionsboss.ui.contract.AnchorContract
import com.quararia.millionsboss.ui.event.AnchorEvent
import com.quararia.millionsboss.ui.fragment.AllQzFragment
import com.quararia.millionsboss.ui.layout.AnchorActivityUI
import com.quararia.millionsboss.ui.layout.ItemMsgUI
import com.quararia.millionsboss.ui.layout.MyMsg2ItemMsgUI
import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.ui.model.CreateLive
import com.quararia.millionsboss.ui.model.HongBao
import com.quararia.millionsboss.ui.model.MyMsg
import com.quararia.millionsboss.ui.model.Top
import com.quararia.millionsboss.ui.model.Top5Qz
import com.quararia.millionsboss.ui.model.User
import com.quararia.millionsboss.ui.presenter.AnchorPresenter
import com.quararia.millionsboss.utils.ACache
import com.quararia.millionsboss.utils.fillIntentArguments
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.stripZeros
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.showIosDialog
import com.quararia.millionsboss.utils.setVisibleOrGone
import com.quararia.millionsboss.utils.setVisibleOrInVisible
import com.quararia.millionsboss.utils.isDebug
import com.quararia.millionsboss.widget.PorterDuffXfermodeDecoration
import com.opensource.svgaplayer.SVGAParser
import com.vise.log.ViseLog
import com.zego.zegoavkit2.ZegoExternalVideoCapture
import com.zego.zegoavkit2.ZegoMediaPlayer
import com.zego.zegoavkit2.mixstream.ZegoMixStreamInfo
import com.zego.zegoliveroom.ZegoLiveRoom
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback
import com.zego.zegoliveroom.constants.ZegoAvConfig
import com.zego.zegoliveroom.constants.ZegoConstants
import com.zego.zegoliveroom.constants.ZegoVideoViewMode
import com.zego.zegoliveroom.entity.ZegoStreamInfo
import czh.adapter.AnkoAdapter
import czh.adapter.AnkoAdapterWithLayout
import czh.adapter.bindingX
import czh.fast.lib.utils.gone
import czh.fast.lib.utils.invisible
import czh.fast.lib.utils.showDialog
import czh.fast.lib.utils.visible
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.setContentView
import org.jetbrains.anko.sdk27.coroutines.onTouch
import org.json.JSONObject

/**
 * Acts as the mix-stream publisher callback, the mix-stream callback and the AnchorContract.View;
 * the login callback registers it with the two helper singletons, and the presenter reports back
 * through the override methods.
 */
class AnchorActivity : AnkoActivity(), ZGMixStreamPublisher.MixStreamPublisherCallback,
    ZGMixStreamDemo.MixStreamCallback, AnchorContract.View {//主播端

    var isMuted = false
    var mCreateLive: CreateLive? = null
    /**
     * Added to the number carried by a viewsNumber command before the viewer count is displayed.
     */
    var num = 0
    /**
     * Set to 1 by onEvent when a video is loaded or switched; ivPlayer toggles it between 1 and 2,
     * and switchMix pauses the player again when it is 2.
     */
    private var playerType = 0 //0 未播放，1 正在播放 2暂停
    var zegoAvConfig: ZegoAvConfig? = null

    /**
     * player() treats a value still null after PlayerStarter.start() as a load failure; onDestroy
     * detaches its callbacks, uninitialises it and sets it back to null.
     */
    internal var zegoMediaPlayer: ZegoMediaPlayer? = null

    /**
     * 视频采集源
     */
    internal lateinit var zgMediaPlayerVideoCapture: ZGVideoCaptureForMediaPlayer.ZGMediaPlayerVideoCapture
    /**
     * Registered with ZegoExternalVideoCapture.setVideoCaptureFactory in afterInitView, then
     * replaced and registered again by initCapture.
     */
    private lateinit var zgVideoCaptureForMediaPlayer: ZGVideoCaptureForMediaPlayer
    /**
     * The height-to-width ratio push uses for MP4 rectangles; at 0.5 a full-width 750 frame is 375
     * high.
     */
    internal var scaleFactor = 0.5f

    /**
     * Stays empty until afterGetData sets it to "mix_" + liveId; push passes it to
     * startMixStream2.
     */
    private var mixStreamID = ""
    val ui = AnchorActivityUI()

    /**
     * Taken from CreateLive.roomId in onResult; an empty value shows an error dialog and closes
     * the screen instead of logging in.
     */
    var mRoomID = ""

    /**
     * Read from the intent extra "id"; it is the anchor's own stream id and the key for every API
     * and presenter call.
     */
    val liveId: String by lazy { optString("id") }

    /**
     * Falls back to the login's id (MyUserIdDefault) when no cached userInfo exists or it cannot be
     * parsed. The name below does the same.
     */
    val MyUserId: String by lazy { runCatching { gson.fromJson(ACache.get(this).getAsString("userInfo"), User::class.java).id }.getOrElse { MyUserIdDefault() } }

    val MyUserName: String by lazy { runCatching { gson.fromJson(ACache.get(this).getAsString("userInfo"), User::class.java).userName }.getOrElse { MyUserNameDefault() } }

    /**
     * index is the tile slot (0..4, or -1 when no slot was free), isPush marks the anchor's own
     * entry and isPull marks a remote stream that is already playing. arrangement, endP2PVideo and
     * stream removal replace the whole list rather than editing it in place.
     */
    internal var mPlayStreamIDs: MutableList<ZegoModel> = ArrayList()
    /**
     * Pairs of user id and name. onJoinLiveRequest queues a request only when its sender's id
     * appears here, and takes the name from the second value.
     */
    internal val Users = ArrayList<Pair<String, String>>()
    /**
     * Holds at most one request per user id. Accepted requests stay in the list with isJoin set,
     * so updateNumber counts them as well.
     */
    internal var requestJoinLivePlayer: MutableList<JoinLivePlayer> =
        ArrayList()
    /**
     * The user id of the viewer co-hosting now: set where the anchor accepts a request, "" once
     * endP2PVideo ends the link.
     */
    var P2PVDid = ""
    /**
     * Created with the activity; its answers come back through onResult, onTop5Qz and
     * isShowSeizeBusiness.
     */
    val mPresent = AnchorPresenter(this)
    val mVal by lazy {
        arrayListOf<MyMsg>()
    }
    /**
     * Each row is built by MyMsg2ItemMsgUI and bound through bindingX as an ItemMsgUI;
     * onRecvCustomCommand appends the chat messages.
     */
    val IMAdapter: AnkoAdapter<MyMsg> by lazy {
        AnkoAdapterWithLayout<MyMsg>({
            MyMsg2ItemMsgUI().createView(AnkoContext.create(it.context, it))
        }).apply {
            onCreateAnko { `item view`, holder, item ->
                `item view`.bindingX<ItemMsgUI, MyMsg> { bind(item) }
            }
        }
    }
    /**
     * Refreshed on every drag in the chat list; new messages scroll the list to the end only when
     * more than 3000 ms have passed since then.
     */
    var lastTouchTime = System.currentTimeMillis()
    /**
     * Built lazily by its factory on the first tap on ui.et.
     */
    val lianmaiPopwindow by lazy(LianmaiPopwindowFactory(this))

    val hongbaoPop by lazy(HongbaoPopFactory(this))


    /**
     * Starts true, so the first setQz call passes false to setFrontCam.
     */
    var isQz = true
    /**
     * true shows the buttons and chat and hides pactLayout; false does the reverse, and
     * afterGetData calls it with false before login.
     */
    fun updateView(isStart: Boolean) {
        if (isStart) {
            ui.buttonRl.visible()
            ui.IMRcv.visible()
            ui.pactLayout.gone()
        } else {
            ui.buttonRl.gone()
            ui.IMRcv.gone()
            ui.pactLayout.visible()
        }
    }

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    var mCreateLiveJson = ""

    /**
     * The room is left only when the dialog is confirmed. EndLiveActivity receives
     * mCreateLiveJson, which is still empty if onResult never ran, and super.onBackPressed then
     * closes this screen.
     */
    override fun onBackPressed() {
        showIosDialog("退出直播",
            "退出直播间后将无法再次进入，确定结束直播吗？",
            {
                startActivity(
                    Intent(
                        this,
                        EndLiveActivity::class.java
                    ).apply { fillIntentArguments("data" to mCreateLiveJson) }
                )
                overridePendingTransition(
                    R.anim.alpha_ac_in,
                    R.anim.alpha_ac_out
                )
                super.onBackPressed()
            })
    }


    /**
     * Same confirmation and hand-off as the back key, but it closes the screen with finish()
     * rather than through the back-press path.
     */
    fun leave() {
        showIosDialog("退出直播",
            "退出直播间后将无法再次进入，确定结束直播吗？",
            {
                startActivity(
                    Intent(
                        this,
                        EndLiveActivity::class.java
                    ).apply { fillIntentArguments("data" to mCreateLiveJson) }
                )
                overridePendingTransition(
                    R.anim.alpha_ac_in,
                    R.anim.alpha_ac_out
                )
                finish()

            })
    }

    /**
     * Only sets up capture and requests the live record here; the room setup waits for onResult.
     * getAcpForZeGo gets two empty lambdas, so nothing depends on its outcome.
     */
    override fun afterInitView() {
        StatusBarUtil.setTransparentForWindow(this)
        SVGAParser.shareParser().init(this)
        getAcpForZeGo({}, {})
        zgMediaPlayerVideoCapture = ZGVideoCaptureForMediaPlayer.ZGMediaPlayerVideoCapture()
        zgVideoCaptureForMediaPlayer =
            ZGVideoCaptureForMediaPlayer(
                zgMediaPlayerVideoCapture
            )
        ZegoExternalVideoCapture.setVideoCaptureFactory(zgVideoCaptureForMediaPlayer, 1)
        mPresent.getData(liveId)

    }

    /**
     * Publishing stops first. Only streams marked isPull are stopped, because only those were
     * started with startPlayingStream. The player's callbacks are cleared before uninit, and the
     * field is nulled so later code sees no player.
     */
    override fun onDestroy() {
        super.onDestroy()
        val mZegoLiveRoom = ZGJoinLiveHelper.sharedInstance().zegoLiveRoom
        mZegoLiveRoom.stopPublishing()
        for (zs in mPlayStreamIDs) {
            if (zs.isPull) {
                mZegoLiveRoom.stopPlayingStream(zs.streamID)
            }
        }
        ZGJoinLiveHelper.sharedInstance().releaseZegoLiveRoom()
        EventBus.getDefault().unregister(this)
        zegoMediaPlayer?.stop()
        zegoMediaPlayer?.setCallback(null)
        zegoMediaPlayer?.setVideoPlayCallback(null, 0)
        zegoMediaPlayer?.uninit()
        zegoMediaPlayer = null
    }

    override fun onDisconnect(errorCode: Int) {

    }

    override fun onKickOut() {

    }

    override fun onStart() {
        super.onStart()
        // The subscription is removed only in onDestroy, so it outlives stop and start; the check
        // keeps a second register call, which EventBus rejects, from happening.
        if (!EventBus.getDefault().isRegistered(this@AnchorActivity)) {
            EventBus.getDefault().register(this@AnchorActivity)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: AnchorEvent) {
        // Type 1 carries a video URL in text and type 2 asks for a new top-5 fetch; any other type
        // is ignored.
        when (e.type) {
            1 -> {
                if (e.text != null) {
                    showLoading()
                    // The first URL goes through player(), which loads in a coroutine, yet
                    // playerType becomes 1 at once. Later URLs stop the existing player and start
                    // it on the new path.
                    if (playerType == 0) {//加载视频
                        player(e.text!!)
                        playerType = 1
                        ui.ivPlayer.setBackgroundResource(R.mipmap.player2)

                    } else {//切换视频
                        zegoMediaPlayer?.stop()
                        zegoMediaPlayer?.start(e.text, true);
                        playerType = 1
                        ui.ivPlayer.setBackgroundResource(R.mipmap.player2)
                    }
                } else {
                    Toast.makeText(this, "视频地址不存在", Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                getTop5()
            }
        }
    }

    /**
     * 4.初始化主播端按钮
     */
    private fun initViewList() {

        // Tile 0 holds the anchor's own stream, so only tiles 1..4 get a handler. Every branch of
        // the when below assigns the tapped tile's number, so request.index always ends equal to
        // index.
        ui.ttvs.forEachIndexed { index, textureView ->
            if (index != 0) {
                // Tiles 1..4 accept the oldest request not yet accepted into that tile; with none
                // queued the tap does nothing. An accepted request stays in the list marked isJoin,
                // as the interaction popup keeps it. The mix is rebuilt before the accept is sent
                // with that request's seq.
                textureView?.throttleClicks {
                    val request = requestJoinLivePlayer.firstOrNull { !it.isJoin } ?: return@throttleClicks
                    index.run {
                        when {
                            this == 1 -> {
                                request.index = 1
                            }
                            this == 2 -> {
                                request.index = 2
                            }
                            this == 3 -> {
                                request.index = 3
                            }
                            this == 4 -> {
                                request.index = 4
                            }
                        }
                        switchMix()
                        updateNumber()
                        // Holds one id only; a later accept overwrites it, and endP2PVideo acts on
                        // the last accepted user.
                        P2PVDid = request.id
                        ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.respondJoinLive(
                            request.seq,
                            true
                        )
                        request.isJoin = true
                    }
                }
            }
        }
        ui.et.setOnClickListener {
            lianmaiPopwindow.showPopupWindow()
        }
//        暂停 开始
        ui.ivPlayer.throttleClicks {
            // Taps toggle only between playing (1) and paused (2); before any video is loaded (0)
            // they do nothing.
            when (playerType) {
                1 -> {
                    zegoMediaPlayer?.pause()
                    ui.ivPlayer.setBackgroundResource(R.mipmap.player1)
                    playerType = 2
                }
                2 -> {
                    zegoMediaPlayer?.resume()
                    ui.ivPlayer.setBackgroundResource(R.mipmap.player2)
                    playerType = 1
                }
            }
        }
        // 发红包, 邀请, 互动, 静音, 分享, 素材
        ui.tvs.forEachIndexed { index, textView ->
            textView?.throttleClicks(onNext = AnchorMenuClick(index, textView, this))
        }
    }

    /**
     * 按 index 重新排列流列表
     */
    fun arrangement() {
        val arrangement: MutableList<ZegoModel> = ArrayList()
        for (index in 0..4) {
            mPlayStreamIDs.forEach {
                if (it.index == index) {
                    arrangement.add(it)
                }
            }
        }
        mPlayStreamIDs = arrangement
    }

    /**
     * 混流方案
     */
    internal fun switchMix() {
        // Every tile and the play button are hidden first, so only tiles that still hold a stream
        // reappear below.
        ui.ivPlayer.invisible()
        ui.ttvs.forEach {
            if (it != null) {
                it.invisible()
            }

        }
        arrangement()
        //根据index 对mPlayStreamIDs进行排序
        mPlayStreamIDs.sortWith(
            kotlin.Comparator { o1, o2 ->
                o1.index.compareTo(o2.index)
            }
        )
        // Renumbers from 0, so gaps close and streams slide to lower tiles. For example, [0, 3]
        // becomes [0, 1].
        for (i in 0..mPlayStreamIDs.size - 1) {
            mPlayStreamIDs[i].index = i
        }
        mPlayStreamIDs.forEach {
            if (it.index != -1) {
                ui.ttvs[it.index]?.apply {
                    visible()

                    // The own stream shows either the media player (MP4) or the camera preview. A
                    // remote stream starts playing the first time it is seen and is marked isPull;
                    // after that only its view moves to the new tile.
                    if (it.isPush) {
                        if (it.isMP4) {
                            zegoMediaPlayer?.setView(this)
                            if (playerType == 2) {
                                presenterScope.launch {
                                    zegoMediaPlayer?.pause()
                                }
                            }
                            // The play/pause button appears only when the MP4 occupies the
                            // full-screen tile.
                            if (it.index == 0) {
                                ui.ivPlayer.visible()
                            }
                        } else {
                            ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.setPreviewViewMode(
                                ZegoVideoViewMode.ScaleAspectFill
                            )
                            ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.setPreviewView(this)
                        }

                    } else {
                        if (!it.isPull) {
                            ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.startPlayingStream(
                                it.streamID,
                                this
                            )
                            ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.setViewMode(
                                ZegoVideoViewMode.ScaleAspectFill,
                                it.streamID
                            )
                            it.isPull = true
                        } else
                            ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.updatePlayView(
                                it.streamID,
                                this
                            )
                    }
                }
            }
        }
        // The mix is rebuilt last, so its layout matches the indexes just assigned.
        push()
    }

    /**
     * 资源初始化  请先初始化这个
     */
    private fun initCapture() {
        zgMediaPlayerVideoCapture =
            ZGVideoCaptureForMediaPlayer.ZGMediaPlayerVideoCapture()
        zgVideoCaptureForMediaPlayer =
            ZGVideoCaptureForMediaPlayer(
                zgMediaPlayerVideoCapture
            )

        ZegoExternalVideoCapture.setVideoCaptureFactory(zgVideoCaptureForMediaPlayer, 1)
    }

    /**
     * 返回第一个未被占用的位置，全部占用时返回 -1
     */
    fun getAddIndex(): Int {
        val indexList = ArrayList<Int>()
        mPlayStreamIDs.forEach {
            indexList.add(it.index)
        }

        if (!indexList.contains(0))
            return 0


        if (!indexList.contains(1))
            return 1
        if (!indexList.contains(2))
            return 2

        if (!indexList.contains(3))
            return 3

        if (!indexList.contains(4))
            return 4

        return -1
    }

    /*
    房主流信息加入列表
     */
    internal fun publish() {
        val myModel = ZegoModel()
        myModel.userID = this.MyUserId
        myModel.userName = this.MyUserName
        myModel.streamID = liveId
        myModel.index = 0
        myModel.isPush = true
        mPlayStreamIDs.add(myModel)

        ZGMixStreamPublisher.sharedInstance().startPublish(liveId, 2, ui.ttvs[0]);
    }

    /**
     * 更新请求连麦人数
     */
    internal fun updateNumber() {
        ui.tvNumber.setVisibleOrInVisible(requestJoinLivePlayer.size != 0)
        ui.tvNumber.text = requestJoinLivePlayer.size.toString()
    }

    /**
     * 结束连麦: ends P2PVDid's join, stops playing their stream and drops it from the stream list,
     * the requests and the mix, then refreshes the request count.
     */
    fun endP2PVideo() {
        val mZegoLiveRoom = ZGJoinLiveHelper.sharedInstance().zegoLiveRoom
        mZegoLiveRoom.endJoinLive(P2PVDid, null)
        // The matching streams are stopped before the list is filtered, because their stream ids
        // are gone after filtering.
        mPlayStreamIDs.filter { it.userID == P2PVDid }.forEach { mZegoLiveRoom.stopPlayingStream(it.streamID) }
        mPlayStreamIDs = ArrayList(mPlayStreamIDs.filter { it.userID != P2PVDid })
        requestJoinLivePlayer.removeAll { it.id == P2PVDid }
        // Cleared before switchMix so the rebuilt layout and mix no longer refer to the ended
        // user.
        P2PVDid = ""
        switchMix()
        updateNumber()
    }

    /**
     * 欢迎加入: shows the welcome strip (tvJoinName holds the newcomer) fading out over 5 s. The strip
     * stays invisible: a view with a running animation is still drawn, so it shows through the fade
     * and is hidden again after.
     */
    fun requestAll() {
        WelcomeFadeOutRunnable(this).run()
    }

    /**
     * 初始化聊天室
     */
    private fun initRoom() {
        //监听房间信息
        ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.setZegoIMCallback(AnchorRoomCallback(this))
    }

    /*
      观众请求连麦回调
       */
    override fun onJoinLiveRequest(seq: Int, fromUserID: String?, roomID: String?) {
        // A request is queued only when its sender appears in Users, and only once per user id. A
        // repeated request from someone already queued keeps the first seq; for example, a second
        // request from "u1" with seq 8 leaves the stored seq 5.
        Users.forEach {
            if (it.first == fromUserID) {
                val model = JoinLivePlayer(seq, it.first, it.second)
                var contain = false
                requestJoinLivePlayer.forEach {
                    if (it.id == fromUserID) contain = true
                }
                if (!contain) {
                    requestJoinLivePlayer.add(
                        JoinLivePlayer(
                            seq,
                            it.first,
                            it.second
                        )
                    )
                    updateNumber()
                }
            }
        }
    }

    /**
     * Clears the previous mix and adds one entry per stream with a non-empty id and index 0..4, on
     * a 750x1334 canvas, then starts the mix under mixStreamID. Each entry uses sound level id
     * 1001.
     */
    private fun push() {
        ZGMixStreamDemo.sharedInstance().clearMixStream()

        for (zs in mPlayStreamIDs) {
            if (zs.streamID != "") {
                when (zs.index) {
                    0 -> {

                        val m = ZegoMixStreamInfo()
                        m.streamID = zs.streamID;
                        zegoAvConfig =
                            ZGMixStreamPublisher.sharedInstance().zegoAvConfig
                        //快速直播间大小1334*750
                        m.soundLevelID = 1001;
                        // The MP4 gets the full width and a height of 750*scaleFactor, centred on
                        // y 667. At 0.5, halfH is 187.5, so top is 479 and bottom 854. At 2.0, top
                        // would be -83 and bottom 1417, and the clamps bring them to 0 and 1334.
                        if (zs.isMP4) {
                            m.left = 0
                            m.right = 750
                            val h = 1334 / 2f
                            val halfH = 750 * scaleFactor / 2f
                            val top = (h - halfH).toInt()
                            m.top = if (top < 0) 0 else  top
                            val bottom = (h + halfH).toInt()
                            m.bottom = if (bottom > 1334) 1334 else  bottom
                        } else {
                            m.left = 0
                            m.top = 0
                            m.right = 750
                            m.bottom = 1334
                        }
                        ZGMixStreamDemo.sharedInstance().prepareMixStreamInfo(m)


                    }
                    // Bottom-row tile 1 is 159x159 at x 30..189, y 1035..1194. An MP4 keeps that
                    // width, and its height is 159*scaleFactor centred on y 1114; at 0.5, halfH is
                    // 39.75, so top is 1074 and bottom 1153. No clamping is needed because the row
                    // lies inside the canvas.
                    1 -> {
                        val m = ZegoMixStreamInfo()
                        m.streamID = zs.streamID
                        m.soundLevelID = 1001
                        zegoAvConfig =
                            ZGMixStreamPublisher.sharedInstance().zegoAvConfig
                        if (zs.isMP4) {
                            m.left = 30
                            m.right = 189
                            val h = 1114f
                            val halfH = 159 * scaleFactor / 2f
                            val top = (h - halfH).toInt()
                            m.top = top
                            val bottom = (h + halfH).toInt()
                            m.bottom = bottom
                        } else {
                            m.left = 30
                            m.right = 189
                            m.top = 1035
                            m.bottom = 1194
                        }
                        ZGMixStreamDemo.sharedInstance().prepareMixStreamInfo(m)


                    }
                    // Tiles 2, 3 and 4 repeat tile 1 shifted right by 177 each (207, 384, 561),
                    // which leaves an 18-unit gap between tiles.
                    2 -> {
                        val m = ZegoMixStreamInfo()
                        m.streamID = zs.streamID
                        m.soundLevelID = 1001
                        zegoAvConfig =
                            ZGMixStreamPublisher.sharedInstance().zegoAvConfig
                        if (zs.isMP4) {
                            m.left = 207
                            m.right = 366
                            val h = 1114f
                            val halfH = 159 * scaleFactor / 2f
                            val top = (h - halfH).toInt()
                            m.top = top
                            val bottom = (h + halfH).toInt()
                            m.bottom = bottom
                        } else {
                            m.left = 207
                            m.right = 366
                            m.top = 1035
                            m.bottom = 1194
                        }
                        ZGMixStreamDemo.sharedInstance().prepareMixStreamInfo(m)


                    }
                    3 -> {
                        val m = ZegoMixStreamInfo()
                        m.streamID = zs.streamID
                        m.soundLevelID = 1001
                        zegoAvConfig =
                            ZGMixStreamPublisher.sharedInstance().zegoAvConfig
                        if (zs.isMP4) {
                            m.left = 384
                            m.right = 543
                            val h = 1114f
                            val halfH = 159 * scaleFactor / 2f
                            val top = (h - halfH).toInt()
                            m.top = top
                            val bottom = (h + halfH).toInt()
                            m.bottom = bottom
                        } else {
                            m.left = 384
                            m.right = 543
                            m.top = 1035
                            m.bottom = 1194
                        }
                        ZGMixStreamDemo.sharedInstance().prepareMixStreamInfo(m)


                    }
                    4 -> {
                        val m = ZegoMixStreamInfo()
                        m.streamID = zs.streamID
                        m.soundLevelID = 1001
                        zegoAvConfig =
                            ZGMixStreamPublisher.sharedInstance().zegoAvConfig
                        if (zs.isMP4) {
                            m.left = 561
                            m.right = 720
                            val h = 1114f
                            val halfH = 159 * scaleFactor / 2f
                            val top = (h - halfH).toInt()
                            m.top = top
                            val bottom = (h + halfH).toInt()
                            m.bottom = bottom
                        } else {
                            m.left = 561
                            m.right = 720
                            m.top = 1035
                            m.bottom = 1194
                        }

                        ZGMixStreamDemo.sharedInstance().prepareMixStreamInfo(m)


                    }
                    else -> {
                    }
                }

            }

        }
        ViseLog.d("mixStreamID:" + mixStreamID)

        ZGMixStreamDemo.sharedInstance().startMixStream2(mixStreamID)

    }

    /**
     * 预览本地流
     */
    private fun preview() {
        ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.setPreviewViewMode(ZegoVideoViewMode.ScaleAspectFill)
        ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.setPreviewView(ui.ttvs[0])
        ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.startPreview()
    }

    /**
     * 切换前后摄像头
     */
    fun setQz() {
        isQz = !isQz
        ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.setFrontCam(isQz)
    }

    /**
     * A successful publish rebuilds the mix so the anchor's stream is included; failures are only
     * logged.
     */
    override fun onPublishStateUpdate(stateCode: Int, streamID: String) {
        if (stateCode == 0) {
            push()
        } else {
            ViseLog.d("onPublishStateUpdate 失败,streamID:" + streamID)
        }
    }

    /**
     * 新增流时加入列表并重新混流，删除流时停止拉流并移出列表
     */
    override fun onStreamUpdated(
        type: Int,
        zegoStreamInfos: Array<ZegoStreamInfo>,
        roomID: String?
    ) {
        ViseLog.d(zegoStreamInfos)
        // Type 2001 adds streams and 2002 removes them, and switchMix runs once per stream. An
        // added stream takes the first free tile; for example, with tiles 0 and 1 in use it gets
        // 2. A removed stream stops playing and leaves the list before the layout is rebuilt.
        zegoStreamInfos.forEach {
            //判断流的类型
            if (2001 == type) {

                ViseLog.d("onStreamUpdated,streamID:" + it.streamID)
                val mi = ZegoModel()
                mi.userID = it.userID
                mi.userName = it.userName
                mi.extraInfo = it.extraInfo
                mi.streamID = it.streamID
                mi.index = getAddIndex()
                mPlayStreamIDs.add(mi)
                switchMix()
            } else if (2002 == type) {
                ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.stopPlayingStream(it.streamID);
                mPlayStreamIDs = ArrayList(mPlayStreamIDs.filter { model ->
                    model.streamID != it.streamID
                })
                switchMix()
            }

        }


    }

    override fun onStreamExtraInfoUpdated(
        zegoStreamInfos: Array<ZegoStreamInfo>?,
        roomID: String?
    ) {

    }

    override fun onRecvEndJoinLiveCommand(
        fromUserId: String?,
        fromUserName: String?,
        roomID: String?
    ) {

    }

    override fun onRecvCustomCommand(
        fromUserID: String?,
        fromUserName: String?,
        message: String?,
        roomID: String?
    ) {
        // The message is JSON with content, name and userId. userId also serves as a type marker:
        // "viewsNumber" sets the viewer count, "likeNum" sets the like count and anything else is
        // chat. For example, content "12" with num 0 shows 12, while a non-numeric content is
        // logged and the old text stays.
        JSONObject(message).run {
            val content = optString("content")
            val name = optString("name")
            //viewsNumber 增加在线人数
            //likeNum 点赞
            when (optString("userId")) {
                "viewsNumber" -> {
                    runCatching {
                        ui.tvNum.text = (content.toInt() + num).toString()
                    }.onFailure {
                        ViseLog.d(it)
                    }
                }
                "likeNum" -> {
                    runCatching {
                        ui.tvStar.text = content
                    }.onFailure {
                        ViseLog.d(it)
                    }
                }
                else -> {
                    // A chat message is marked as the anchor's own when its userId equals
                    // MyUserId.
                    IMAdapter.addData(MyMsg(content, name, (optString("userId") == MyUserId)))
                    if (System.currentTimeMillis() - lastTouchTime > 3000) {
                        (ui.IMRcv.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                            IMAdapter.itemCount - 1,
                            Int.MIN_VALUE
                        )
                    }


                }
            }


        }

    }

    override fun onPlayStateUpdate(stateCode: Int, streamID: String?) {

    }

    override fun onPlayQualityUpdate(quality: String?) {

    }

    override fun onPublishQualityUpdate(quality: String?) {
    }

    override fun onSoundLevelInMixStream(anchorSoundLevel: Long, audienceSoundLevel: Long) {
        ViseLog.d("anchorSoundLevel:" + anchorSoundLevel + ",audienceSoundLevel:" + audienceSoundLevel)
    }

    override fun onMixStreamCallback(errorcode: Int, mixStreamID: String?) {
        if (errorcode != 0) {
            ViseLog.d("混流失败！，errorcode：" + errorcode)
        } else
            ViseLog.d("混流成功")
    }

    /**
     * Maps red packet type "1".."5" to the amounts 0, 3, 15, 30 and 60, and any other type to 0.
     * It then broadcasts a comma-separated room message; for example, type "3" with packet 7 from
     * user 9 sends "红包,7,9,15". The send result is ignored.
     */
    override fun bind(it: HongBao) {
        val money = when (it.type) {
            "1" -> "0"
            "2" -> "3"
            "3" -> "15"
            "4" -> "30"
            "5" -> "60"
            else -> "0"
        }
        //msg = 红包,id,发送人id,奖金
        ZGJoinLiveHelper.sharedInstance().zegoLiveRoom
            .sendRoomMessage(
                1,
                4,
                "红包," + it.redPacketId + "," + it.userId + "," + money,
                IZegoRoomMessageCallback { _, _, _ -> }
            )
    }

    /**
     * 创建直播信息回调
     */
    override fun onResult(it: CreateLive) {
        // The JSON copy is what EndLiveActivity and SelectVideoActivity receive.
        mCreateLiveJson = gson.toJson(it)
        mCreateLive = it
        ui.tvStar.text = it.likeNum.stripZeros()
        ui.tvName.text = it.title
        ui.top5QzRcv.adapter = top5QzAdapter
        // The title scrolls as a marquee only while it can take focus, so focus is enabled and the
        // repeat limit is set to unlimited.
        ui.tvName.apply {
            isFocusable = true
            marqueeRepeatLimit = -1
            isFocusableInTouchMode = true
        }
        mRoomID = it.roomId ?: ""
        if (mRoomID == "") {
            showDialog(this, "房间信息错误") {
                finish()
            }
        } else {
            // Room setup runs before the presenter and top-5 requests are made.
            afterGetData()
            mPresent.doSomeThings(liveId)
            getTop5()
            mPresent.getTop5Qz(liveId)
        }
    }


    /**
     * Starts with no data; onResult attaches it and onTop5Qz replaces its contents.
     */
    val top5QzAdapter = Top5QzAdapter(null)
    override fun onTop5Qz(it: List<Top5Qz>) {
        top5QzAdapter.replaceData(it)
    }

    /**
     * mCreateLive is captured at first use, so this must not be touched before onResult has set
     * it.
     */
    val seizeDialog: AllQzFragment by lazy(SeizeDialogFragmentFactory(this))

    fun showSeize() {
        seizeDialog.show(supportFragmentManager, "抢占商机")

    }

    /**
     * Each true call sets a new click listener on ivQiangZhan, replacing the previous one.
     */
    override fun isShowSeizeBusiness(it: Boolean, mList: MutableList<Commodity>?) {
        ui.ivQiangZhan.setVisibleOrGone(it)
        if (it) {
            ui.ivQiangZhan.throttleClicks {
                seizeDialog
                showSeize()
            }
        }
    }

    /**
     * Runs in this order: the pact layout is shown, the capture factory is registered again, the
     * user is set before login and the mix id is fixed. Then beauty, the buttons and the room
     * config are applied, and the anchor logs in. Preview and room messages begin only in the
     * success callback; a failed login does nothing.
     */
    fun afterGetData() {
        updateView(false)
        initCapture()
        ZegoLiveRoom.setUser(MyUserId, MyUserName)
        mixStreamID = "mix_" + liveId


        ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.enableBeautifying(5)

        initViewList()
        ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.setRoomConfig(true, true)
        ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.loginRoom(
            mRoomID,
            ZegoConstants.RoomRole.Anchor,
            object : IZegoLoginCompletionCallback {

                override fun onLoginCompletion(errorCode: Int, streamInfos: Array<ZegoStreamInfo>?) {
                    if (errorCode == 0) {
                        ViseLog.d("登录房间成功 roomId : $mRoomID")
                        ZGMixStreamPublisher.sharedInstance()
                            .setMixStreamPublisherCallback(this@AnchorActivity)
                        ZGMixStreamDemo.sharedInstance().setMixStreamCallback(this@AnchorActivity)

                        preview()
                        initRoom()
                    }
                }
            })
        // 开始直播
        ui.tvGo.throttleClicks(onNext = AfterGetDataClickHandler(this))
        //绑定recycle  ，监听滚动事件
        ui.IMRcv.adapter = IMAdapter
        // Only drags update lastTouchTime; the touch is not consumed, so the list still scrolls.
        ui.IMRcv.onTouch { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_MOVE -> {
                    lastTouchTime = System.currentTimeMillis()
                }
            }
            false
        }
        ui.IMRcv.addItemDecoration(PorterDuffXfermodeDecoration())
    }

    /*
    mp4播放
     */
    fun player(path: String) {
        presenterScope.launch {
            runCatching {
                PlayerStarter(this@AnchorActivity, path).start()
                zegoMediaPlayer!!
            }.onFailure { t ->
                showDialog(this@AnchorActivity, "视频资源加载失败")
            }

        }
    }

    /**
     * At most five entries are kept, and ui.tops is filled from the end of the list. With A, B, C,
     * tops[0] shows C and tops[2] shows A, while tops[3] and tops[4] keep what they had. A non-200
     * code does nothing and errors are only logged.
     */
    fun getTop5() {
        presenterScope.launch {
            runCatching {
                val result = apiservice.top5(liveId, mRoomID)
                if (result.code == 200) {
                    var top: List<Top> = result.data!!.top
                    if (top.size > 5) {
                        top = top.subList(0, 5)
                    }
                    top.forEachIndexed { index, _ ->
                        ui.tops[index]?.visible()
                        ui.tops[index]?.load(top[top.size - index - 1].headPortrait)
                    }
                }

            }.onFailure { t ->
                ViseLog.d(t)
            }
        }
    }

    /**
     * SelectVideoActivity opens only when the material list is non-empty; otherwise a toast
     * appears. The loading view is hidden in both cases, and failures are logged only in debug
     * builds.
     */
    fun getVdList() {
        showLoading()
        presenterScope.launch {
            runCatching {
                if (apiservice.getliveMaterial(liveId).result().isNotEmpty()) {
                    startActivity(
                        Intent(
                            this@AnchorActivity,
                            SelectVideoActivity::class.java
                        ).apply { fillIntentArguments("data" to mCreateLiveJson) }
                    )
                    overridePendingTransition(
                        R.anim.slide_in_from_bottom,
                        R.anim.slide_out_to_bottom
                    )
                } else {
                    Toast.makeText(this@AnchorActivity, "暂无演示素材", Toast.LENGTH_SHORT).show()
                }

            }.onSuccess {
                hideLoading()

            }.onFailure {
                hideLoading()

                if (isDebug())
                    ViseLog.d(it)
            }
        }
    }

}
