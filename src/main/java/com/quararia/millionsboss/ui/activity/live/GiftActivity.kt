/*
 * A gift picker for a live room, shown at the bottom of the screen. It loads the room's gifts and
 * splits them into pages with fixedGrouping(8). Each page is a four-column grid in a horizontal
 * list that snaps page by page. The user picks one gift and a count, and send submits it.
 * CoinPresenter reports the balance through bind, which stores it in gold, and send checks the
 * total price against gold before calling sendGift. After a successful send it refreshes the
 * balance, posts an AudienceEvent and plays the gift's SVGA effect once, unless isStart shows one
 * is already running. selectRoomGift is shared by every page's item binding and by send.
 */
package com.quararia.millionsboss.ui.activity.live

import android.content.Context
import android.view.Gravity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.quararia.millionsboss.R
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.TransparentActivity
import com.quararia.millionsboss.base.safeLaunch
import com.quararia.millionsboss.ui.activity.GiftCzActivity
import com.quararia.millionsboss.ui.contract.CoinContract
import com.quararia.millionsboss.ui.event.AudienceEvent
import com.quararia.millionsboss.ui.layout.GifItemUI
import com.quararia.millionsboss.ui.layout.GifRecyleViewUI
import com.quararia.millionsboss.ui.layout.GiftActivityUI
import com.quararia.millionsboss.ui.model.CreateLive
import com.quararia.millionsboss.ui.model.GiftAniModel
import com.quararia.millionsboss.ui.model.RoomGift
import com.quararia.millionsboss.ui.presenter.CoinPresenter
import com.quararia.millionsboss.utils.checkLoginClicks
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.fixedGrouping
import com.quararia.millionsboss.utils.info
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.showIosDialog
import com.quararia.millionsboss.utils.startActivity
import com.quararia.millionsboss.utils.stripZeros
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.toObj
import com.quararia.millionsboss.utils.wProportion
import com.opensource.svgaplayer.SVGAClickAreaListener
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.vise.log.ViseLog
import czh.adapter.AnkoAdapter
import czh.adapter.holer.AnkoViewHolder
import czh.fast.lib.utils.setShape
import java.net.URL
import kotlinx.coroutines.launch
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.setContentView
import org.jetbrains.anko.toast
import org.json.JSONObject

class GiftActivity : TransparentActivity(), CoinContract.View {

    /**
     * The outer adapter treats each item as one page of gifts. Each time a page is bound, convert
     * builds a new grid layout manager and a new inner adapter for that page's list.
     */
    val adapter1 = object : AnkoAdapter<List<RoomGift>>(null) {


        override fun ankoLayout(viewType: Int): AnkoComponent<Context> {
            return GifRecyleViewUI()
        }


        override fun convert(holder: AnkoViewHolder, position: Int, item: List<RoomGift>) {
            var ui = holder.ui as GifRecyleViewUI
            ui.rcv.layoutManager = GridLayoutManager(mContext, 4)
            ui.rcv.adapter = object : AnkoAdapter<RoomGift>(item) {


                override fun ankoLayout(viewType: Int): AnkoComponent<Context> {
                    return GifItemUI()
                }

                override fun convert(holder: AnkoViewHolder, position: Int, item: RoomGift?) {
                    holder.setIsRecyclable(true)
                    val itemUI = holder.ui as GifItemUI
                    itemUI.img.load(item?.giftIcon)
                    itemUI.tvNum.text = item?.giftPrice?.stripZeros()
                    itemUI.tvName.text = item?.giftName

                    // Highlighting is decided by comparing ids with selectRoomGift, so a page that
                    // is rebound shows the current selection.
                    if (item?.id == selectRoomGift?.id) {
                        itemUI.vl.setShape("#363636", wProportion * 20, 2, "#FD1450")
                    } else {
                        itemUI.vl.background = null
                    }


                    itemUI.vl.throttleClicks {

                        // Tapping the gift that is already selected does nothing. Otherwise the
                        // selection changes and this inner adapter rebinds only its own page, so
                        // other pages update their highlight only when they are bound again.
                        if (item?.id != selectRoomGift?.id) {

                            selectRoomGift = item
                            notifyDataSetChanged()
                        }
                    }
                }

            }


        }


    }

    /**
     * Refreshes the balance when the screen comes back, for example after returning from
     * GiftCzActivity.
     */
    override fun onRestart() {
        super.onRestart()
        coinPresenter.getCoin()
    }

    /**
     * True from the start of SVGA parsing until playback finishes or parsing fails. While it is
     * true, later sends skip the local animation.
     */
    var isStart = false
    /**
     * Starts at 0.0 until bind runs, so a send before the balance arrives opens the recharge
     * dialog for any gift with a positive price.
     */
    var gold = 0.0
    var selectRoomGift: RoomGift? = null
    val ui = GiftActivityUI()
    val coinPresenter = CoinPresenter(this)
    /**
     * Parsed from the "data" string extra on first access. It supplies the room and user fields
     * sent with each gift.
     */
    val data: CreateLive by lazy {
        this.optString("data").toObj<CreateLive>()
    }

    override fun ankoLayout() {
        window.setGravity(Gravity.BOTTOM)
        ui.setContentView(this)
    }

