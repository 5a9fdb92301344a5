/*
 * Lets the user pick a coin recharge package when their coins are not enough to send a gift, then
 * hands the chosen package to the payment screen. On setup it asks CoinPresenter for the balance,
 * which comes back through bind, and loads the packages from apiservice into RechargeRuleAdapter.
 * The confirm button turns the selected package into an order JSON and opens GiftCzfsActivity with
 * it. The balance is fetched again in onRestart, so it is current after that screen closes.
 */
package com.quararia.millionsboss.ui.activity

import android.content.Intent
import com.quararia.millionsboss.R
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.TransparentActivity
import com.quararia.millionsboss.ui.adapter.RechargeRuleAdapter
import com.quararia.millionsboss.ui.contract.CoinContract
import com.quararia.millionsboss.ui.layout.GiftCzActivityUI
import com.quararia.millionsboss.ui.presenter.CoinPresenter
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.stripZeros
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.startActivity
import kotlinx.coroutines.launch
import org.jetbrains.anko.setContentView
import org.json.JSONObject

class GiftCzActivity : TransparentActivity(), CoinContract.View {
    val ui = GiftCzActivityUI()
    /**
     * Read from the intent extra on first use in afterInitView, with stripZeros applied, and shown
     * as the number of coins the gift needs.
     */
    val totalPrice by lazy { optString("totalPrice").stripZeros() }
    val coinPresenter = CoinPresenter(this)
    override fun ankoLayout() {
        ui.setContentView(this)
    }

    /**
     * Every activity opened from here, and this one when it finishes, uses the same bottom slide
     * pair, so the screens move vertically.
     */
    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        overridePendingTransition(
            R.anim.slide_in_from_bottom,
            R.anim.slide_out_to_bottom
        )
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.slide_in_from_bottom,
            R.anim.slide_out_to_bottom
        )
    }

    override fun onRestart() {
        super.onRestart()
        // Refreshes the coin count when the user comes back, for example after paying on the
        // payment screen.
        coinPresenter.getCoin()
    }

    override fun afterInitView() {
        coinPresenter.getCoin()
        ui.rcv.adapter = mAdapter
        ui.tvTotalPrice.text =
            SpannableStringUtils.getBuilder("充值数量  ").append("赠送该礼物，需要${totalPrice}金币")
                .setForegroundColor(
                    getColor("#999999")
                ).create()
        getRule()
        ui.tvOK.throttleClicks {
            // A select value of -1 means no package has been chosen yet.
            if (mAdapter.select == -1) {
                showToast("请选择充值数量")
            } else {
                val rule = mAdapter.mData[mAdapter.select]
                // Both totalAmount and amount are set to rechargeAmount, and payType is fixed at
                // 1. The payment screen adds payChannel before the order is created.
                val obj = JSONObject()
                obj.put("goodsCode", rule.codeNo)
                obj.put("goodsName", rule.name)
                obj.put("goodsDescribe", rule.detail)
                obj.put("payType", 1)
                obj.put("totalAmount", rule.rechargeAmount)
                obj.put("amount", rule.rechargeAmount)
                this.startActivity<GiftCzfsActivity>(
                    "data" to obj.toString(),
                    "rechargeAmount" to "${rule.rechargeAmount}",
                    "exchangeNumber" to "${rule.exchangeNumber}"
                )
            }
        }
    }

    val mAdapter by lazy { RechargeRuleAdapter(null) }
    fun getRule() {
        // A failed request or a code other than 200 is ignored, so the list keeps its earlier
        // data, which at first is empty.
        presenterScope.launch {
            try {
                val result = apiservice.getRule()
                if (result.code == 200) {
                    mAdapter.replaceData(result.data)
                }
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Only the gold coin value is shown here. The other two values from the presenter are not
     * used.
     */
    override fun bind(zuanshi: String, jinbi: String, tixian: String) {
        ui.tvJinbi.text = jinbi.stripZeros()
    }
}
