/*
 * Shows one order, looked up by the "id" intent extra, as a list of mixed row types, with a bottom
 * bar of actions that depends on the order's status. afterInitView sets up the list and asks the
 * presenter for data. The View callback onResult then rebuilds every row and rebinds each action
 * button. Confirming receipt reloads the order through the presenter. Cancelling posts
 * OrderEvent(1) when the server returns code 200. Paying hands the order to a payment sheet. The
 * presenter is cancelled when the activity is destroyed.
 */
package com.quararia.millionsboss.ui.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.quararia.millionsboss.R
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.resultAndToast
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.contract.OrderDetailContract
import com.quararia.millionsboss.ui.event.OrderEvent
import com.quararia.millionsboss.ui.fragment.SelectPaymentMethodFragment
import com.quararia.millionsboss.ui.layout.OrderDetailActivityUI
import com.quararia.millionsboss.ui.model.OrderDetail
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.ui.presenter.OrderDetailPresenter
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.fillIntentArguments
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.showIosDialog
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.gone
import czh.fast.lib.utils.visible
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.jetbrains.anko.setContentView

class OrderDetailActivity : AnkoActivity(), OrderDetailContract.View {
    val ui = OrderDetailActivityUI()
    /**
     * Read lazily, so the intent is only queried on first use, after the activity has its
     * arguments.
     */
    val id by lazy { optString("id") }
    val mAdapter by lazy { SimpleModelMultipleAdapter(null) }
    var mPresenter = OrderDetailPresenter(this)
    /**
     * One lazily created sheet is reused, so each Go Pay click updates its order before showing it
     * again.
     */
    val selectPaymentMethodFragment by lazy { SelectPaymentMethodFragment() }

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setTransparentForWindow()
        ui.rcv.layoutManager = LinearLayoutManager(this)
        ui.rcv.adapter = mAdapter
        // The request is made only after the adapter is attached, so rows delivered to onResult
        // have a list to appear in.
        mPresenter.getData(id)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy so the presenter stops its pending work once the screen is
        // gone.
        mPresenter.cancel()
    }


    fun showSelectPaymentMethod() {
        selectPaymentMethodFragment.show(supportFragmentManager, "选择支付方式")
    }

    override fun onResult(data: OrderDetail) {
        // Row order is two rows carrying the whole order, a 16-unit gap, one row plus a 1-unit
        // divider per good, a 15-unit gap, then a final order row. For two goods that gives 2 + 1
        // + 4 + 1 + 1 = 9 rows.
        val list = mutableListOf<SimpleModelMultiple>()
        list.add(SimpleModelMultiple(43).apply {
            mOrderDetail = data
        })

        list.add(SimpleModelMultiple(44).apply {
            mOrderDetail = data
        })

        list.add(SimpleModelMultiple(1).apply {
            dividingHeight = (wProportion * 16).toInt()
        })

        data.goods.forEach {
            list.add(SimpleModelMultiple(45).apply {
                mGood = it
            })
            list.add(SimpleModelMultiple(1).apply {
                dividingHeight = (wProportion * 1).toInt()
            })
        }

        list.add(SimpleModelMultiple(1).apply {
            dividingHeight = (wProportion * 15).toInt()
        })

        list.add(SimpleModelMultiple(46).apply {
            mOrderDetail = data
        })

        // Replaces all rows, so a reload after confirming receipt shows fresh data and never
        // duplicates rows.
        mAdapter.replaceData(list)


        // Listeners are set again on every result, so each click uses the latest data. The
        // logistics screen gets the order id and the first good's name and image.
        ui.tvLogistics.throttleClicks {
            val intent = Intent(this, LogisticsActivity::class.java)
            fillIntentArguments(
                intent, arrayOf(
                    "id" to id,
                    "name" to data.goods[0].goodsName,
                    "img" to data.goods[0].goodsImg
                )
            )
            startActivity(intent)
            overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
        }
        ui.tvReceipt.throttleClicks {
            showIosDialog("", "确认收货？") {
                presenterScope.launch {
                    try {
                        apiservice.finishoreder(id).resultAndToast()
                        // Refetches only after the call returns normally. A thrown error is logged
                        // and the screen keeps its old state.
                        mPresenter.getData(id)
                    } catch (e: Throwable) {
                        ViseLog.d(e)
                    }
                }
            }
        }

        ui.tvGoPay.throttleClicks {
            selectPaymentMethodFragment.order = data
            showSelectPaymentMethod()
        }

        // On any result other than 200, or on a thrown error, nothing is posted. The loading
        // indicator is still hidden afterwards.
        ui.tvCancel.throttleClicks {
            presenterScope.launch {
                try {
                    showLoading()
                    apiservice.cancelmyoreder(id).run {
                        if (code == 200) {
                            eventbus.post(OrderEvent(1))
                        }
                    }
                } catch (e: Throwable) {

                }
                hideLoading()
            }
        }

        // Status 1 shows cancel and pay, and status 2 sets the same buttons but hides the bar.
        // Status 5 shows receipt and logistics, and status 8 shows logistics only. Statuses 3, 4,
        // 6 and 7 just hide the bar. Any other value leaves the visibility from the previous
        // result unchanged.
        when (data.orderStatus) {
            1 -> {
                ui.tvCancel.visible()
                ui.tvGoPay.visible()
                ui.tvReceipt.gone()
                ui.tvLogistics.gone()
                ui.hlBottom.visible()
            }
            2 -> {
                ui.tvCancel.visible()
                ui.tvGoPay.visible()
                ui.tvReceipt.gone()
                ui.tvLogistics.gone()
                ui.hlBottom.gone()
            }
            3 -> ui.hlBottom.gone()
            4 -> ui.hlBottom.gone()
            5 -> {
                ui.tvCancel.gone()
                ui.tvGoPay.gone()
                ui.tvReceipt.visible()
                ui.tvLogistics.visible()
                ui.hlBottom.visible()
            }
            6 -> ui.hlBottom.gone()
            7 -> ui.hlBottom.gone()
            8 -> {
                ui.tvCancel.gone()
                ui.tvGoPay.gone()
                ui.tvReceipt.gone()
                ui.tvLogistics.visible()
                ui.hlBottom.visible()
            }
        }
    }
}
