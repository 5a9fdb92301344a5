/*
 * Shows the user's gold-coin and diamond balances inside a Gloading status wrapper. The balances
 * load with a loading view after the view is set up and reload on onRestart, so they refresh when
 * the user returns. The retry action on the failure view calls getData again.
 */
package com.quararia.millionsboss.ui.activity.wallet

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.layout.MyPurseActivityUI
import com.quararia.millionsboss.ui.layout.dialog.CurrencyRulesUI
import com.quararia.millionsboss.ui.model.ApiResult
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.stripZeros
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.widget.customDialog
import czh.fast.lib.widget.Gloading
import kotlinx.coroutines.launch
import org.jetbrains.anko.setContentView
import org.json.JSONObject

class MyPurseActivity : AnkoActivity() {

    val ui = MyPurseActivityUI()

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun onLoadRetry() {
        getData()
    }

    override fun initStatusViewIfNeed() {
        // The holder is created only once and wraps gloadingUI; its retry goes through
        // onLoadRetry.
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(ui.gloadingUI).withRetry {
                onLoadRetry()
            }
        }
    }

    override fun afterInitView() {
        setLightStatusBar()
        showLoadingView()
        getData()
    }

    override fun onRestart() {
        super.onRestart()
        getData()
    }

    fun getData() {
        presenterScope.launch {
            try {
                val response = apiservice.getCoin() as ApiResult
                if (response.code == 200) {
                    // Turning the data back into JSON lets the fields be read by name whatever
                    // type it was parsed into; optString gives an empty string for a missing key.
                    val json = gson.toJson(response.data)
                    val jsonObject = JSONObject(json)
                    val zuanshi: String = jsonObject.optString("diamondsCount")
                    val jingbi = jsonObject.optString("withdrawableAmount")
                    ui.tvJinbi.text = jsonObject.optString("goldCoins").stripZeros()
                    ui.tvZuanshi.text = zuanshi.stripZeros()
                }
                // The success view is also shown for a non-200 code, so the balance text keeps its
                // previous values.
                showLoadSuccess()
            } catch (t: Throwable) {
                // Any failure, including a JSON parse error, shows the failure view with its retry
                // action.
                showLoadFailed()
            }
        }
    }

    fun showDialog() {
        val ui = CurrencyRulesUI()
        val dialog = customDialog(ui)
        dialog.show()
        // Only the OK button closes the rules dialog in this code.
        ui.tvOK.throttleClicks {
            dialog.dismiss()
        }
    }

}
