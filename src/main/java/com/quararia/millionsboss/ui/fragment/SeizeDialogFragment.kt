/*
 * Shows a centered dialog for one commodity looked up by the id field, and turns its two buttons
 * into network requests. Each time the fragment resumes, showData fetches the commodity, fills in
 * its name, description and image, and binds both buttons to the fetched record. One button posts
 * a one-item order built from liveData and the logged-in user's info, then opens payment, an
 * address screen or a toast, depending on the response code. The other button calls hezuo. Both id
 * and liveData must be set before the dialog resumes, since the requests read them then.
 */
package com.quararia.millionsboss.ui.fragment

import android.content.Intent
import com.quararia.millionsboss.R
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.ui.activity.address.MoreActivity
import com.quararia.millionsboss.ui.activity.wallet.PreemptivePaymentActivity
import com.quararia.millionsboss.ui.layout.SeizeDialogFragmentUI
import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.ui.model.CreateLive
import com.quararia.millionsboss.utils.checkLoginClicks
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.getInfo
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.putSafe
import com.quararia.millionsboss.utils.showIosDialog
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.widget.CenterDialogFragment
import com.vise.log.ViseLog
import czh.fast.lib.utils.fillIntentArguments
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class SeizeDialogFragment : CenterDialogFragment() {
    override val ui = SeizeDialogFragmentUI()

    /**
     * Commodity id queried on every resume, so set it before the dialog is shown.
     */
    var id = ""

    var liveData: CreateLive? = null

    var liveId: String? = null

    override fun afterInitView() {
        ui.run {
            ivClose.throttleClicks {
                dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here means that coming back from the address screen fetches the commodity
        // again and rebinds both button listeners.
        showData()
    }

    fun showData() {
        presenterScope.launch {
            try {
                // The cast throws if data is not a Commodity, and the outer catch only logs it,
                // which leaves the views unfilled.
                val rp = apiservice.getCommodityByID(id).data as Commodity
                ui.tvName.text = rp.name
                ui.tvHint.text = rp.description
                ui.tvCover.load(rp.image)
                ui.tvHezuo.checkLoginClicks {
                    hezuo(rp.id)
                }
                ui.tvQz.checkLoginClicks {
                    // The order holds exactly one line: this commodity's id with a quantity of 1.
                    val goods = JSONArray()
                    val objs = JSONObject()
                    objs.put("commoditySkuId", rp.id)
                    objs.put("num", 1)
                    goods.put(objs)
                    presenterScope.launch {
                        try {
                            showLoading()
                            val ob = JSONObject()
                            ob.putSafe("createLogo", rp.userId)
                            ob.put("goods", goods)
                            ob.putSafe("liveId", liveData?.liveId)
                            ob.put("nikeName", getInfo()?.nickName)
                            val rs = apiservice.createOrder(ob.toBody())
                            // Code 200 opens payment with the response data serialized as JSON
                            // under "data". Code 300 asks the user to go and set a default
                            // address. Any other code shows the server's message.
                            if (rs.code == 200) {
                                val intent = Intent(activity, PreemptivePaymentActivity::class.java)
                                fillIntentArguments(intent, arrayOf("data" to gson.toJson(rs.data)))
                                startActivity(intent)
                                dismiss()
                            } else if (rs.code == 300) {
                                context?.showIosDialog("", "您还没有设置默认地址，立即去设置？") {
                                    startActivity(Intent(activity, MoreActivity::class.java))
                                    activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                                    dismiss()
                                }
                            } else showToast(rs.msg)
                        } catch (e: Throwable) {
                            // Failures here, cancellation included, are only logged, and the
                            // finally block still hides the loading indicator.
                            ViseLog.d(e)
                        } finally {
                            hideLoading()
                        }
                    }
                }
            } catch (e: Throwable) {
                ViseLog.d(e)
            }
        }
    }

    fun hezuo(id: String) {
        presenterScope.launch {
            try {
                val hz = JSONObject().apply {
                    put("commodityId", id)
                    put("liveId", liveData?.liveId)
                    put("liveUserId", liveData?.userId)
                    put("userId", getInfo()?.userId)
                }
                val hezuorp = apiservice.userCooperation(hz.toBody())
                if (hezuorp.code == 200) showToast("提交成功") else showToast(hezuorp.msg)
            } catch (e: Throwable) {
                // Rethrowing cancellation lets the scope stop the coroutine instead of showing a
                // failure toast.
                if (e is CancellationException) throw e
                showToast("提交失败")
                ViseLog.d(e)
            }
        }
    }
}
