/*
 * Shows one commodity's detail page. After layout it makes the window transparent and starts the
 * header bars invisible, then lets a custom layout manager fade them in as the list scrolls.
 * getData fetches the commodity for the "id" extra in presenterScope, fills the adapter with four
 * sections that share the same data, and wires the buy button. The buy button opens the quantity
 * sheet, whose order callback hands the order to the payment-method sheet and then shows that
 * sheet. A failed load shows the retry view, whose retry runs getData again.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.fragment.BuyNumFragment
import com.quararia.millionsboss.ui.fragment.SelectPaymentMethodFragment
import com.quararia.millionsboss.ui.layout.GoodsDetailActivityUI
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.AlphaLinearLayoutManager
import com.quararia.millionsboss.utils.checkLoginClicks
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.showIosDialog
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import czh.fast.lib.utils.changeAlpha
import czh.fast.lib.utils.statusBarHeight
import czh.fast.lib.widget.Gloading
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.jetbrains.anko.dip
import org.jetbrains.anko.setContentView

class GoodsDetailActivity : AnkoActivity() {


    val ui = GoodsDetailActivityUI()
    /**
     * Read lazily, so the extra is first looked up when getData runs.
     */
    val id by lazy { optString("id") }

    val mAdapter by lazy { SimpleModelMultipleAdapter(null) }

    val selectPaymentMethodFragment by lazy { SelectPaymentMethodFragment() }
    /**
     * The callback stores the order on the payment fragment before showing it, so that fragment
     * already holds the order when it opens.
     */
    val buyNum by lazy {
        BuyNumFragment().apply {
            actionOrderDetail = {
                selectPaymentMethodFragment.order = it
                showSelectPaymentMethod()
            }
        }
    }

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setTransparentForWindow()
        // Bars and title start fully transparent and only become visible through the scroll
        // listener below.
        ui.textbar.setBackgroundColor(changeAlpha(white, 0f))
        ui.bar.setBackgroundColor(changeAlpha(white, 0f))
        ui.bar.tvTitle.alpha = 0f

        ui.rcv.layoutManager = AlphaLinearLayoutManager(this).apply {
            // Passes a height scaled by wProportion and the bar height including the status bar;
            // the listener's value is applied as the alpha of both bars and the title.
            setHeight(
                    (wProportion * 748).toInt(),
                    dip(48) + statusBarHeight()
            )
            setAlphaListener {
                ViseLog.d(it)
                ui.textbar.setBackgroundColor(changeAlpha(white, it))
                ui.bar.setBackgroundColor(changeAlpha(white, it))
                ui.bar.tvTitle.alpha = it
            }
        }
        ui.rcv.adapter = mAdapter
        // The loading view stays until showLoadSuccess or showLoadFailed replaces it.
        showLoadingView()
        getData()
    }

    override fun onLoadRetry() {
        getData()
    }

    override fun initStatusViewIfNeed() {
        // The holder wraps the list only once; later calls keep the existing one.
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(ui.rcv).withRetry(Runnable {
                onLoadRetry()
            })
        }
    }

    fun showSelectPaymentMethod() {
        selectPaymentMethodFragment.show(supportFragmentManager, "选择支付方式")
    }

    fun showBuyNumFragment() {
        buyNum.show(supportFragmentManager, "购买数量")
    }

    fun getData() {
        presenterScope.launch {
            try {
                val result = apiservice.getCommodity(id)
                if (result.code == 200) {
                    val data = result.data
                    // The click captures this response's data.id, and each successful load sets
                    // the listener again.
                    ui.tvOK.checkLoginClicks {
                        buyNum.goodsID = data.id
                        showBuyNumFragment()
                    }
                    // four detail sections, item types 48..51
                    val list = ArrayList<SimpleModelMultiple>()
                    list.add(SimpleModelMultiple(48).apply {
                        mGoodsDetails = data
                    })
                    list.add(SimpleModelMultiple(49).apply {
                        mGoodsDetails = data
                    })
                    list.add(SimpleModelMultiple(50).apply {
                        mGoodsDetails = data
                    })
                    list.add(SimpleModelMultiple(51).apply {
                        mGoodsDetails = data
                    })
                    // replaceData swaps the whole list, so a retry does not duplicate the
                    // sections.
                    mAdapter.replaceData(list)
                    showLoadSuccess()
                } else if (result.code == 400) {
                    this@GoodsDetailActivity.showIosDialog("", "商品不存在,立即返回") {
                        finish()
                    }
                }
            } catch (e: Throwable) {
                // Any exception from the request or the mapping lands here and shows the failed
                // view, whose retry calls getData.
                ViseLog.d(e)
                showLoadFailed()
            }
        }
    }
}