    override fun afterInitView() {

        // The shared SVGA parser is initialised before any effect is decoded in send.
        SVGAParser.shareParser().init(this)
        ui.rcv.adapter = adapter1
        // Makes the horizontal list settle on whole pages instead of stopping between them.
        PagerSnapHelper().apply {
            attachToRecyclerView(ui.rcv)
        }




        ui.ivJia.setOnClickListener {
            // The count is kept only as the text of tvNum and read back by parsing it. There is no
            // upper limit.
            ui.tvNum.text = "${Integer.parseInt(ui.tvNum.text.toString()) + 1}"
        }

        ui.ivJian.setOnClickListener {
            // The string check against "1" keeps the count at one or more.
            if (ui.tvNum.text == "1") return@setOnClickListener
            ui.tvNum.text = "${(Integer.parseInt(ui.tvNum.text.toString()) - 1)}"
        }


        // Sending requires a selected gift. Otherwise only a toast is shown.
        ui.tvOk.checkLoginClicks {

            if (selectRoomGift == null) {
                toast("未选择礼物")
                return@checkLoginClicks
            }
            send()
        }
        ui.ivClose.setOnClickListener {
            finish()
        }

        getData()

        coinPresenter.getCoin()

    }

    fun send() {
        val sendCount = ui.tvNum.text.toString().toInt()
        // Price times count, for example giftPrice 5 with count 3 gives 15.0. If no gift is
        // selected or its price is null, send returns without any message.
        val totalPrice = selectRoomGift?.giftPrice?.toDouble()?.times(sendCount) ?: return

        // The comparison is strict, so a balance exactly equal to the total is accepted.
        if (totalPrice > gold) {
            showIosDialog("余额不足", "去充值", "不了", "金币余额不足，是否前去充值？") {
                this@GiftActivity.startActivity<GiftCzActivity>(
                    "totalPrice" to totalPrice.toString()
                )
                this@GiftActivity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom)
            }
            return
        }

        // Any exception from the request or the effect setup is logged and swallowed, so the user
        // gets no feedback for it.
        presenterScope.launch {
            try {
                val data = apiservice.sendGift(JSONObject().apply {

                    // These fields are filled only while a gift is selected. The room fields come
                    // from the CreateLive extra.
                    selectRoomGift?.apply {
                        put("liveRoomId", this@GiftActivity.data.roomId)
                        put("liveId", this@GiftActivity.data.liveId)
                        put("liveRoomName", this@GiftActivity.data.title)
                        put("userId", this@GiftActivity.data.userId)
                        put("userName", this@GiftActivity.data.userName)
                        put("id", this.id)
                        put("liveGiftName", this.giftName)
                        put("liveGiftPrice", this.giftPrice?.toDouble())
                        put("liveSendCount", sendCount)
                    }

                }.toBody())

                if (data.code == 200) {
                    coinPresenter.getCoin()
                    // A gift with no effect URL ends here. Its balance is refreshed, but no event
                    // is posted and no animation plays.
                    if (selectRoomGift?.giftActionEffects.isNullOrEmpty()) return@launch

                    val giftAniModel = GiftAniModel(
                        "礼物",
                        info?.userId ?: "",
                        info?.nickName ?: "",
                        info?.headPortrait ?: "",
                        selectRoomGift?.giftIcon ?: "",
                        selectRoomGift?.giftActionEffects ?: "",
                        selectRoomGift?.giftName ?: "",
                        sendCount
                    )
                    // The event is posted for every gift that has an effect, even when the local
                    // animation below is skipped because isStart is true.
                    eventbus.post(AudienceEvent(8, giftAniModel = giftAniModel))
                    if (isStart) return@launch
                    // The URL is built before isStart is set. A malformed URL throws into the
                    // catch block and leaves isStart false.
                    val url = URL(selectRoomGift?.giftActionEffects)
                    isStart = true
                    ui.svg.setOnAnimKeyClickListener(object : SVGAClickAreaListener {
                        override fun onClick(clickKey: String) {
                            //特效点击事件
                            showToast(clickKey)
                        }

                    })

                    val parser = SVGAParser(this@GiftActivity)
                    parser.decodeFromURL(url, object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {

                            val dynamicEntity = SVGADynamicEntity()
                            // Registers one click area. Its key reaches the listener set above,
                            // which forwards it to showToast.
                            dynamicEntity.setClickArea("img_10")
                            val drawable = SVGADrawable(videoItem, dynamicEntity)
                            // Plays the effect once, so onFinished runs and clears isStart.
                            ui.svg.loops = 1
                            ui.svg.setImageDrawable(drawable)
                            ui.svg.startAnimation()
                            ui.svg.callback = object : SVGACallback {
                                override fun onFinished() {
                                    isStart = false
                                }

                                override fun onRepeat() {
                                }

                                override fun onPause() {
                                }

                                override fun onStep(frame: Int, percentage: Double) {
                                }
                            }
                        }

                        // Clearing the flag here lets the next send try an animation again.
                        override fun onError() {
                            ViseLog.d("onError")
                            isStart = false
                        }
                    })

                } else {
                    // A response code other than 200 passes the server message to showToast.
                    showToast(data.msg)
                }
            } catch (e: Throwable) {
                ViseLog.e(e)
            }
        }
    }


    /**
     * Fetches the room's gifts and replaces the outer adapter's pages with the lists from
     * fixedGrouping(8). Nothing changes if the code is not 200.
     */
    fun getData() {
        presenterScope.safeLaunch {

            block = {
                val data = apiservice.getRoomGift()
                if (data.code == 200) {
                    // A null data or records value passes null to replaceData.
                    val arr = data.data?.records?.fixedGrouping(8)

                    adapter1.replaceData(arr)
                }
            }

        }
    }

    override fun bind(zuanshi: String, jinbi: String, tixian: String) {
        gold = jinbi.stripZeros()?.toDouble() ?: 0.0
        ui.tvJinbi.text = jinbi.stripZeros()
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showToast(str: String) {
    }

}
