/*
 * Runs the app's home screen: the fragment builds its views from HomeFragmentUI and asks
 * HomePresenter for home data on start, on pull-to-refresh and on load retry. The presenter
 * reports back through bindData, which fills the banner carousel and four recommendation tiles and
 * gives each a click handler that opens a live, web, store or brand screen. Below the header, a
 * two-page ViewPager holds HomeLiveFragment children, switched by two tab images. The app bar tint
 * follows the scroll offset, and the retry view wraps the pager of MainActivity.
 */
package com.quararia.millionsboss.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentPagerAdapter
import cn.bingoogolapple.bgabanner.transformer.TransitionEffect
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.quararia.millionsboss.R
import com.quararia.millionsboss.base.AnkoLazyFragment
import com.quararia.millionsboss.ui.activity.BrandActivity
import com.quararia.millionsboss.ui.activity.MainActivity
import com.quararia.millionsboss.ui.activity.PreferredStoreActivity
import com.quararia.millionsboss.ui.activity.SearchActivity
import com.quararia.millionsboss.ui.activity.WebActivity
import com.quararia.millionsboss.ui.contract.HomeContract
import com.quararia.millionsboss.ui.event.HomeItemRefresh
import com.quararia.millionsboss.ui.layout.HomeFragmentUI
import com.quararia.millionsboss.ui.model.Banner
import com.quararia.millionsboss.ui.model.Recommend
import com.quararia.millionsboss.ui.presenter.HomePresenter
import com.quararia.millionsboss.utils.color
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.fillIntentArguments
import com.quararia.millionsboss.utils.goLive2
import com.quararia.millionsboss.utils.isNotNullOrEmpty
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import czh.fast.lib.utils.changeAlpha
import czh.fast.lib.utils.anko.setContentView
import czh.fast.lib.widget.Gloading
import org.jetbrains.anko.UI
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView

/**
 * 主页Fragment
 */
class HomeFragment : AnkoLazyFragment(), HomeContract.View {

    val ui = HomeFragmentUI()
    /**
     * The presenter gets this fragment as its View, so its results come back through the bindData
     * overloads below.
     */
    val homePresenter = HomePresenter(this)

    override fun ankoLayout() = ui.setContentView(this)

    /**
     * Starts the refresh layout's automatic refresh, which leads into the refresh listener set in
     * afterInitView and so fetches the home data again.
     */
    override fun refreshUi() {
        ui.srl.autoRefresh()
    }

