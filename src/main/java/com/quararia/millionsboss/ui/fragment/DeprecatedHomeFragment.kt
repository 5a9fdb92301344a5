/*
 * Home tab fragment wired to EventBus and HomePresenter. afterInitView registers for events,
 * starts the banner load and sets up a two-page pager whose tabs switch pages without animation.
 * Loading status arrives as a LoadSuccessEvent tagged with this class, and the label id as a
 * WsyIdEvent. onDestroy cancels the presenter and unregisters.
 */
package com.quararia.millionsboss.ui.fragment

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.FragmentPagerAdapter

import com.quararia.millionsboss.R
import com.quararia.millionsboss.base.AnkoLazyFragment
import com.quararia.millionsboss.ui.activity.WsyqhActivity
import com.quararia.millionsboss.ui.contract.HomeContract
import com.quararia.millionsboss.ui.event.LoadSuccessEvent
import com.quararia.millionsboss.ui.event.WsyIdEvent
import com.quararia.millionsboss.ui.layout.DeprecatedHomeFragmentUI
import com.quararia.millionsboss.ui.model.Banner
import com.quararia.millionsboss.ui.model.Recommend
import com.quararia.millionsboss.ui.presenter.HomePresenter
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.throttleClicks

import czh.fast.lib.utils.FrescoImageLoader
import czh.fast.lib.utils.anko.setContentView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The former home tab: the shuffling banner above two tabs that switch between the live page
 * (Live1Fragment) and the label pager (Live2Fragment). The status view waits for Live1Presenter's
 * LoadSuccessEvent; the banner image opens 超级发布会 for the label id of WsyIdEvent.
 */
class DeprecatedHomeFragment : AnkoLazyFragment(), HomeContract.View {

    val ui = DeprecatedHomeFragmentUI()
    val homePresenter = HomePresenter(this)
    /**
     * Empty until a WsyIdEvent arrives, so a tap before then sends an empty id.
     */
    var wsyId = ""

    override fun ankoLayout() = ui.setContentView(this)

    override fun afterInitView() {
        // The check avoids EventBus's exception on double registration when the view is built
        // again.
        if (!eventbus.isRegistered(this))
            eventbus.register(this)
        showLoadingView()
        homePresenter.getData()
        ui.vp.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            // getItem runs only when the adapter has no fragment for that position yet. The
            // fragments it creates are kept in childFragmentManager.
            override fun getItem(position: Int) = if (position == 0) Live1Fragment() else Live2Fragment()
            override fun getCount() = 2
        }
        ui.tab1.throttleClicks { ui.vp.setCurrentItem(0, false) }
        ui.tab2.throttleClicks { ui.vp.setCurrentItem(1, false) }
        ui.ivWsy.throttleClicks {
            val context: Activity = requireActivity()
            context.startActivity(Intent(context, WsyqhActivity::class.java).putExtra("id", wsyId))
            context.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
        }
    }

    /**
     * Retry reloads the banners and asks each Live1Fragment already attached to reload, because
     * the status view waits on that result.
     */
    override fun onLoadRetry() {
        homePresenter.getData()
        childFragmentManager.fragments.forEach { (it as? Live1Fragment)?.mPresenter?.getData() }
    }

    override fun bindData(banners: List<Banner>) {
        ui.mBanner.setImages(banners.map { it.url }).setImageLoader(FrescoImageLoader()).start()
    }

    override fun bindData(banner1: List<Banner>, banner2: List<Banner>, recommendList: List<Recommend>) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: LoadSuccessEvent) {
        // Events meant for other screens carry a different class and are ignored. Status 0 means
        // success.
        if (e.str != DeprecatedHomeFragment::class.java) return
        if (e.status == 0) showLoadSuccess() else showLoadFailed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: WsyIdEvent) {
        wsyId = e.id
    }

    override fun onDestroy() {
        super.onDestroy()
        homePresenter.cancel()
        if (eventbus.isRegistered(this))
            eventbus.unregister(this)
    }
}
