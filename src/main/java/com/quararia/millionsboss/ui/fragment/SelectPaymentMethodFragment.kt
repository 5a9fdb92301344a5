/*
 * A bottom dialog that lets the user pay for one order through one of two channels. Assigning
 * order or orderV2 copies its total price and id into price and orderID. onResume shows that
 * price, and the two rows act as a single choice. The confirm button posts a JSON body with
 * orderId and payChannel 1 or 2 to the matching create-order endpoint inside presenterScope. It
 * then passes the returned data to the activity's alPay or wxPay extension.
 */
package com.quararia.millionsboss.ui.fragment

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.safeLaunch
import com.quararia.millionsboss.ui.layout.SelectPaymentMethodFragmentUI
import com.quararia.millionsboss.ui.model.OrderDetail
import com.quararia.millionsboss.ui.model.OrderV2
import com.quararia.millionsboss.ui.model.alPay
import com.quararia.millionsboss.ui.model.wxPay
import com.quararia.millionsboss.utils.Safety
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.widget.BottomDialogFragment
import org.jetbrains.anko.support.v4.toast
import org.json.JSONObject

class SelectPaymentMethodFragment : BottomDialogFragment() {
    override val ui = SelectPaymentMethodFragmentUI()
    var price: String? = null
    var orderID: String = ""
    /**
     * Both setters write the same price and orderID, so whichever of order or orderV2 was assigned
     * last wins; assigning null leaves price null and orderID empty.
     */
    var order: OrderDetail? = null
        set(value) {
            price = value?.totalPrices
            orderID = value?.orderId ?: ""
            field = value
        }
    var orderV2: OrderV2? = null
        set(value) {
            price = value?.totalPrices
            orderID = value?.orderId ?: ""
            field = value
        }

    /**
     * The price is rebuilt on every resume, so a value set before showing is displayed, but a
     * change made while visible appears only after the next resume.
     */
    override fun onResume() {
        super.onResume()
        ui.tvPrice.text = SpannableStringUtils.getBuilder("¥")
                .append(price.Safety())
                .setProportion(1.1666666f)
                .create()
    }

    override fun afterInitView() {
        ui.ivClose.setOnClickListener {
            dismiss()
        }
        // Each row checks its own box and unchecks the other, keeping exactly one channel
        // selected.
        ui.rlWx.throttleClicks {
            ui.cvWx.isChecked = true
            ui.cvZfb.isChecked = false
        }
        ui.rlZfb.throttleClicks {
            ui.cvWx.isChecked = false
            ui.cvZfb.isChecked = true

        }
        // Wx is preselected, so confirm always has a channel even if the user never taps a row.
        ui.cvWx.isChecked = true
        ui.tvOK.throttleClicks {
            if (ui.cvWx.isChecked)
                wxPay()
            else
                aliPay()
        }
    }

    /**
     * Sends payChannel 1 to createZfbOrder2 and, on code 200, hands result.data as a string to the
     * activity's alPay; code 300 is ignored silently, other codes toast msg, and nothing happens
     * if the fragment has no activity.
     */
    private fun aliPay() {
        presenterScope.safeLaunch {
            block = {
                val params = JSONObject()
                params.put("orderId", orderID)
                params.put("payTpye", 1)
                params.put("payChannel", 1)
                val body = params.toBody()
                val result = apiservice.createZfbOrder2(body)
                if (result.code == 200) {
                    activity?.let { it.alPay(result.data.toString()) }
                } else if (result.code != 300) {
                    toast(result.msg)
                }
            }
        }
    }

    /**
     * Same flow as aliPay but with payChannel 2 and createWxOrder2, and result.data is passed to
     * wxPay without conversion.
     */
    private fun wxPay() {
        presenterScope.safeLaunch {
            block = {
                val params = JSONObject()
                params.put("orderId", orderID)
                params.put("payTpye", 1)
                params.put("payChannel", 2)
                val body = params.toBody()
                val result = apiservice.createWxOrder2(body)
                if (result.code == 200) {
                    // it.wxPay is the imported extension on Activity, not this
                    // zero-argument method.
                    activity?.let { it.wxPay(result.data) }
                } else if (result.code != 300) {
                    toast(result.msg)
                }
            }
        }

    }
}
