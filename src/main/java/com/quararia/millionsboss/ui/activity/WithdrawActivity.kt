/*
 * Collects a withdrawal request and submits it through WithdrawPresenter. type holds the chosen
 * method: 1 uses the rlYhk/llYhk bank-card fields and 2 uses the rlZfb/llZfb account fields, and
 * tapping either choice sets type and then calls updateUI to restyle both. On tvOK the fields for
 * the current type are checked, packed into a JSONObject and passed to withdrawal. bind fills in
 * the withdrawable amount and wires the fill-all button, and success opens
 * WithdrawalSuccessActivity and closes this screen.
 */
package com.quararia.millionsboss.ui.activity

import android.content.Intent
import com.quararia.millionsboss.R
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.contract.CoinContract
import com.quararia.millionsboss.ui.contract.WithdrawContract
import com.quararia.millionsboss.ui.layout.WithdrawActivityUI
import com.quararia.millionsboss.ui.presenter.CoinPresenter
import com.quararia.millionsboss.ui.presenter.WithdrawPresenter
import com.quararia.millionsboss.utils.checkALL
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.setOnlyDecimal
import com.quararia.millionsboss.utils.stripZeros
import com.quararia.millionsboss.utils.textString
import com.quararia.millionsboss.utils.throttleClicks
import czh.fast.lib.utils.gone
import czh.fast.lib.utils.setShape
import czh.fast.lib.utils.visible
import org.json.JSONObject
import org.jetbrains.anko.setContentView

class WithdrawActivity : AnkoActivity(), WithdrawContract.View, CoinContract.View {
    val ui = WithdrawActivityUI()
    var mPresenter = WithdrawPresenter(this)
    var type = 1
    var coinPresenter = CoinPresenter(this)
    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setLightStatusBar()
        initView()
        // The coin request runs once, after the views and their click handlers are set up.
        coinPresenter.getCoin2()
    }

    private fun initView() {
        with(ui) {
            //银行卡
            rlYhk.throttleClicks {
                type = 1
                // updateUI reads type, so type has to be set before the call.
                updateUI()
            }
            //支付宝
            rlZfb.throttleClicks {
                type = 2
                updateUI()
            }
            tvOK.throttleClicks {
                if (type == 1) {
                    // In bank mode, ets[0] to ets[2] and the amount field et must pass checkALL.
                    // If they fail, a toast is shown and the handler returns before any request is
                    // built.
                    if (!checkALL(ets[0]!!.et!!, ets[1]!!.et!!, ets[2]!!.et!!, et)) {
                        showToast("输入不能为空")
                        return@throttleClicks
                    }
                }
                if (type == 2) {
                    // Account mode checks only ets[3], ets[4] and the amount, so the bank fields
                    // may stay empty.
                    if (!checkALL(ets[3]!!.et!!, ets[4]!!.et!!, et)) {
                        showToast("输入不能为空")
                        return@throttleClicks
                    }
                }
                // The body repeats the chosen type and sends the raw text of et as
                // withdrawalAmount. Only the keys for that method are added; for example, type 2
                // sends zfbAccountName and zfbAccount but no bank keys.
                val mJSONObject = JSONObject()
                mJSONObject.put("type", type)
                mJSONObject.put("withdrawalAmount", et.textString())
                mJSONObject.put("withdrawalType", 2)
                if (type == 1) {//银行
                    mJSONObject.put("openAccountBank", ets[0]?.text)
                    mJSONObject.put("accountName", ets[1]?.text)
                    mJSONObject.put("bankCardNo", ets[2]?.text)
                } else {
                    mJSONObject.put("zfbAccountName", ets[3]?.text)
                    mJSONObject.put("zfbAccount", ets[4]?.text)
                }
                mPresenter.withdrawal(mJSONObject)
            }
        }
    }

    /**
     * The selected method gets the #409EFF border and the other gets #E5E5E5. Both use radius
     * wProportion * 16 and border width 2, and only the matching panel stays visible.
     */
    fun updateUI() {
        with(ui) {
            if (type == 1) {
                rlYhk.setShape(
                    "#ffffff",
                    wProportion * 16, 2, "#409EFF"
                )
                rlZfb.setShape(
                    "#ffffff",
                    wProportion * 16, 2, "#E5E5E5"
                )
                llYhk.visible()
                llZfb.gone()
            } else {
                rlYhk.setShape(
                    "#ffffff",
                    wProportion * 16, 2, "#E5E5E5"
                )
                rlZfb.setShape(
                    "#ffffff",
                    wProportion * 16, 2, "#409EFF"
                )
                llYhk.gone()
                llZfb.visible()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.cancel()
    }

    override fun bind(zuanshi: String, jinbi: String, tixian: String) {
        with(ui) {
            // The label and the fill-all button both use tixian after stripZeros, so tapping tvALL
            // puts exactly the displayed amount into et.
            tvRmb.text = "可提现金额：¥${tixian.stripZeros()}"
            et.setOnlyDecimal()
            tvALL.throttleClicks {
                et.setText(tixian.stripZeros())
            }
        }
    }

    override fun success() {
        startActivity(Intent(this, WithdrawalSuccessActivity::class.java))
        // The alpha transition applies to the activity switch that startActivity has just begun.
        overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
        // Finishing here removes the form, so leaving the success screen does not return to the
        // filled-in withdrawal fields.
        finish()
    }
}
