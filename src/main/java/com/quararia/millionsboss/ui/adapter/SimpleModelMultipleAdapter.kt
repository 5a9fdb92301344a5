/*
 * Turns a list of SimpleModelMultiple items into many different row layouts, keyed by an integer
 * view type. ankoLayout builds the Anko component for a type, and convert later casts holder.ui
 * back to that same class and fills it from the item's matching nested field, so the two switches
 * must stay in step. Screens supply behaviour by assigning the public function properties, which
 * default to no-ops and are read only when a click happens. The listener passed to
 * setOnItemClickListener is also kept in onItemClick, so rows that install their own click
 * handlers can still report to it.
 */
package com.quararia.millionsboss.ui.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.util.Linkify
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.MyAttentionUI
import com.quararia.millionsboss.ui.NoShopUI
import com.quararia.millionsboss.ui.ShipActivity
import com.quararia.millionsboss.ui.activity.address.AddressUI
import com.quararia.millionsboss.ui.activity.live.layout.AnchorGoodsItemUI
import com.quararia.millionsboss.ui.activity.live.layout.AnchorInfoItem1UI
import com.quararia.millionsboss.ui.activity.live.layout.AnchorInfoItem2UI
import com.quararia.millionsboss.ui.activity.live.layout.MyGiftItemUI
import com.quararia.millionsboss.ui.activity.live.layout.Top5ImgUI
import com.quararia.millionsboss.ui.activity.order.OrderUI
import com.quararia.millionsboss.ui.activity.order.OrderV2UI
import com.quararia.millionsboss.ui.activity.shop.activity.MyGoodsActivity
import com.quararia.millionsboss.ui.activity.wallet.RechargeRecordItemUI
import com.quararia.millionsboss.ui.fragment.business.QAitemUI
import com.quararia.millionsboss.ui.fragment.business.SjitemUI
import com.quararia.millionsboss.ui.fragment.business.TtItemUI
import com.quararia.millionsboss.ui.layout.EmptySearchUI
import com.quararia.millionsboss.ui.layout.EmptyUI
import com.quararia.millionsboss.ui.layout.JrfsItemUI
import com.quararia.millionsboss.ui.layout.JsonUI
import com.quararia.millionsboss.ui.layout.NoMoreUI
import com.quararia.millionsboss.ui.layout.SearchTuijianUI
import com.quararia.millionsboss.ui.layout.TitleUI
import com.quararia.millionsboss.ui.layout.item.AnchorManagementUI
import com.quararia.millionsboss.ui.layout.item.AnchorSeizeUI
import com.quararia.millionsboss.ui.layout.item.BrandItemUI
import com.quararia.millionsboss.ui.layout.item.DividingUI
import com.quararia.millionsboss.ui.layout.item.EndLiveUI
import com.quararia.millionsboss.ui.layout.item.FsygItemUI
import com.quararia.millionsboss.ui.layout.item.HasShopUI
import com.quararia.millionsboss.ui.layout.item.HomeLiveItemUI
import com.quararia.millionsboss.ui.layout.item.HomeLiveUI
import com.quararia.millionsboss.ui.layout.item.HotpushUI
import com.quararia.millionsboss.ui.layout.item.LatelyUI
import com.quararia.millionsboss.ui.layout.item.LiveMsgUI
import com.quararia.millionsboss.ui.layout.item.MyLiveUI2
import com.quararia.millionsboss.ui.layout.item.MyShopItemUI
import com.quararia.millionsboss.ui.layout.item.PersonalTabUI
import com.quararia.millionsboss.ui.layout.item.PreferredStoreUI
import com.quararia.millionsboss.ui.layout.item.QuestionsReplyUI
import com.quararia.millionsboss.ui.layout.item.SearchAnchorUI
import com.quararia.millionsboss.ui.layout.item.SearchShopUI
import com.quararia.millionsboss.ui.layout.item.ShopItemUI
import com.quararia.millionsboss.ui.layout.item.SyItemUI
import com.quararia.millionsboss.ui.layout.item.SystemMsgUI
import com.quararia.millionsboss.ui.layout.item.WdMsgUI
import com.quararia.millionsboss.ui.layout.item.WuliuItemUI
import com.quararia.millionsboss.ui.layout.item.goods.GoodsDetailBannerUI
import com.quararia.millionsboss.ui.layout.item.goods.GoodsDetailDetailUI
import com.quararia.millionsboss.ui.layout.item.goods.GoodsDetailInfoUI
import com.quararia.millionsboss.ui.layout.item.goods.GoodsDetailShopUI
import com.quararia.millionsboss.ui.layout.item.home.TabLiveUI
import com.quararia.millionsboss.ui.layout.item.home.WsyBannerUI
import com.quararia.millionsboss.ui.layout.item.order.OrderDetailsAddressUI
import com.quararia.millionsboss.ui.layout.item.order.OrderDetailsGoodsUI
import com.quararia.millionsboss.ui.layout.item.order.OrderDetailsInfoUI
import com.quararia.millionsboss.ui.layout.item.order.OrderDetailsStatusUI
import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.SearchEx
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.SetGradientLR
import com.quararia.millionsboss.utils.checkLoginClicks
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.info
import com.quararia.millionsboss.utils.isDebug
import com.quararia.millionsboss.utils.isNotNullOrEmpty
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.loadP
import com.quararia.millionsboss.utils.rightDrawable
import com.quararia.millionsboss.utils.setVisibleOrGone
import com.quararia.millionsboss.utils.setVisibleOrInVisible
import com.quararia.millionsboss.utils.stripZeros
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.vise.log.ViseLog
import czh.adapter.AnkoAdapter
import czh.adapter.AnkoMultiAdapter
import czh.adapter.holer.AnkoViewHolder
import czh.fast.lib.utils.FrescoImageLoader
import czh.fast.lib.utils.changeAlpha
import czh.fast.lib.utils.getSmartDate
import czh.fast.lib.utils.gone
import czh.fast.lib.utils.setShape
import czh.fast.lib.utils.visible
import java.text.SimpleDateFormat
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.wrapContent

