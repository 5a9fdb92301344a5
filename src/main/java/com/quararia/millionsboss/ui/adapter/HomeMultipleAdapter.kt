/*
 * Binds a multi-type home feed. ankoLayout maps view types 1 to 11 to layouts, and convert fills
 * each type from the HomeMultiple fields recommendList, mBanner or tabRecommendList. Nested
 * horizontal lists get a fresh inline AnkoAdapter on every bind. Types 1 and 3 show the first
 * entry as a large image and the rest in the nested list. The tab row, type 5, reuses the single
 * tabAdapter and reports tab clicks and scrolling through HomeTabEvent on the event bus. The
 * top-level lazy drawables supply the type 7 banner indicator.
 */
package com.quararia.millionsboss.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.bingoogolapple.bgabanner.transformer.TransitionEffect
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.JrfsActivity
import com.quararia.millionsboss.ui.activity.WebActivity
import com.quararia.millionsboss.ui.event.HomeTabEvent
import com.quararia.millionsboss.ui.fragment.home.HomeBannerItemUI
import com.quararia.millionsboss.ui.fragment.home.HomeItem001UI
import com.quararia.millionsboss.ui.fragment.home.HomeItem002UI
import com.quararia.millionsboss.ui.fragment.home.HomeItem003UI
import com.quararia.millionsboss.ui.fragment.home.HomeItem004UI
import com.quararia.millionsboss.ui.fragment.home.SearchItemUI
import com.quararia.millionsboss.ui.layout.NoMoreUI
import com.quararia.millionsboss.ui.layout.item.home.BannerUI
import com.quararia.millionsboss.ui.layout.item.home.RecommendLiveUI
import com.quararia.millionsboss.ui.layout.item.home.RecommendUI
import com.quararia.millionsboss.ui.layout.item.home.TabUI
import com.quararia.millionsboss.ui.layout.item.home.TeaserLiveUI
import com.quararia.millionsboss.ui.layout.item.home.TeaserUI
import com.quararia.millionsboss.ui.layout.item.home.TodaySaleLiveUI
import com.quararia.millionsboss.ui.layout.item.home.TodaySaleUI
import com.quararia.millionsboss.ui.model.HomeMultiple
import com.quararia.millionsboss.ui.model.Recommend
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.appCtx
import com.quararia.millionsboss.utils.anJumpActW
import com.quararia.millionsboss.utils.clearDrawable
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.goLive2
import com.quararia.millionsboss.utils.goMp4
import com.quararia.millionsboss.utils.isNotNullOrEmpty
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.setVisibleOrInVisible
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.vp.VP2Helper
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.setCustomScrollListener
import com.vise.log.ViseLog
import czh.adapter.AnkoMultiAdapter
import czh.adapter.AnkoAdapter
import czh.adapter.holer.AnkoViewHolder
import czh.fast.lib.utils.changeAlpha
import czh.fast.lib.utils.getDrawableRes
import czh.fast.lib.utils.invisible
import czh.fast.lib.utils.visible
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.UI
import org.jetbrains.anko.custom.ankoView

