/*
 * Loads the user's coin figures from the API, shows them, and lets the user exchange an amount
 * typed into the input field. getData reads "diamondsCount" and "goldCoins" from the response and
 * fills the text views. It also caps the input and wires the buttons. exChage sends the entered
 * integer and on success calls getData again to refresh everything. Both calls run in
 * presenterScope, and any exception is only logged.
 */
package com.quararia.millionsboss.ui.activity

import android.annotation.SuppressLint
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.result
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.layout.ExchangeGoldActivityUI
import com.quararia.millionsboss.utils.InputFilterMinMax
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.isNotEmpty
import com.quararia.millionsboss.utils.stripZeros
import com.quararia.millionsboss.utils.textString
import com.quararia.millionsboss.utils.throttleClicks
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.jetbrains.anko.setContentView
import org.json.JSONObject

class ExchangeGoldActivity : AnkoActivity() {
    val ui = ExchangeGoldActivityUI()

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setLightStatusBar()
        getData()
    }


    @SuppressLint("SetTextI18n")
    fun getData() {
        presenterScope.launch {
            try {
                val httpResult = apiservice.getCoin()
                if (httpResult.code == 200) {
                    // The response data is serialized with gson and parsed back as a JSONObject so
                    // fields can be read by key. optString gives an empty string for a missing key
                    // instead of throwing.
                    val temp = JSONObject(gson.toJson(httpResult.data))
                    val zuanshi = temp.optString("diamondsCount")
                    val keti = temp.optString("withdrawableAmount")
                    val jinbi = temp.optString("goldCoins")

                    ui.tvJinbi.text = jinbi.stripZeros()
                    ui.tvZuanshi.text = zuanshi.stripZeros()
                    ui.tvZuanshi2.text = "钻石余额：${zuanshi.stripZeros()}"
                    // Passes "1" as the minimum and the stripped diamond count as the maximum. If
                    // stripZeros yields null, "1" is used for the maximum too.
                    ui.et.filters = arrayOf(InputFilterMinMax("1", zuanshi.stripZeros()
                            ?: "1"))

                    // The lambda captures this call's zuanshi, so tapping fills in the count from
                    // the load that registered it.
                    ui.tvALL.throttleClicks {
                        ui.et.setText(zuanshi.stripZeros())
                    }

                    // Both buttons are wired only inside the 200 branch, so they do nothing until
                    // a load succeeds.
                    ui.tvOK.setOnClickListener {
                        if (ui.et.isNotEmpty()) exChage()
                        else showToast("请输入兑换金额")
                    }
                }
            } catch (e: Throwable) {
                ViseLog.d(e)
            }
        }
    }

    fun exChage() {
        presenterScope.launch {
            try {
                val params = JSONObject()
                // toInt throws on text that is not an integer; that exception is caught below and
                // only logged.
                params.put("exchangeMerchantCoin", ui.et.textString().toInt())
                val temp = params.toBody()
                val httpResult = apiservice.exchangeGold(temp).result()
                showToast("兑换成功")
                // Reloading refreshes the balances and resets the input's upper bound to the new
                // count.
                getData()
            } catch (e: Throwable) {
                ViseLog.d(e)
            }

        }
    }
}