/**
 * The nullable data list is handed straight to AnkoMultiAdapter. holder.itemViewType is the key
 * that both ankoLayout and convert switch on.
 */
class SimpleModelMultipleAdapter(data: List<SimpleModelMultiple>?): AnkoMultiAdapter<SimpleModelMultiple>(data) {
    /**
     * Several type numbers share one component class: 6/15, 12/21, 14/22, 23/28/29, 33/36, 42/57
     * and 53/54. Type 18 and any unlisted number fall to the else branch and get NoMoreUI. The
     * apply block logs the simple class name of whichever component was chosen.
     */
    override fun ankoLayout(viewType: Int): AnkoComponent<Context> =
            when (viewType){
                1 -> DividingUI()
                2 -> LatelyUI()
                3 -> HomeLiveItemUI()
                // Type 4 has no branch in convert, so NoMoreUI rows are shown as the layout builds
                // them, with no per-item data.
                4 -> NoMoreUI()
                5 -> JrfsItemUI()
                6 -> TabLiveUI()
                7 -> FsygItemUI()
                8 -> EmptyUI()
                9 -> TitleUI()
                10 -> SearchTuijianUI()
                11 -> JsonUI()
                12 -> SjitemUI()
                13 -> TtItemUI()
                14 -> QAitemUI()
                15 -> TabLiveUI()
                16 -> OrderUI()
                17 -> MyLiveUI2()
                // 18 is skipped, so a type-18 item gets NoMoreUI from the else branch and is not
                // filled by convert.
                19 -> WsyBannerUI()
                20 -> AddressUI()
                21 -> SjitemUI()
                22 -> QAitemUI()
                23 -> RechargeRecordItemUI()
                24 -> QuestionsReplyUI()
                25 -> WdMsgUI()
                26 -> LiveMsgUI()
                27 -> SystemMsgUI()
                28 -> RechargeRecordItemUI()
                29 -> RechargeRecordItemUI()
                30 -> AnchorInfoItem1UI()
                31 -> AnchorInfoItem2UI()
                32 -> BrandItemUI()
                33 -> PersonalTabUI()
                34 -> EndLiveUI()
                35 -> AnchorManagementUI()
                36 -> PersonalTabUI()
                37 -> Top5ImgUI()
                38 -> MyGiftItemUI()
                39 -> AnchorGoodsItemUI()
                40 -> SyItemUI()
                41 -> MyShopItemUI()
                42 -> OrderV2UI()
                43 -> OrderDetailsStatusUI()
                44 -> OrderDetailsAddressUI()
                45 -> OrderDetailsGoodsUI()
                46 -> OrderDetailsInfoUI()
                47 -> WuliuItemUI()
                48 -> GoodsDetailBannerUI()
                49 -> GoodsDetailInfoUI()
                50 -> GoodsDetailShopUI()
                51 -> GoodsDetailDetailUI()
                52 -> ShopItemUI()
                53 -> MyAttentionUI()
                54 -> MyAttentionUI()
                55 -> NoShopUI()
                56 -> HasShopUI()
                57 -> OrderV2UI()
                58 -> HotpushUI()
                59 -> AnchorSeizeUI()
                60 -> PreferredStoreUI()
                61 -> HomeLiveUI()
                62 -> SearchAnchorUI()
                63 -> SearchShopUI()
                64 -> EmptySearchUI()
                else -> NoMoreUI()
            }.apply { Log.d("当前UI", "==》 (${javaClass.simpleName}.kt:1)") }

