/*
 * Shows one shop's header and its goods in a two-column grid, fetched for the id extra, and drives
 * a purchase chain. Tapping buy on an item opens the quantity sheet, and that sheet's order result
 * opens the payment-method sheet. Loading, success and failure states go through a Gloading holder
 * whose retry runs the same request again.
 */
package com.quararia.millionsboss.ui.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.base.safeLaunch
import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.fragment.BuyNumFragment
import com.quararia.millionsboss.ui.fragment.SelectPaymentMethodFragment
import com.quararia.millionsboss.ui.layout.SomeoneShopActivityUI
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.optString
import czh.fast.lib.widget.Gloading
import org.jetbrains.anko.setContentView

class SomeoneShopActivity : AnkoActivity() {
    val ui = SomeoneShopActivityUI()
    /**
     * The buy callback stores the tapped item's id on the shared BuyNumFragment before showing it,
     * so the sheet sees the latest item.
     */
    val mAdapter by lazy {
        SimpleModelMultipleAdapter(null).apply {
            buy = {
                buyNum.goodsID = it.id
                showBuyNumFragment()
            }
        }
    }
    val selectPaymentMethodFragment by lazy { SelectPaymentMethodFragment() }
    /**
     * One BuyNumFragment is reused for every purchase; its order callback sets the order on the
     * payment sheet before opening it.
     */
    val buyNum by lazy {
        BuyNumFragment().apply {
            actionOrderDetail = {
                selectPaymentMethodFragment.order = it
                showSelectPaymentMethod()
            }
        }
    }

    /**
     * Sent as the page size with page 1, and also printed in tvTotal.
     */
    var total = 200
    val id by lazy {
        optString("id")
    }

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    fun showSelectPaymentMethod() {
        selectPaymentMethodFragment.show(supportFragmentManager, "选择支付方式")
    }

    fun showBuyNumFragment() {
        buyNum.show(supportFragmentManager, "购买数量")
    }

    override fun onLoadRetry() {
        getData()
    }

    override fun initStatusViewIfNeed() {
        // The holder is built once and then reused; its retry reruns getData through onLoadRetry.
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(ui.cl)
                .withRetry {
                    onLoadRetry()
                }
        }
    }

    override fun afterInitView() {
        setTransparentForWindow()
        ui.rcv.layoutManager = GridLayoutManager(act, 2)
        ui.rcv.adapter = mAdapter

        showLoadingView()
        getData()
    }

    fun getData() {
        presenterScope.safeLaunch {
            block = {
                val result = apiservice.otherShop(hashMapOf(
                    Pair("size", total.toString()),
                    Pair("current", "1"),
                    Pair("userId", id),
                    Pair("status", "1")
                ))

                if (result.code == 200) {
                    // Only code 200 fills the header and list; any other code still reaches
                    // showLoadSuccess.
                    result.data.apply {
                        ui.ivBg.load(headImage, 750, 332)
                        ui.civ.load(headImage, 200, 200)
                        ui.tvName.text = shopName ?: ""
                        ui.bar.title = shopName ?: ""
                        // Shows total (200 by default), not the number of records returned.
                        ui.tvTotal.text = "店铺在售$total" + "件商品"
                        // Each record becomes one SimpleModelMultiple holding it as mCommodity;
                        // null records give an empty list to replaceData.
                        val list = mutableListOf<SimpleModelMultiple>()
                        records?.forEach {
                            val dd = SimpleModelMultiple(52)
                            dd.mCommodity = it
                            list.add(dd)
                        }
                        mAdapter.replaceData(list)
                    }
                }
                showLoadSuccess()
            }
            // Switches to the failure view, whose retry calls getData again.
            onError = {
                showLoadFailed()
            }
            onFinally = {
            }
        }
    }

}