    override fun afterInitView() {

        // The loading view is shown before the first request is sent.
        showLoadingView()

        // 获取主页数据
        homePresenter.getData2()

        // 点击搜索
        ui.searchFrame.throttleClicks {
            val context: Context = requireActivity()
            context.startActivity(Intent(context, SearchActivity::class.java))
            (context as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
        }
        // 刷新监听
        ui.srl.setOnRefreshListener {
            // A refresh reloads the home data and posts HomeItemRefresh on the event bus so that
            // listeners can reload their own data.
            homePresenter.getData2()
            eventbus.post(HomeItemRefresh())
            // The spinner closes after a fixed 200 ms, whether or not the presenter has answered
            // by then.
            ui.srl.postDelayed({ ui.srl.finishRefresh() }, 200)
        }
        // 顶部固定搜索 banner渐变
        ui.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->

            if (-verticalOffset >= appBarLayout.totalScrollRange / 2 && -verticalOffset != appBarLayout.totalScrollRange) {
                // The bar is grey only between half and full collapse. With a totalScrollRange of
                // 400, offsets from -200 to -399 give grey, while offsets from 0 to -199 and
                // exactly -400 give transparent white.
                appBarLayout.backgroundColor = "#EFEFEF".color
            } else {
                appBarLayout.backgroundColor = white.changeAlpha(0f)
            }
        })
        // 子页面viewpager
        ui.vp.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            // The page index maps inversely to the argument: page 0 creates newInstance(2) and
            // page 1 creates newInstance(1).
            override fun getItem(position: Int) = HomeLiveFragment.newInstance(2 - position)
            override fun getCount() = 2
        }
        ui.tab1.throttleClicks {
            // Jumps to page 0 without animation, then swaps both tab images so that only the first
            // shows its selected image.
            ui.vp.setCurrentItem(0, false)
            ui.tab1.setBackgroundResource(R.mipmap.recommendation_on)
            ui.tab2.setBackgroundResource(R.mipmap.commerciallive)
        }
        ui.tab2.throttleClicks {
            // Mirror of the first tab: jumps to page 1 and marks the second image as selected.
            ui.vp.setCurrentItem(1, false)
            ui.tab1.setBackgroundResource(R.mipmap.recommendation_off)
            ui.tab2.setBackgroundResource(R.mipmap.commerciallive_on)
        }

    }

    override fun onLoadRetry() {
        // 请求首页数据
        homePresenter.getData2()
        // 请求子fragment数据
        childFragmentManager.fragments.forEach { (it as? HomeLiveFragment)?.loadRetry() }
    }

    override fun initStatusViewIfNeed() {
        // The status holder is created only once. It wraps the host's ui.vp when the host is a
        // MainActivity; otherwise null is passed to wrap.
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(
                this.activity.takeIf { it is MainActivity }?.let { it as? MainActivity }?.ui?.vp
            ).withRetry { onLoadRetry() }
        }
    }

    /**
     * Only banner2 and recommendList feed the screen here. Each banner2 entry becomes its own
     * rounded image view, and the resulting list is handed to the carousel at the end.
     */
    override fun bindData(banner1: List<Banner>, banner2: List<Banner>, recommendList: List<Recommend>) {
        //轮播
        val list = banner2.map {
            requireActivity().UI {
                // The corner radius is 10 scaled by wProportion, so it grows or shrinks with the
                // screen width.
                val f = 10 * wProportion
                ankoView({ SimpleDraweeView(it) }, theme = 0) {
                    hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    // The image is requested at 690 by 240.
                    load(it.url, 690, 240)
                    this.throttleClicks { view ->
                        when {
                        // 直播
                            it.type == 2 -> this@UI.ctx.goLive2(it.liveId, it.playbackUrl, it.liveStatus)
                        // 发售预告
                            it.type == 4 -> {
                                // A sale preview needs both liveId and jumpUrl, and the URL must
                                // contain "http"; otherwise the click does nothing. A jumpUrl P
                                // with liveId 5 opens P?liveId=5 with that page title.
                                val liveId = it.liveId ?: return@throttleClicks
                                val jumpUrl2 = it.jumpUrl ?: return@throttleClicks
                                if (!jumpUrl2.contains("http")) return@throttleClicks
                                val context = this@UI.ctx
                                val intent = Intent(context, WebActivity::class.java)
                                intent.fillIntentArguments(arrayOf("url" to "$jumpUrl2?liveId=$liveId", "title" to "发售预告"))
                                context.startActivity(intent)
                                (context as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                            }
                        // 外链
                            it.type == 1 -> {
                                // An external link opens WebActivity only when jumpUrl is
                                // non-empty and contains "http". Banner types other than 1, 2 and
                                // 4 ignore clicks.
                                if (it.jumpUrl.isNotNullOrEmpty() && it.jumpUrl?.contains("http") == true) {
                                    val context = this@UI.ctx
                                    val intent = Intent(context, WebActivity::class.java)
                                    intent.fillIntentArguments(arrayOf("url" to it.jumpUrl))
                                    context.startActivity(intent)
                                    (context as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                                }
                            }
                        }
                    }
                }.apply {
                    // Runs after the builder block, so the rounded corners and the placeholders
                    // apply to the finished view.
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    hierarchy.roundingParams = RoundingParams().setCornersRadius(f)
                }
            }.view
        }

        // 推荐位
        recommendList.forEachIndexed { index, recommend ->
            when (index) {
            //优选店铺
                0 -> {
                    // A tile's role depends only on its position in recommendList: index 0 is the
                    // preferred store and 1 the featured live. Index 2 opens a web page and 3
                    // opens the brand screen. Entries past index 3 are ignored, and a shorter list
                    // leaves the remaining tiles as they were.
                    ui.leftTopImage.load(recommend.publicityCover)
                    ui.leftTopImage.throttleClicks {
                        val context: Context = requireActivity()
                        context.startActivity(Intent(context, PreferredStoreActivity::class.java))
                        (context as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                    }
                }
            //精选直播
                1 -> {
                    ui.rightTopImage.load(recommend.publicityCover)
                    ui.rightTopImage.throttleClicks {
                        // Only type 2 opens a live room; other types make a click on this tile do
                        // nothing.
                        when (recommend.type) {
                            2 -> requireActivity().goLive2(recommend.liveId, recommend.playbackUrl, recommend.status)
                        }
                    }
                }
            // 左卡片
                2 -> {
                    ui.leftBottom.load(recommend.publicityCover)
                    ui.leftBottom.throttleClicks {
                        val context: Context = requireActivity()
                        val intent = Intent(context, WebActivity::class.java)
                        // Unlike the banner links, this jumpUrl is passed to WebActivity without
                        // any check.
                        intent.fillIntentArguments(arrayOf("url" to recommend.jumpUrl))
                        context.startActivity(intent)
                        (context as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                    }
                }
            // 右卡片
                3 -> {
                    ui.rightBottom.load(recommend.publicityCover)
                    ui.rightBottom.throttleClicks {
                        val context: Context = requireActivity()
                        context.startActivity(Intent(context, BrandActivity::class.java))
                        (context as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                    }
                }
            }
        }

        ui.bga.apply {
            setPointDrawableResId(R.drawable.bga_banner_selector_home)
            setPointGravity(Gravity.BOTTOM or Gravity.END)
            setData(list)
            // Autoplay and the dot indicator switch on only with more than one banner, so a single
            // banner stays still.
            setAutoPlayAble(list.size > 1)
            setIndicatorVisibility(list.size > 1)
            // The dot container background is made fully transparent, so only the dots themselves
            // are visible over the image.
            setPointContainerBackgroundColor(Color.parseColor("#ffffff").changeAlpha(0f))
            // Each page transition takes 800 ms, and pages advance every 5000 ms.
            setPageChangeDuration(800)
            setTransitionEffect(TransitionEffect.Alpha)
            setAutoPlayInterval(5000)
        }
    }

    /**
     * The body is empty, so a result delivered with a single banner list leaves the screen
     * unchanged.
     */
    override fun bindData(it: List<Banner>) {
    }
}