    /**
     * Each branch casts holder.ui to the class that ankoLayout picked for the same number. A
     * mismatch between the two switches throws ClassCastException here. Branches handle a null
     * item or field differently: some skip inside let, some return early, some throw, and some
     * catch and log. Because views are recycled, a branch that skips a field leaves the text the
     * reused view showed before.
     */
    override fun convert(holder: AnkoViewHolder, position: Int, item: SimpleModelMultiple?) {
        when (holder.itemViewType) {
            1 -> {
                val ui = holder.ui as DividingUI
                // This cast needs the divider view's parent to be a LinearLayout, or it throws
                // ClassCastException.
                val p = ui.v.layoutParams as LinearLayout.LayoutParams
                // A null item or a null dividingHeight throws here, so a divider row must carry a
                // height. From here on the item is smart-cast to non-null, which lets the next two
                // lines read it directly.
                p.height = item?.dividingHeight ?: throw KotlinNullPointerException()
                p.leftMargin = item.dividingLeftMargin
                p.rightMargin = item.dividingRightMargin
                // The color is optional. When it is null the background is left as the reused view
                // last had it. Color.parseColor throws IllegalArgumentException for a string it
                // cannot parse.
                item?.dividingColor?.let {
                    ui.v.setBackgroundColor(Color.parseColor(it))
                }
            }

            2 -> {
                val ui = holder.ui as LatelyUI
                // The tags come from SearchEx each time the row is bound, not from the item.
                val strings = SearchEx.getSearchList()
                // The row is both hidden and given zero height so that it takes no space. The else
                // branch restores wrapContent, because a recycled holder may still carry the zero
                // height from an earlier empty bind.
                if (strings.isEmpty()) {
                    holder.itemView.gone()
                    holder.itemView.layoutParams.height = 0
                } else {
                    holder.itemView.visible()
                    holder.itemView.layoutParams.height = wrapContent
                }
                // Only one tag can be selected at a time.
                ui.tagLayout.maxSelectCount = 1
                // The tag adapter is built from the same list whose emptiness was just checked, so
                // the shown tags always match the visibility decision.
                ui.tagLayout.adapter = SimpleModelMultipleAdapterConvertLambda30(strings, ui, strings, this, holder)
                // Selecting a tag searches it again.
                ui.tagLayout.setOnSelectListener(SimpleModelMultipleAdapterConvertLambda31(ui, strings, this, holder))
                // Clearing the history rebinds adapter position 0. This row therefore has to stay
                // the first item, or the refresh lands on the wrong row.
                ui.ivDelete.setOnClickListener {
                    // After clearing, rebinding position 0 runs this branch again. SearchEx now
                    // returns an empty list, so the row collapses to height 0.
                    SearchEx.clearSearchData()
                    notifyItemChanged(0)
                }
            }

            3 -> {
                val ui = holder.ui as HomeLiveItemUI
                // A null item or recommend passes null to load.
                ui.iv.load(item?.recommend?.publicityCover)
            }

            5 -> {
                val ui = holder.ui as JrfsItemUI
                val data = item?.record
                ui.iv.load(data?.publicityCover)
                ui.tvTitle.text = data?.title
                ui.tvID.text = "ID:${data?.roomId}"
                // A null totalNum shows as "0".
                ui.tvNum.text = data?.totalNum ?: "0"
            }

            6 -> {
                val ui = holder.ui as TabLiveUI
                val data = item?.record
                ui.iv.load(data?.publicityCover)
                ui.tvTitle.text = data?.title
                ui.tvID.text = "ID:${data?.roomId}"
                ui.tvNum.text = data?.totalNum ?: "0"
                // The status strip gets a left-to-right gradient between two fixed colors, with a
                // size scaled by wProportion.
                ui.llStatus.SetGradientLR("#FF4403".getColor(), "#FD1450".getColor(), wProportion * 20)
                // Maps the server status to the code that setStatus expects. For example, status 1
                // becomes 2, status 4 becomes 3, and a null or unknown status becomes -1.
                ui.llStatus.setStatus(when (data?.status) {
                    //0:即将开始,1:直播中,2:已结束,4:回放
                    1 -> 2
                    2 -> 4
                    0 -> 1
                    4 -> 3
                    else -> -1
                })
            }

            7 -> {
                val ui = holder.ui as FsygItemUI
                // With no record the branch returns before binding anything, including the click
                // handler.
                val data = item?.record ?: return
                ui.ivCover.load(data.publicityCover)
                ui.hv.setData(data.headPortrait ?: "", data.userName)
                ui.tvTime.text = data.createdAt
                ui.tvTitle.text = data.title
                // A null subscribeNum shows as "0人预约".
                ui.tvNum.text = "${data.subscribeNum ?: 0}人预约"
                // item!! cannot fail here, because a non-null record implies a non-null item.
                holder.itemView.throttleClicks(onNext = SimpleModelMultipleAdapterConvertLambda22(data, this, item!!, holder))
            }

            8 -> {
                val ui = holder.ui as EmptyUI
                // A null title leaves the current text in place.
                item?.title?.let { ui.tv.text = it }
            }

            9 -> {
                val ui = holder.ui as TitleUI
                item?.title?.let { ui.tv.text = it }
            }

            10 -> {
                val ui = holder.ui as SearchTuijianUI
                val data = item?.record
                // item!! throws before any view is filled when the item is null.
                holder.itemView.setOnClickListener(SimpleModelMultipleAdapterConvertLambda29(data, this, item!!, holder))
                ui.iv.load(data?.publicityCover)
                ui.tvTitle.text = data?.title
                ui.tvID.text = "ID:${data?.roomId}"
                // A status outside 0, 1, 2 and 4, or a null status, shows an empty label.
                ui.tvStatus.text = when (data?.status) {
                    //0:即将开始,1:直播中,2:已结束,4:回放
                    1 -> "直播中"
                    2 -> "已结束"
                    0 -> "即将开始"
                    4 -> "回放"
                    else -> ""
                }
                // An empty string is passed as the head image, and only the nick name is shown.
                ui.hv.setData("", data?.nickName)
            }

            11 -> {
                val ui = holder.ui as JsonUI
                ui.tv.text = item?.title
            }

            12 -> {
                val ui = holder.ui as SjitemUI
                // Any exception in this block, such as a null item, a null sJModel or a date parse
                // failure, stops binding partway. Fields set before the failure keep their new
                // values, and the rest keep their old ones. The error is logged only in debug
                // builds.
                try {
                    item!!.sJModel!!.let {
                        ui.ivHead.load(it.headPortrait)
                        ui.tvName.text = it.userName
                        ui.tvStatus.text = if (it.whetherLive) "直播中" else "未直播"
                        ui.tvStatus.setVisibleOrGone(it.whetherLive)
                        // When both parts are present they are joined with a space, for example
                        // "A" and "B" give "A B". Otherwise they are concatenated with nulls
                        // treated as empty, so "A" and null give "A".
                        if (it.position.isNotNullOrEmpty() && it.location.isNotNullOrEmpty()) {
                            ui.tvSub.text = "${it.position} ${it.location}"
                        } else {
                            ui.tvSub.text = "${it.position ?: ""}${it.location ?: ""}"
                        }
                        ui.tvContent.text = it.content
                        ui.nrcv.setData(it.businessImg)
                        // A createdAt that does not match this pattern makes parse throw
                        // ParseException, which the catch below absorbs.
                        val date = SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss"
                        ).parse(it.createdAt)
                        ui.tvTime.text = date.getSmartDate()
                        ui.industryName.text = "#${it.businessLabelName}#"
                        // The collected flag picks the filled or the plain collect icon.
                        if (it.whetherCollection) {
                            ui.tvSouchang.leftDrawable(R.mipmap.icon_wenda_soucang, 48, 48, 10)
                        } else {
                            ui.tvSouchang.leftDrawable(R.mipmap.icon_wenda_soucang_nomal, 48, 48, 10)
                        }
                        // The collect tap goes through checkLoginClicks, so it is gated the same
                        // way as the call button below.
                        ui.tvSouchang.checkLoginClicks(SjCollectClick(ui, it))
                        ui.tvCall.checkLoginClicks(SimpleModelMultipleAdapterConvertLambda28(it, this, item))
                    }
                } catch (e: Exception) {
                    if (isDebug()) ViseLog.d(e)
                }
            }

            13 -> {
                val ui = holder.ui as TtItemUI
                try {
                    // mHeadline is not forced non-null, so a null headline still gets a click
                    // handler, with empty fields and a "0阅读" count.
                    item!!.mHeadline.let {
                        ui.ivCover.load(it?.coverImg)
                        holder.itemView.throttleClicks(onNext = SimpleModelMultipleAdapterConvertLambda26(it, this, item, holder))
                        it?.timeCut?.let {
                            // timeCut is treated as seconds. For example, 1600000000 becomes
                            // 1600000000000 milliseconds before getSmartDate.
                            ui.tvTime.text = (it.toLong() * 1000).getSmartDate()
                        }
                        ui.tvNum.text = "${it?.watchNumber ?: 0}阅读"
                        ui.tvTitle.text = it?.title
                    }
                } catch (e: Exception) {
                    if (isDebug()) ViseLog.d(e)
                }
            }

            14 -> {
                val ui = holder.ui as QAitemUI
                try {
                    item!!.mQuestions!!.let {
                        // The click handler captures position as of this bind.
                        holder.itemView.throttleClicks(onNext = SimpleModelMultipleAdapterConvertLambda24(it, this, item, position, holder))
                        it.questionsImg?.let { ui.nrcv.setData(it) }
                        ui.tvTitle.text = it.title
                        ui.ivHead.load(it.headPortrait)
                        it.timeCut?.let {
                            ui.tvSub.text = "${(it.toLong() * 1000).getSmartDate()}   发布的问题求助"
                        }
                        ui.tvName.text = it.userName
                        ui.tvContent.text = it.content
                        ui.tvNum.text = it.comments.toString()
                        // The collect checkbox reflects whetherCollection on every bind, so
                        // recycled rows do not keep a stale check.
                        ui.cvSouCang.isChecked = it.whetherCollection
                        ui.cvSouCang.checkLoginClicks(QuestionCollectClick(ui, it))
                    }
                } catch (e: Exception) {
                    if (isDebug()) ViseLog.d(e)
                }
            }

            15 -> {
                val ui = holder.ui as TabLiveUI
                item?.record?.let {
                    // Same content as type 6, but the cover is loaded with explicit sizes 338 and
                    // 336, nothing is touched when the record is null, and the whole row opens the
                    // live room.
                    ui.iv.load(it.publicityCover, 338, 336)
                    ui.tvTitle.text = it.title
                    ui.tvID.text = "ID:${it.roomId}"
                    ui.tvNum.text = it.totalNum ?: "0"
                    ui.llStatus.SetGradientLR("#FF4403".getColor(), "#FD1450".getColor(), wProportion * 20)
                    ui.llStatus.setStatus(when (it.status) {
                        //0:即将开始,1:直播中,2:已结束,4:回放
                        1 -> 2
                        2 -> 4
                        0 -> 1
                        4 -> 3
                        else -> -1
                    })
                    holder.itemView.throttleClicks(onNext = GoLiveClick(it, this, item, holder))

                }
            }

            16 -> {
                val ui = holder.ui as OrderUI
                item?.mOrderItem?.let {
                    try {
                        // Cancel and pay are shown only for status 1. Invisible rather than gone
                        // keeps the row layout stable for other statuses.
                        ui.tvQx.setVisibleOrInVisible(it.status == 1)
                        ui.tvZf.setVisibleOrInVisible(it.status == 1)
                        ui.tvID.text = "订单号：${it.orderNo}"
                        ui.tvName.text = it.goodsName
                        ui.ivCover.load(it.image)
                        // The amount is passed through stripZeros and colored separately from the
                        // "应付金额：" prefix.
                        ui.tvPrice.text = SpannableStringUtils.getBuilder("应付金额：").append("￥${it.totalAmount.stripZeros()}")
                            .setForegroundColor("#D20102".getColor()).create()
                        // For a status outside 1..7 the label stays empty and the color stays 0,
                        // which is fully transparent as an ARGB int.
                        var text = ""
                        var color = 0
                        when (it.status) {
                            1 -> {
                                text = "待付款";color = "#F20101".getColor()
                            }
                            2 -> {
                                text = "支付成功";color = "#F20101".getColor()
                            }
                            3 -> {
                                text = "支付失败";color = "#F20101".getColor()
                            }
                            4 -> {
                                text = "退款成功";color = "#F20101".getColor()
                            }
                            5 -> {
                                text = "待收货";color = "#409EFF".getColor()
                            }
                            6 -> {
                                text = "已取消";color = "#999999".getColor()
                            }
                            7 -> {
                                text = "删除订单";color = "#999999".getColor()
                            }
                        }
                        ui.tvStatus.text = text
                        ui.tvStatus.setTextColor(color)
                        // Cancel reports code 1 with tvStatus as the view, and pay reports code 2
                        // with tvZf. Both read onItemClick when tapped, so a listener set after
                        // binding is still used.
                        ui.tvQx.throttleClicks {
                            onItemClick?.onItemClick(ui.tvStatus, 1, item)
                        }
                        ui.tvZf.throttleClicks {
                            onItemClick?.onItemClick(ui.tvZf, 2, item)
                        }
                    } catch (e: Throwable) {
                        ViseLog.d(e)
                    }

                }
            }

            19 -> {
                val ui = holder.ui as WsyBannerUI
                // A null cover becomes an empty string, so the image list always has one entry per
                // banner. A null banner list gives an empty list.
                val list = arrayListOf<String>()
                item?.mWsyBanner?.forEach {
                    list.add(it.publicityCover ?: "")
                }
                // The indicator drawables and the image loader are set on every bind before the
                // banner is started.
                ui.mBanner.setIndicatorDrawable(selectedDrawable, unSelectedDrawable, 30, 30)
                ui.mBanner.setImages(list).setImageLoader(FrescoImageLoader()).start()
            }


            20 -> {
                val ui = holder.ui as AddressUI
                item?.mAddress?.let {
                    ui.tvName.text = it.name
                    ui.tvPhone.text = it.phone
                    // The address parts are joined with no separator, and a null part is printed
                    // as the text "null" by the string template.
                    ui.tvAddress.text = "${it.provinceName}${it.cityName}${it.areaName}${it.address}"
                    // defaultAddress == 1 both shows the default badge and checks the box. Any
                    // other value hides and unchecks them.
                    ui.tvIsDefault.setVisibleOrGone(it.defaultAddress == 1)
                    ui.cv.isChecked = it.defaultAddress == 1
                    ui.tvBJ.throttleClicks(onNext = AddAddressClick(it, this, item))
                    ui.tvSc.throttleClicks(onNext = SimpleModelMultipleAdapterConvertLambda21(it, this, item))
                    ui.llcv.throttleClicks(onNext = AddressEventClick(it))
                }
            }

            21 -> {
                val ui = holder.ui as SjitemUI
                try {
                    // Differs from type 12: the live label is never hidden, tvSub shows only the
                    // location, businessImg is forced non-null, the tag uses industryName, the
                    // collect icon is always the filled one, and the click also receives position.
                    item!!.sJModel!!.let {
                        ui.ivHead.load(it.headPortrait)
                        ui.tvName.text = it.userName
                        ui.tvStatus.text = if (it.whetherLive) "直播中" else "未直播"
                        ui.tvSub.text = it.location
                        ui.tvContent.text = it.content
                        // A null businessImg throws here. The catch below stops the remaining
                        // fields from being set.
                        ui.nrcv.setData(it.businessImg!!)
                        val date = SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss"
                        ).parse(it.createdAt)
                        ui.tvTime.text = date.getSmartDate()
                        ui.industryName.text = "#${it.industryName}#"
                        ui.tvSouchang.leftDrawable(R.mipmap.icon_wenda_soucang, 48, 48, 10)
                        ui.tvSouchang.checkLoginClicks(SimpleModelMultipleAdapterConvertLambda27(it, this, item, position))
                    }
                } catch (e: Exception) {
                    if (isDebug()) ViseLog.d(e)
                }
            }

