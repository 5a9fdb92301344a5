/*
 * Loads the user's asset totals from the backend and hands three of their fields to the view as
 * strings. Both methods launch in presenterScope and call the API. On code 200 they serialise the
 * response's data with gson, parse it back as a JSONObject and pass diamondsCount, goldCoins and
 * withdrawableAmount to mView.bind. Any other code leaves the view untouched.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.CoinContract
import com.quararia.millionsboss.utils.gson
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.json.JSONObject

class CoinPresenter(private val mView: CoinContract.View) : BasePresenterImpl(), CoinContract.Presenter {

    /**
     * 用户财产总和
     */
    override fun getCoin() {
        presenterScope.launch {
            try {
                apiservice.getCoin().let {
                    if (it.code == 200) {
                        // Round-tripping through gson lets fields be read by name whatever type
                        // data has; optString gives an empty string for a missing field instead of
                        // throwing.
                        val data = gson.toJson(it.data)
                        JSONObject(data).apply {
                            mView.bind(
                                this.optString("diamondsCount"),
                                this.optString("goldCoins"),
                                this.optString("withdrawableAmount")
                            )
                        }
                    }
                }
            } catch (e: Throwable) {
                // Network and parsing errors are only logged, and the view gets no callback.
                ViseLog.d(e)
            }
        }
    }

    /**
     * Same handling as getCoin but against the getCoin2 endpoint, so the view cannot tell which
     * call produced a bind.
     */
    override fun getCoin2() {
        presenterScope.launch {
            try {
                apiservice.getCoin2().let {
                    if (it.code == 200) {
                        val data = gson.toJson(it.data)
                        JSONObject(data).apply {
                            mView.bind(
                                this.optString("diamondsCount"),
                                this.optString("goldCoins"),
                                this.optString("withdrawableAmount")
                            )
                        }
                    }
                }
            } catch (e: Throwable) {
                ViseLog.d(e)
            }
        }
    }

}