class HomeMultipleAdapter(
    data: List<HomeMultiple>
) : AnkoMultiAdapter<HomeMultiple>(data) {

    /**
     * One instance serves the adapter's whole life and starts with null data; the type 5 row
     * attaches it on each bind, and its span lookup reads the same instance's mData.
     */
    val tabAdapter = SimpleModelMultipleAdapter(null)

    /**
     * These numbers must match the cases in convert, which casts holder.ui to the layout chosen
     * here; a mismatch would fail the cast. Type 6 and any unknown type both get NoMoreUI.
     */
    override fun ankoLayout(viewType: Int): AnkoComponent<Context> {
        return when (viewType) {
            1 -> {
                TodaySaleUI()
            }
            2 -> {
                TeaserUI()
            }
            3 -> {
                RecommendUI()
            }
            4 -> {
                BannerUI()
            }
            5 -> {
                TabUI()
            }
            6 -> {
                NoMoreUI()
            }
            7 -> {
                HomeItem001UI()
            }
            8 -> {
                HomeItem002UI()
            }
            9 -> {
                HomeItem003UI()
            }
            10 -> {
                SearchItemUI()
            }
            11 -> {
                HomeItem004UI()
            }

            else -> {
                NoMoreUI()
            }
        }
    }

    override fun convert(holder: AnkoViewHolder, position: Int, item: HomeMultiple?) {
        // Dispatching on holder.itemViewType rather than on the item keeps binding in step with
        // the layout made in ankoLayout; type 6 and unknown types get no binding at all.
        when (holder.itemViewType) {
            1 -> {
                val itemUI = holder.ui as TodaySaleUI
                itemUI.tvMore.setOnClickListener {
                    // Opens JrfsActivity with the row's tabID and tab 2; the type 2 and type 3
                    // rows pass tab 3 and tab 4.
                    mContext.anJumpActW<JrfsActivity>(
                        "id" to item?.tabID,
                        "tab" to 2
                    )
                }

                // When recommendList is null nothing in the row is rebound, so a recycled holder
                // keeps what it showed for its previous item.
                item?.recommendList?.also { list ->
                    if (list.size > 0) {
                        // A null publicityCover for the first entry falls back to "", as the
                        // inner items do.
                        itemUI.iv.load(list[0].publicityCover ?: "")
                        // Status codes: 1 live, 2 ended, 0 upcoming, 4 replay; any other value,
                        // including null, gives empty text.
                        itemUI.tvStatus.text = when (list[0].status) {
                            1 -> {
                                "直播中"
                            }
                            2 -> {
                                "已结束"
                            }
                            0 -> {
                                "即将开始"
                            }
                            4 -> {
                                "回放"
                            }
                            else -> {
                                ""
                            }
                        }
                        itemUI.iv.throttleClicks {
                            mContext.goLive2(list[0].liveId, list[0].playbackUrl, list[0].status)
                        }
                    }

                    // The nested list gets entries from index 1 on. Four entries show three here;
                    // one entry passes null, so only the large image has content.
                    itemUI.liveRcv.adapter = object :
                        AnkoAdapter<Recommend>(if (list.size > 1) list.subList(1, list.size) else null) {
                        override fun convert(holder: AnkoViewHolder, position: Int, item: Recommend?) {
                            val itemUI = holder.ui as TodaySaleLiveUI
                            itemUI.iv.load(item?.publicityCover ?: "")
                            holder.itemView.setOnClickListener {
                                mContext.goLive2(item?.liveId, item?.playbackUrl, item?.status)
                            }

                            // The live icon is added only for status 1; clearing it otherwise
                            // matters because a recycled nested holder may still carry the icon
                            // from a live entry.
                            if (item?.status == 1) {
                                itemUI.tvStatus.leftDrawable(
                                    R.mipmap.icon_liveing, 18, 18, 10
                                )
                            } else {
                                itemUI.tvStatus.clearDrawable()
                            }
                            itemUI.tvStatus.text = when (item?.status) {
                                1 -> {
                                    "直播中"
                                }
                                2 -> {
                                    "已结束"
                                }
                                0 -> {
                                    "即将开始"
                                }
                                4 -> {
                                    "回放"
                                }
                                else -> {
                                    ""
                                }
                            }

                        }

                        override fun ankoLayout(viewType: Int): AnkoComponent<Context> {
                            return TodaySaleLiveUI()
                        }
                    }
                }
            }
            2 -> {
                val itemUI = holder.ui as TeaserUI
                itemUI.tvMore.setOnClickListener {
                    mContext.anJumpActW<JrfsActivity>(
                        "id" to item?.tabID,
                        "tab" to 3
                    )
                }

                item?.recommendList?.also { list ->
                    itemUI.liveRcv.adapter = object : AnkoAdapter<Recommend>(list) {
                        override fun convert(holder: AnkoViewHolder, position: Int, item: Recommend?) {
                            val itemUI = holder.ui as TeaserLiveUI
                            holder.itemView.setOnClickListener {
                                mContext.goMp4(item?.url)
                            }
                            itemUI.iv.load(item?.publicityCover ?: "")
                            itemUI.tvTitle.text = item?.title ?: ""
                            itemUI.tvStatus.text = when (item?.status) {
                                1 -> {
                                    "直播中"
                                }
                                2 -> {
                                    "已结束"
                                }
                                0 -> {
                                    "即将开始"
                                }
                                4 -> {
                                    "回放"
                                }
                                else -> {
                                    ""
                                }
                            }
                            // Missing avatar or nickname is passed on as an empty string.
                            itemUI.hv.setData(
                                item?.headPortrait ?: "",
                                item?.nickName ?: ""
                            )
                        }

                        override fun ankoLayout(viewType: Int): AnkoComponent<Context> {
                            return TeaserLiveUI()
                        }
                    }
                }
            }
            3 -> {
                val itemUI = holder.ui as RecommendUI
                itemUI.tvMore.setOnClickListener {
                    mContext.anJumpActW<JrfsActivity>(
                        "id" to item?.tabID,
                        "tab" to 4
                    )
                }

                // The same first-entry split as type 1, but the large image gets no status text
                // and nested rows show title and startTime.
                item?.recommendList?.also { list ->
                    if (list.size > 0) {
                        itemUI.iv.load(list[0].publicityCover ?: "")
                        itemUI.iv.throttleClicks {
                            mContext.goLive2(list[0].liveId, list[0].playbackUrl, list[0].status)
                        }
                    }

                    itemUI.liveRcv.adapter = object :
                        AnkoAdapter<Recommend>(if (list.size > 1) list.subList(1, list.size) else null) {
                        override fun convert(holder: AnkoViewHolder, position: Int, item: Recommend?) {
                            val itemUI = holder.ui as RecommendLiveUI

                            holder.itemView.setOnClickListener {
                                mContext.goLive2(item?.liveId, item?.playbackUrl, item?.status)
                            }
                            itemUI.iv.load(item?.publicityCover ?: "")
                            itemUI.tvTitle.text = item?.title ?: ""
                            itemUI.tvTime.text = item?.startTime
                        }

                        override fun ankoLayout(viewType: Int): AnkoComponent<Context> {
                            return RecommendLiveUI()
                        }
                    }
                }
            }
            4 -> {
                val itemUI = holder.ui as BannerUI

                // Banner pages are rebuilt on every bind: one SimpleDraweeView per mBanner entry,
                // made through mContext.UI, with its root view collected here.
                val list = mutableListOf<View>()

                item?.mBanner?.forEach { bannerItem ->
                    val view = mContext.UI {
                        ankoView({ SimpleDraweeView(it) }, 0) {
                            hierarchy.apply {
                                actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                                setPlaceholderImage(R.mipmap.pic_load)
                                setFailureImage(R.mipmap.pic_load)
                            }
                            load(bannerItem.url, 690, 240)
                            throttleClicks {
                                // Routing by banner type: 2 enters the live room, 4 opens the
                                // pre-sale web page and 1 opens jumpUrl. Any other type ignores
                                // the tap.
                                if (bannerItem.type == 2) {
                                    mContext.goLive2(
                                        bannerItem.liveId, bannerItem.playbackUrl, bannerItem.liveStatus
                                    )
                                } else if (bannerItem.type == 4) {
                                    //发售预告
                                    val liveId = bannerItem.liveId ?: return@throttleClicks
                                    // Type 4 needs both liveId and jumpUrl, and the url must
                                    // contain "http". The liveId is appended as a query, so a
                                    // jumpUrl U with liveId 12 opens U?liveId=12.
                                    val url = bannerItem.jumpUrl ?: return@throttleClicks
                                    if (!url.contains("http")) return@throttleClicks
                                    mContext.anJumpActW<WebActivity>("url" to "$url?liveId=$liveId", "title" to "发售预告")
                                } else if (bannerItem.type == 1 && bannerItem.jumpUrl.isNotNullOrEmpty()) {
                                    // jumpUrl is read again and null-checked so the "http" test
                                    // can run on a non-null string.
                                    val url = bannerItem.jumpUrl
                                    if (url == null || !url.contains("http")) return@throttleClicks
                                    mContext.anJumpActW<WebActivity>("url" to bannerItem.jumpUrl)
                                }
                            }
                        }
                    }.view

                    list.add(view)
                }

                itemUI.mBanner.setPointDrawableResId(R.drawable.bga_banner_selector_point_hollow)
                itemUI.mBanner.setPointGravity(Gravity.END or Gravity.BOTTOM)
                itemUI.mBanner.setData(list)
                // With a single banner, autoplay and the indicator are both off, so the page stays
                // still; with none, the banner gets an empty list.
                itemUI.mBanner.setAutoPlayAble(list.size > 1)
                itemUI.mBanner.setIndicatorVisibility(list.size > 1)
                itemUI.mBanner.setPointContainerBackgroundColor(
                    Color.parseColor("#ffffff").changeAlpha(0f)
                )
                // In BGABanner these are milliseconds: each page switch runs 800 ms and autoplay
                // waits 5000 ms between pages.
                itemUI.mBanner.setPageChangeDuration(800)
                itemUI.mBanner.setTransitionEffect(TransitionEffect.Alpha)
                itemUI.mBanner.setAutoPlayInterval(5000)
            }
            5 -> {
                val itemUI = holder.ui as TabUI

                item?.tabRecommendList?.also { tabRecommendList ->
                    val strings = mutableListOf<String>()
                    // A null labelName becomes "" instead of being skipped, so index i in the
                    // title array always matches tabRecommendList[i], which the tab click below
                    // relies on.
                    tabRecommendList.forEach { strings.add(it.label.labelName ?: "") }

                    // No pager is bound, only the tab strip. A tab click posts a HomeTabEvent with
                    // that label's id ("" when null) and false.
                    VP2Helper.get(mContext).bind(null, itemUI.mic)
                        .setData(strings.toTypedArray())
                        .setSelectTextSize(32)
                        .setUnSelectTextSize(28)
                        .setTitleViewHorizontalPadding((wProportion * 30).toInt())
                        .setTabHorizontalPadding((wProportion * 30).toInt())
                        .setSelectTextColor("#303133")
                        .setUnSelectTextColor("#606266")
                        .setIndicatorHeight(wProportion * 6)
                        .setOnTabClick {
                            eventbus.post(HomeTabEvent(tabRecommendList[it].label.id ?: "", false))
                        }.create()


                    // The same tabAdapter is attached on every bind, so its data survives
                    // rebinding of this row.
                    itemUI.liveRcv.adapter = tabAdapter

                    // The grid is rebuilt on every bind. If the lookup throws, because the
                    // position is out of range or the entry is not a SimpleModelMultiple, the row
                    // takes both columns. Example: item types 15, 15, 3 put the first two side by
                    // side and the third across the full row.
                    itemUI.liveRcv.layoutManager = GridLayoutManager(mContext, 2).apply {
                        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                // items of type 15 take one column, everything else spans the full row
                                return try {
                                    if ((tabAdapter.mData[position] as SimpleModelMultiple).itemType == 15) {
                                        1
                                    } else {
                                        2
                                    }
                                } catch (e: Exception) {
                                    2
                                }
                            }
                        }
                    }
                    // The first callback does nothing. The second posts a HomeTabEvent with an
                    // empty id and true.
                    itemUI.liveRcv.setCustomScrollListener({}, {
                        eventbus.post(HomeTabEvent("", true))
                    })
                }
            }
            7 -> {
                // Everything below runs inside one try, so an exception part way through leaves
                // the banner partly set up and is only logged.
                val itemUI = holder.ui as HomeItem001UI
                try {
                    val list = mutableListOf<View>()

                    item?.mBanner?.forEach { bannerItem ->
                        val bannerUI = HomeBannerItemUI()
                        val view = bannerUI.createView(AnkoContext.create(mContext,false))
                        // The play icon shows only for type 4, the pre-sale banner; invisible
                        // keeps its space in the layout.
                        bannerUI.ivPlay.setVisibleOrInVisible(bannerItem.type == 4)
                        bannerUI.img.load(bannerItem.url, 690, 408)
                        bannerUI.tvTitle.text = bannerItem.title
                        // Each branch sets tv1, tv2 and ct. Type 4 shows the countdown, with
                        // startTime multiplied by 1000 before it is passed, so 1,000 becomes
                        // 1,000,000. Type 2 shows status text only for liveStatus 0, 1, 2 or 4,
                        // and every other case hides all three.
                        when {
                            bannerItem.type == 4 -> {
                                bannerUI.tv1.visible()
                                bannerUI.tv2.invisible()
                                bannerUI.ct.visible()
                                bannerUI.ct.setStopTime(bannerItem.startTime * 1000)
                            }
                            bannerItem.type == 1 -> {
                                bannerUI.tv1.invisible()
                                bannerUI.tv2.invisible()
                                bannerUI.ct.invisible()
                            }
                            bannerItem.type == 2 && arrayOf(0, 1, 2, 4).contains(bannerItem.liveStatus) -> {
                                bannerUI.tv1.invisible()
                                bannerUI.tv2.visible()
                                bannerUI.ct.invisible()
                                bannerUI.tv2.text = when (bannerItem.liveStatus) {
                                    0 -> "即将开始"
                                    1 -> "直播中"
                                    2 -> "已结束"
                                    4 -> "回放"
                                    else -> ""
                                }
                            }
                            else -> {
                                bannerUI.tv1.invisible()
                                bannerUI.tv2.invisible()
                                bannerUI.ct.invisible()
                            }
                        }

                        // Same routing as the type 4 banner row. Here, though, type 1 opens any
                        // non-empty jumpUrl without the "http" test.
                        view.throttleClicks(2L) {
                            if (bannerItem.type == 2) {
                                mContext.goLive2(
                                    bannerItem.liveId, bannerItem.playbackUrl, bannerItem.liveStatus
                                )
                            } else if (bannerItem.type == 4) {
                                //发售预告
                                val liveId = bannerItem.liveId ?: return@throttleClicks
                                val url = bannerItem.jumpUrl ?: return@throttleClicks
                                if (!url.contains("http")) return@throttleClicks
                                mContext.anJumpActW<WebActivity>("url" to "$url?liveId=$liveId", "title" to "发售预告")
                            } else if (bannerItem.type == 1 && bannerItem.jumpUrl.isNotNullOrEmpty()) {
                                mContext.anJumpActW<WebActivity>("url" to bannerItem.jumpUrl)
                            }
                        }


                        list.add(view)
                    }

                    // The indicator images come from the top-level lazy drawables. Sizes and the
                    // vertical offset are scaled by wProportion.
                    itemUI.mBanner.setIndicatorDrawable(
                        selectedDrawableHome,
                        unSelectedDrawableHome,
                        (wProportion * 24).toInt(),
                        (wProportion * 6).toInt()
                    )
                    itemUI.mBanner.setmIndicatorYOffset((wProportion * 240).toInt())

                    itemUI.mBanner.setViews(list)

                }catch (e:Throwable){
                    ViseLog.d(e)
                }
            }

            8 -> {
                val itemUI = holder.ui as HomeItem002UI
                // The whole recommendList is handed to the layout's own setData; a null list
                // leaves the row as it was.
                item?.recommendList?.also {data->
                    itemUI.setData(data)
                }
            }

            9 -> {
                val itemUI = holder.ui as HomeItem003UI
                // Works like type 7 with the same overlay and click rules. Images load without a
                // size, the play icon is not toggled, and the pages go into a BGABanner configured
                // like type 4 plus a scaled bottom margin.
                try {
                    val list = mutableListOf<View>()

                    item?.mBanner?.forEach { bannerItem ->
                        val bannerUI = HomeBannerItemUI()
                        val view = bannerUI.createView(AnkoContext.create(mContext,false))
                        bannerUI.img.load(bannerItem.url)
                        bannerUI.tvTitle.text = bannerItem.title
                        when {
                            bannerItem.type == 4 -> {
                                bannerUI.tv1.visible()
                                bannerUI.tv2.invisible()
                                bannerUI.ct.visible()
                                bannerUI.ct.setStopTime(bannerItem.startTime * 1000)
                            }
                            bannerItem.type == 1 -> {
                                bannerUI.tv1.invisible()
                                bannerUI.tv2.invisible()
                                bannerUI.ct.invisible()
                            }
                            bannerItem.type == 2 && arrayOf(0, 1, 2, 4).contains(bannerItem.liveStatus) -> {
                                bannerUI.tv1.invisible()
                                bannerUI.tv2.visible()
                                bannerUI.ct.invisible()
                                bannerUI.tv2.text = when (bannerItem.liveStatus) {
                                    0 -> "即将开始"
                                    1 -> "直播中"
                                    2 -> "已结束"
                                    4 -> "回放"
                                    else -> ""
                                }
                            }
                            else -> {
                                bannerUI.tv1.invisible()
                                bannerUI.tv2.invisible()
                                bannerUI.ct.invisible()
                            }
                        }

                        view.throttleClicks(2L) {
                            if (bannerItem.type == 2) {
                                mContext.goLive2(
                                    bannerItem.liveId, bannerItem.playbackUrl, bannerItem.liveStatus
                                )
                            } else if (bannerItem.type == 4) {
                                //发售预告
                                val liveId = bannerItem.liveId ?: return@throttleClicks
                                val url = bannerItem.jumpUrl ?: return@throttleClicks
                                if (!url.contains("http")) return@throttleClicks
                                mContext.anJumpActW<WebActivity>("url" to "$url?liveId=$liveId", "title" to "发售预告")
                            } else if (bannerItem.type == 1 && bannerItem.jumpUrl.isNotNullOrEmpty()) {
                                val url = bannerItem.jumpUrl
                                if (url == null || !url.contains("http")) return@throttleClicks
                                mContext.anJumpActW<WebActivity>("url" to bannerItem.jumpUrl)
                            }
                        }


                        list.add(view)
                    }

                    itemUI.mBanner.setPointDrawableResId(R.drawable.bga_banner_selector_point_hollow)
                    itemUI.mBanner.setData(list)

                    itemUI.mBanner.setPointContainerBackgroundColor(
                        Color.parseColor("#ffffff").changeAlpha(0f)
                    )
                    itemUI.mBanner.setAutoPlayAble(list.size > 1)
                    itemUI.mBanner.setIndicatorVisibility(list.size > 1)
                    itemUI.mBanner.setPageChangeDuration(800)
                    itemUI.mBanner.setTransitionEffect(TransitionEffect.Alpha)
                    itemUI.mBanner.setAutoPlayInterval(5000)
                    itemUI.mBanner.setBottomMarginPx((wProportion * 218).toInt())

                }catch (e:Throwable){
                    ViseLog.d(e)
                }

            }

            10 -> {
                val itemUI = holder.ui as SearchItemUI

                // The item is not read; the search row fills itself.
                itemUI.setData()
            }

            11 -> {
                val itemUI = holder.ui as HomeItem004UI
                // Like type 8, the list goes straight to the layout's setData.
                item?.recommendList?.also {data->
                    itemUI.setData(data)
                }
            }
        }

    }
}

/**
 * Resolved from appCtx on first access, which happens on the first type 7 bind; one instance is
 * then shared by every banner that uses it.
 */
val selectedDrawableHome by lazy {
    appCtx.getDrawableRes(R.mipmap.iv_home_banner)
}
val unSelectedDrawableHome by lazy {
    appCtx.getDrawableRes(R.mipmap.iv_home_banner1)
}

/**
 * Created eagerly when the file's top-level properties are initialised. Each is one shared
 * drawable with a solid colour and a corner radius of 30 px, so changing its state affects every
 * view that draws it.
 */
val unSelectedDrawable: GradientDrawable = GradientDrawable().apply {
    setColor(Color.parseColor("#FFFFFF"))
    gradientType=GradientDrawable.RADIAL_GRADIENT
    cornerRadius=30f
}
val selectedDrawable: GradientDrawable = GradientDrawable().apply {
    setColor(Color.parseColor("#FF444A"))
    gradientType=GradientDrawable.RADIAL_GRADIENT
    cornerRadius=30f
}