            22 -> {
                val ui = holder.ui as QAitemUI
                try {
                    item!!.mQuestions!!.let {
                        it.questionsImg?.let { ui.nrcv.setData(it) }
                        ui.ivHead.load(it.headPortrait)
                        ui.tvTitle.text = it.title
                        ViseLog.d(it.title)
                        ui.tvContent.text = it.content
                        it.timeCut?.let {
                            ui.tvSub.text = "${(it.toLong() * 1000).getSmartDate()}   发布的问题求助"
                        }
                        ui.tvName.text = it.userName
                        ui.tvNum.text = it.comments.toString()
                        // Unlike type 14, the box is checked regardless of whetherCollection.
                        ui.cvSouCang.isChecked = true
                        ui.cvSouCang.checkLoginClicks(SimpleModelMultipleAdapterConvertLambda23(it, this, item, position, holder))
                        holder.itemView.throttleClicks(onNext = SimpleModelMultipleAdapterConvertLambda25(it, this, item, holder))
                    }
                } catch (e: Exception) {
                    // Logged in every build, unlike the debug-only logging in type 14.
                    ViseLog.d(e)
                }
            }

            23 -> {
                val ui = holder.ui as RechargeRecordItemUI
                item?.mOrderItem?.let {
                    // Amount and status share one color, which is a fixed default that only status
                    // 2 changes. A status outside 1..4 shows an empty label in the default color.
                    var color = "#F20101".getColor()
                    if (it.status == 2) {
                        color = "#409EFF".getColor()
                    }
                    ui.tvName.text = "充值金币"
                    ui.tvTime.text = it.createdAt
                    // The coin count is shown raw with a "+" prefix, not passed through
                    // stripZeros.
                    ui.tvNum.text = "+${it.rechargeGoldCoin}"
                    ui.tvStatus.text = when (it.status) {
                        1-> "未支付"
                        2-> "充值成功"
                        3-> "支付失败"
                        4-> "退款成功"
                        else-> ""
                    }
                    ui.tvNum.setTextColor(color)
                    ui.tvStatus.setTextColor(color)
                }
            }

