/*
 * Shows the gold-coin balance and the recharge options, lets the user pick an option and one of
 * two payment channels, and starts an order. The balance and the options load in separate
 * coroutines on presenterScope. On confirm, a JSON order goes to SelectPaymentMethodPresenter,
 * which answers through an onResult overload: a WXPayInfo goes to wxPay and a String goes to
 * alPay.
 */
package com.quararia.millionsboss.ui.activity.wallet

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.adapter.RechargeRuleAdapter
import com.quararia.millionsboss.ui.contract.SelectPaymentMethodContract
import com.quararia.millionsboss.ui.layout.RechargeActivityUI
import com.quararia.millionsboss.ui.model.RechargeRule
import com.quararia.millionsboss.ui.model.WXPayInfo
import com.quararia.millionsboss.ui.model.alPay
import com.quararia.millionsboss.ui.model.wxPay
import com.quararia.millionsboss.ui.presenter.SelectPaymentMethodPresenter
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.stripZeros
import com.quararia.millionsboss.utils.throttleClicks
import kotlinx.coroutines.launch
import org.jetbrains.anko.setContentView
import org.json.JSONObject

class RechargeActivity: AnkoActivity(), SelectPaymentMethodContract.View {

    val ui = RechargeActivityUI()
    override fun ankoLayout() {
        setContentView(ui)
    }

    val mPresenter = SelectPaymentMethodPresenter(this)


    /**
     * Turns result.data back into JSON with gson and parses it with JSONObject. Only goldCoins
     * reaches the screen, and optString gives an empty string if that key is absent.
     */
    fun getData() {
        presenterScope.launch {
            try {
                val result = apiservice.getCoin()
                if (result.code == 200){
                    val data = gson.toJson(result.data)
                    data.run {
                        val jsonObject = JSONObject(this)
                        val diamondsCount = jsonObject.optString("diamondsCount")
                        val withdrawableAmount = jsonObject.optString("withdrawableAmount")
                        val goldCoins = jsonObject.optString("goldCoins")
                        ui.tvNum.text = goldCoins.stripZeros()
                    }

                }
            }catch (e: Throwable){
                // request failures are ignored
            }
        }
    }

    override fun afterInitView() {
        setLightStatusBar()

        getData()

        // mAdapter is lazy, so it is created here on first access even though it is declared at
        // the end of the class.
        ui.rcv.adapter = mAdapter

        // The two rows act as a radio pair: each click checks its own box and unchecks the other,
        // and cvWx starts checked below.
        ui.rlWx.throttleClicks {
            ui.cvWx.isChecked = true
            ui.cvZfb.isChecked = false
        }

        ui.rlZfb.throttleClicks {
            ui.cvWx.isChecked = false
            ui.cvZfb.isChecked = true
        }

        ui.cvWx.isChecked = true

        ui.tvOk.throttleClicks {
            // select is -1 while no option is chosen, so a toast asks for one and no order is
            // sent.
            if (mAdapter.select == -1){
                showToast("请选择充值数量")
                return@throttleClicks
            }
            val mData =  mAdapter.mData[mAdapter.select]


            val params = JSONObject()
            params.put("goodsCode",mData.codeNo)
            params.put("goodsName",mData.name)
            params.put("goodsDescribe",mData.detail)
            params.put("payType",1)
            params.put("totalAmount",mData.rechargeAmount)
            params.put("amount",mData.rechargeAmount)
            // payChannel is 2 when cvWx is checked and 1 otherwise, so the cvZfb choice sends 1.
            params.put("payChannel", if (ui.cvWx.isChecked) 2 else 1 )

            mPresenter.create(params)
        }

        getRule()
    }

    fun getRule() {
        presenterScope.launch {
            try {
                val result = apiservice.getRule()
                if (result.code == 200){
                    // These rules become the adapter's mData, the list the confirm handler indexes
                    // with select.
                    mAdapter.replaceData(result.data as List<RechargeRule>)
                }
            }catch (e: Throwable){
                // request failures are ignored
            }
        }
    }

    override fun onResult(it: WXPayInfo) {
        act.wxPay(it)
    }

    override fun onResult(it: String) {
        act.alPay(it)
    }


    val mAdapter by lazy {
        RechargeRuleAdapter(null)
    }
}
