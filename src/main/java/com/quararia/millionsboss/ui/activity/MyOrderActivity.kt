/*
 * Order list screen with five tabs: all, awaiting payment, awaiting shipment, awaiting receipt and
 * cancelled. Each tab is an OrderFragment built from its position. VP2Helper draws the tab strip,
 * and the pager opens on the tab given by "index". From onStart until onDestroy the activity takes
 * OrderEvent on the main thread. Type 2 cancels an order through the API and posts a type 1 event
 * when the reply code is 200. Type 3 passes the order to a payment method dialog and shows it.
 */
package com.quararia.millionsboss.ui.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.activity.order.OrderFragment
import com.quararia.millionsboss.ui.event.OrderEvent
import com.quararia.millionsboss.ui.fragment.SelectPaymentMethodFragment
import com.quararia.millionsboss.ui.layout.MyOrderActivityUI
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.optInt
import com.quararia.millionsboss.utils.vp.VP2Helper
import com.quararia.millionsboss.utils.wProportion
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.setContentView

class MyOrderActivity : AnkoActivity() {

    val ui = MyOrderActivityUI()
    /**
     * The array size is the page count, and each title's position is the value passed to
     * OrderFragment.newInstance.
     */
    val mVals = arrayOf("全部", "待付款", "待发货", "待收货", "已取消")
    val index: Int by lazy {
        // Read lazily with key "index" and default 0; it picks the starting tab.
        optInt("index", 0)
    }
    /**
     * One dialog instance is reused for every payment request.
     */
    val selectPaymentMethodFragment: SelectPaymentMethodFragment by lazy {
        SelectPaymentMethodFragment()
    }

    override fun ankoLayout() {
        ui.setContentView(this)
    }


    override fun afterInitView() {
        setLightStatusBar()
        ui.vp.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment =
                OrderFragment.newInstance(position)

            override fun getCount(): Int = mVals.size
        }
        // Keeps up to three pages on each side of the current one alive, so switching among the
        // five tabs rarely rebuilds a fragment.
        ui.vp.offscreenPageLimit = 3
        VP2Helper.get(act)
            .bind(ui.vp, ui.mic)
            .setData(mVals)
            .setSelectTextSize(28)
            .isAdjustMode(true)
            .setUnSelectTextSize(28)
            .setTitleViewHorizontalPadding((wProportion * 30).toInt())
            .setTabHorizontalPadding((wProportion * 30).toInt())
            .setSelectTextColor("#303133")
            .setUnSelectTextColor("#999999")
            .setIndicatorColor("#D20102")
            .setIndicatorHeight(wProportion * 6)
            .setYOffset((wProportion * 5).toInt())
            .setOnTabClick {

            }
            .create()
        // Passing false jumps to the tab without a scroll animation.
        ui.vp.setCurrentItem(index, false)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity comes back, and EventBus throws if the same
        // subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering only here means events still arrive while the activity is stopped.
        EventBus.getDefault().unregister(this)
    }

    fun showSelectPaymentMethod() {
        selectPaymentMethodFragment.show(supportFragmentManager, "选择支付方式")
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: OrderEvent) {
        when (e.type) {
            2 -> {
                presenterScope.launch {
                    try {
                        // Without datav2 or an orderId the coroutine ends before the loading
                        // indicator is shown.
                        val orderId = e.datav2?.orderId ?: return@launch
                        showLoading()
                        val data = apiservice.cancelmyoreder(orderId)
                        // Only code 200 posts the type 1 event; this class's own handler has no
                        // branch for type 1, so other subscribers react to it.
                        if (data.code == 200) {
                            eventbus.post(
                                OrderEvent(
                                    type = 1
                                )
                            )
                        }
                        hideLoading()
                    } catch (e: Throwable) {
                        // Any failure hides the loading indicator and the error is dropped.
                        hideLoading()
                    }
                }
            }
            3 -> {
                // The order is set before the dialog is shown.
                selectPaymentMethodFragment.orderV2 = e.datav2
                showSelectPaymentMethod()
            }
        }
    }


}