            24 -> {
                val ui = holder.ui as QuestionsReplyUI
                item?.mQuestionsReply?.let {
                    ui.hv.setData(it.headPortrait ?: "", it.userName ?: "")
                    ui.tvContent.text = it.reply
                    try {
                        val date = SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss"
                        ).parse(it.createdAt)
                        ui.tvTime.text = date.getSmartDate()
                    } catch (e: Exception) {
                        if (isDebug()) ViseLog.d(e)
                    }
                }
            }

            25 -> {
                val ui = holder.ui as WdMsgUI
                item?.mWdMsg?.let {
                    holder.itemView.throttleClicks(onNext = QaDetailsClick(it, this, item, holder))
                    // The tvs entries are nullable and are skipped when null. An index past the
                    // array's end would throw.
                    ui.tvs[0]?.text = it.answerUserName
                    ui.tvs[1]?.text = it.answerContent
                    // Replacing "T" turns a value like "yyyy-MM-ddTHH:mm:ss" into a date and time
                    // separated by a space.
                    ui.tvs[2]?.text = it.createdAt?.replace("T", " ")
                    ui.ivHead.load(it.headPortrait)
                }
            }

            26 -> {
                val ui = holder.ui as LiveMsgUI
                item?.mLiveMsg?.let {
                    ui.tvs[0]?.text = it.title
                }
            }

            27 -> {
                val ui = holder.ui as SystemMsgUI
                item?.mSystemMsg?.let {
                    ui.tvs[1]?.text = it.title
                    ui.tvs[2]?.text = it.createdAt
                    // Both tvs[0]'s visibility and tvs[3]'s color depend only on whether status
                    // equals 1.
                    ui.tvs[0]?.setVisibleOrGone(it.status != 1)
                    ui.tvs[3]?.setTextColor(if (it.status != 1) "#409EFF".getColor() else "#999999".getColor())
                }
            }

            28 -> {
                val ui = holder.ui as RechargeRecordItemUI
                item?.mExchangeGold?.let {
                    ui.tvName.text = "兑换金币"
                    // Only this variant runs the amount through stripZeros, and the status is
                    // always shown as successful.
                    ui.tvNum.text = "+${it?.exchangeGoldCoin.stripZeros()}"
                    ui.tvTime.text = it.createdAt
                    ui.tvStatus.text = "兑换成功"
                }
            }

            29 -> {
                val ui = holder.ui as RechargeRecordItemUI
                item?.mWithdrawalHistory?.let {
                    ui.tvName.text = "申请提现"
                    ui.tvTime.text = it.createdAt
                    // The amount is shown raw with a "-" prefix.
                    ui.tvNum.text = "-${it.withdrawalAmount}"
                    // A status outside 1..3 leaves the label and colors as the reused view last
                    // had them.
                    when (it.status) {
                        //状态。1-申请中；2-已打款；3-提现失败
                        1 -> {
                            ui.tvStatus.text = "审核中"
                            ui.tvNum.setTextColor("#67C23A".getColor())
                            ui.tvStatus.setTextColor("#67C23A".getColor())
                        }
                        2 -> {
                            ui.tvStatus.text = "提现成功"
                            ui.tvNum.setTextColor("#409EFF".getColor())
                            ui.tvStatus.setTextColor("#409EFF".getColor())
                        }
                        3 -> {
                            ui.tvStatus.text = "提现失败"
                            ui.tvNum.setTextColor("#F20101".getColor())
                            ui.tvStatus.setTextColor("#F20101".getColor())
                        }
                    }
                }
            }

            30 -> {
                val ui = holder.ui as AnchorInfoItem1UI
                ui.ivHead.load(item?.mFans?.userHeadImage)
                // The label depends only on isGz.
                if (item?.isGz == true) {
                    ui.tvGuanzhu.text = "已关注"
                } else {
                    ui.tvGuanzhu.text = "+关注"
                }
                // A tap sends 1 when already followed and 2 otherwise. The label does not change
                // until this row is bound again with a new isGz.
                ui.tvGuanzhu.throttleClicks {
                    if (item?.isGz == true) {
                        up(1, "")
                    } else {
                        up(2, "")
                    }
                }
            }

            31 -> {
                val ui = holder.ui as AnchorInfoItem2UI
                // Returns without binding when mFans is null, so the !! below cannot fail.
                item?.mFans ?: return
                ui.setData(item.mFans!!)
            }

            // This and the following delegate rows hand the nested object to the component's own
            // setData. When the field is null, the row is left as the reused view last had it.
            32 -> {
                val ui = holder.ui as BrandItemUI
                item?.mBrandColumn?.let {
                    ui.setData(it)
                }
            }

            33 -> {
                val ui = holder.ui as PersonalTabUI
                item?.mPersonalTab?.let {
                    ui.setData(it)
                }
            }

            34 -> {
                val ui = holder.ui as EndLiveUI
                item?.pair?.let {
                    ui.setData(it)
                }
            }

            35 -> {
                val ui = holder.ui as AnchorManagementUI
                item?.mAnchorManagement?.let {
                    ui.setData(it)
                }
            }

            // Shares PersonalTabUI with type 33 but binds through setData2.
            36 -> {
                val ui = holder.ui as PersonalTabUI
                item?.mPersonalTab?.let {
                    ui.setData2(it)
                }
            }

            37 -> {
                val ui = holder.ui as Top5ImgUI
                item?.mTop?.let {
                    ui.setData(it)
                }
            }

            38 -> {
                val ui = holder.ui as MyGiftItemUI
                item?.mGiftLiver?.let {
                    ui.setData(it)
                }
            }

            39 -> {
                val ui = holder.ui as AnchorGoodsItemUI
                item?.mCommodity?.let {
                    ui.setData(it)
                }
            }

            40 -> {
                val ui = holder.ui as SyItemUI
                item?.mWithdrawalDetail?.let {
                    ui.setData(it)
                }
            }

            41 -> {
                val ui = holder.ui as MyShopItemUI
                item?.mShop?.let { shop ->
                    ui.tvTitle.text = shop.name
                    ui.ivCover.load(shop.image, 200, 200)
                    ui.tvPrice.text = "¥${shop.price.stripZeros()}"
                    // Status 1 is on sale and 2 is off the shelf. Any other status shows an empty
                    // label.
                    ui.tvStatus.text = when (shop.status) {
                        //商品状态。可选值:1(上架中),2(下架)
                        1 -> "上架中"
                        2 -> "已下架"
                        else -> ""
                    }
                    ui.tvSale.text = "库存：${shop.total}    销量：${shop.sales}"
                    // Statuses 1 and 2 use the same color. Any other status gets black at 30%
                    // alpha.
                    ui.tvStatus.setTextColor(
                            when (shop.status) {
                                1 -> "#FF3B30".getColor()
                                2 -> "#FF3B30".getColor()
                                else -> "#000000".getColor().changeAlpha(0.3f)
                            }
                    )
                    // Delete is shown only for off-shelf goods. Invisible rather than gone keeps
                    // the layout stable. A tap passes the bind-time position and the shop id to
                    // delete.
                    ui.tvSc.setVisibleOrInVisible(shop.status == 2)
                    ui.tvSc.throttleClicks {
                        delete(position, shop.id)
                    }
                    // The button offers the opposite of the current status: "下架" for status 1, and
                    // "上架" for anything else.
                    ui.tvXj.setText(if (shop.status == 1) "下架" else "上架", 24, 8)
                    ui.tvXj.throttleClicks(onNext = ToggleStatusClick(shop, this, item, position))
                }
            }

            42 -> {
                val ui = holder.ui as OrderV2UI
                item?.mOrderV2?.let {
                    ui.setData(it)
                }
            }

            43 -> {
                val ui = holder.ui as OrderDetailsStatusUI
                item?.mOrderDetail?.let {
                    ui.setData(it)
                }
            }

            44 -> {
                val ui = holder.ui as OrderDetailsAddressUI
                item?.mOrderDetail?.let {
                    ui.setData(it)
                }
            }

            45 -> {
                val ui = holder.ui as OrderDetailsGoodsUI
                item?.mGood?.let {
                    ui.setData(it)
                }
            }

            46 -> {
                val ui = holder.ui as OrderDetailsInfoUI
                item?.mOrderDetail?.let {
                    ui.setData(it)
                }
            }

            47 -> {
                val ui = holder.ui as WuliuItemUI
                // Draws a timeline. With 3 rows, position 0 hides its top line and gets the
                // highlight color, and position 2 drops its bottom line. itemCount counts every
                // row in the adapter, so the last-row check matches only when these rows end the
                // list.
                ui.lineTop.setVisibleOrInVisible(position != 0)
                ui.lineBottom.setVisibleOrGone(position != itemCount - 1)
                ui.tvContent.setTextColor((if (position == 0) "#66B874" else "#A9A9A9").getColor())
                ui.oval.setShape(if (position == 0) "#66B874" else "#A9A9A9", wProportion * 13)
                item?.mWuliuDataInfo?.let {
                    // The autolink mask is set before the text, because a TextView applies
                    // autolinking when its text is set.
                    ui.tvContent.autoLinkMask = Linkify.PHONE_NUMBERS
                    ui.tvContent.setLinkTextColor("#4BBBEE".getColor())
                    ui.tvContent.text = it.context
                    ui.tvTime.text = it.time
                }
            }

            48 -> {
                val ui = holder.ui as GoodsDetailBannerUI
                item?.mGoodsDetails?.let {
                    ui.setData(it)
                }
            }

            49 -> {
                val ui = holder.ui as GoodsDetailInfoUI
                item?.mGoodsDetails?.let {
                    ui.setData(it)
                }
            }

            50 -> {
                val ui = holder.ui as GoodsDetailShopUI
                item?.mGoodsDetails?.let {
                    ui.setData(it)
                }
            }

            51 -> {
                val ui = holder.ui as GoodsDetailDetailUI
                // A null item or detail loads an empty string.
                ui.tvContent.loadP(item?.mGoodsDetails?.detail ?: "")
            }

            52 -> {
                val ui = holder.ui as ShopItemUI
                item?.mCommodity?.let { commodity ->
                    ui.setData(commodity)
                    // buy is read at tap time, so a handler assigned after binding is still used.
                    ui.tvBuy.checkLoginClicks {
                        buy.invoke(commodity)
                    }
                    holder.itemView.throttleClicks(onNext = GoodsDetailClick(commodity, ui, this, item, holder))
                }
            }

            53 -> {
                val ui = holder.ui as MyAttentionUI
                item?.mAttention?.let { attention ->
                    ui.setData(attention)
                    ui.tvGz.throttleClicks {
                        // The button is switched to its followed look right after the callback
                        // fires, without waiting for any result. A mutual follow shows "已互粉", and
                        // any other value shows "已关注".
                        updateAttentionStatus(attention.attentionUserId ?: "", attention.id ?: "")
                        ui.tvGz.apply {
                            text = if (attention.isMutualAttention == "1") "已互粉" else "已关注"
                            setTextColor("#C7C7C7".getColor())
                            backgroundResource = R.drawable.bg_ffffff_bcc2d5_17px
                        }
                    }
                }
            }

            54 -> {
                val ui = holder.ui as MyAttentionUI
                item?.mAttention?.let { attention ->
                    ui.setData2(attention)
                    ui.tvGz.throttleClicks {
                        // Type 54 passes userId where type 53 passes attentionUserId, and it
                        // always switches the label to "未相互关注".
                        updateAttentionStatus(attention.userId ?: "", attention.id ?: "")
                        ui.tvGz.apply {
                            text = "未相互关注"
                            setTextColor("#C7C7C7".getColor())
                            backgroundResource = R.drawable.bg_ffffff_bcc2d5_17px
                        }
                    }
                }
            }

            55 -> {
                val ui = holder.ui as NoShopUI
                // Type 55 ignores the item and shows the imported info value's nick name and
                // avatar.
                ui.tvName.text = info?.nickName
                ui.civ.load(info?.headPortrait)
                ui.bv.throttleClicks {
                    noshop()
                }
            }

            56 -> {
                val ui = holder.ui as HasShopUI
                item?.mJudgeShopName?.let {
                    // When the shop has no logo, the user's head portrait from info is shown
                    // instead.
                    ui.civ.load(it.logo ?: info?.headPortrait)
                    ui.tvName.text = it.name
                    // storeType 2 selects one badge image, and every other value selects the
                    // other.
                    val id = if (it.storeType == 2) R.mipmap.wsyxdrz012 else R.mipmap.wsyxdrz011
                    ui.tvName.rightDrawable(id, 36, 36, 6)
                    ui.tvNum.text = "${it.backOrderNum}"
                    ui.set.throttleClicks(onNext = ShopSetClickListener(it, ui, this, item))
                    ui.tvID.text = "万商ID:${it.userKey}"
                }
                // These two entries are bound even when mJudgeShopName is null. The fade
                // transition is applied only when mContext is an Activity.
                ui.cv1.throttleClicks {
                    mContext.startActivity(Intent(mContext, MyGoodsActivity::class.java))
                    (mContext as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                }
                ui.cv2.throttleClicks {
                    mContext.startActivity(Intent(mContext, ShipActivity::class.java))
                    (mContext as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                }
            }

            57 -> {
                val ui = holder.ui as OrderV2UI
                item?.mOrderV2?.let {
                    ui.setData2(it)
                    // Shares OrderV2UI with type 42 but binds through setData2 and adds a cancel
                    // handler that receives the bind-time position.
                    ui.tvCancel.throttleClicks(onNext = OrderUpClick(it, ui, this, item, position))
                }
            }

            58 -> {
                val ui = holder.ui as HotpushUI
                item?.mHotPush?.let {
                    ui.setData(it)
                }
            }

            59 -> {
                val ui = holder.ui as AnchorSeizeUI
                item?.mCommodity?.let { commodity ->
                    ui.setData(commodity)
                    ui.tvRemind.throttleClicks {
                        // remind is read at tap time and receives the row's commodity.
                        remind(commodity)
                    }
                }
            }

            60 -> {
                val ui = holder.ui as PreferredStoreUI
                item?.mOptimization?.let {
                    ui.setData(it)
                }
            }

            61 -> {
                val ui = holder.ui as HomeLiveUI
                item?.mCreateLive?.let {
                    ui.setData(it)
                }
            }

            62 -> {
                val ui = holder.ui as SearchAnchorUI
                item?.mSearchAnchor?.let {
                    ui.setData(it)
                    // The whole row opens the anchor's info, and gets its data through the same
                    // mSearchAnchor object used for display.
                    holder.itemView.throttleClicks(onNext = AnchorInfoClick(it, ui, this, item, holder))
                }
            }

            63 -> {
                val ui = holder.ui as SearchShopUI
                item?.mSearchShop?.let {
                    ui.setData(it)
                    // The whole row opens the shop built from mSearchShop.
                    holder.itemView.throttleClicks(onNext = OpenShopClick(it, ui, this, item, holder))
                }
            }

        }
    }

    //变更预约状态
    var remind: (Commodity) -> Unit = {}

    //变更关注状态
    var updateAttentionStatus: (String, String?) -> Unit = { _, _ -> }

    //无店铺去开店
    var noshop: () -> Unit = {}

    //购买
    var buy: (Commodity) -> Unit = {}

    var down: (Int, String) -> Unit = { _, _ -> }

    /**
     * Called by the type-41 delete button with the bind-time position and the shop id. The default
     * does nothing.
     */
    var delete: (Int, String) -> Unit = { _, _ -> }

    /**
     * Called with 1 or 2 and an empty string from the follow button of type 30, and with the
     * position and id from the shelve button of type 41 and the ship button of type 57. The default
     * does nothing.
     */
    var up:(Int,String)->Unit= {_,_->}

    /**
     * The listener given to setOnItemClickListener. Rows that set their own click listeners call
     * it themselves; null means no listener.
     */
    var onItemClick: AnkoAdapter.OnItemClickListener<SimpleModelMultiple>? = null
        /**
         * Only setOnItemClickListener changes this value.
         */
        private set

    /**
     * The listener is kept here and also forwarded to the base adapter, so the base class's own
     * item-click handling stays in effect alongside the rows that call onItemClick directly.
     */
    override fun setOnItemClickListener(listener: AnkoAdapter.OnItemClickListener<SimpleModelMultiple>?) {
        onItemClick = listener
        super.setOnItemClickListener(listener)
    }

}
