/*
 * Shows a bottom sheet listing commodities, where each row can be opened, bought directly or
 * offered for cooperation. Tapping a row posts an AudienceEvent carrying the item. The buy button
 * sends one unit of the item's SKU with the current live's id to createOrder, then opens the
 * payment screen, sends the user to set an address, or shows the server message, depending on the
 * response code. The cooperation button goes through hezuo. Both requests read liveData when a
 * button is tapped, so they use whatever the caller has assigned by then.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.content.Context
import android.content.Intent
import android.widget.RelativeLayout
import android.widget.Toast
import com.quararia.millionsboss.R
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.ui.activity.address.MoreActivity
import com.quararia.millionsboss.ui.activity.wallet.PreemptivePaymentActivity
import com.quararia.millionsboss.ui.event.AudienceEvent
import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.ui.model.CreateLive
import com.quararia.millionsboss.utils.checkLoginClicks
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.info
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.putSafe
import com.quararia.millionsboss.utils.showIosDialog
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.BottomDialogFragment
import czh.fast.lib.widget.SimpleDividerDecoration
import com.vise.log.ViseLog
import czh.adapter.AnkoAdapter
import czh.adapter.holer.AnkoViewHolder
import czh.fast.lib.utils.fillIntentArguments
import kotlinx.coroutines.launch
import org.jetbrains.anko.AnkoComponent
import org.json.JSONArray
import org.json.JSONObject

class QiangZhanDialog : BottomDialogFragment() {


    /**
     * The adapter starts with null data and, being lazy, is built the first time afterInitView or
     * onResume reads it.
     */
    val mAdapter by lazy {
        object : AnkoAdapter<Commodity>(null) {
            override fun ankoLayout(viewType: Int): AnkoComponent<Context> = QiangZhanItemUI()
            override fun convert(holder: AnkoViewHolder, position: Int, item: Commodity?) {
                (holder.ui as QiangZhanItemUI).run {
                    holder.itemView.checkLoginClicks {
                        // Event code 7 carries the tapped item, which may be null, to whatever
                        // subscribes on the event bus.
                        eventbus.post(AudienceEvent(7, item))
                    }
                    tvOK.checkLoginClicks {
                        // The goods array always holds exactly one entry, for example
                        // [{"commoditySkuId": item.id, "num": 1}].
                        val goods = JSONArray().also {
                            val w = JSONObject()
                            w.put("commoditySkuId", item?.id)
                            w.put("num", 1)
                            it.put(w)
                        }
                        presenterScope.launch {
                            try {
                                // The loading indicator is shown before the request, and the
                                // finally block hides it on every outcome, including exceptions.
                                showLoading()
                                val res = apiservice.createOrder(JSONObject().also {
                                    // The nullable creator id and live id go through putSafe,
                                    // while the nickname goes through plain put.
                                    it.putSafe("createLogo", item?.userId)
                                    it.put("goods", goods)
                                    it.putSafe("liveId", liveData?.liveId)
                                    it.put("nikeName", info?.nickName)
                                }.toBody())
                                if (res.code == 200) {
                                    val intent = Intent(activity, PreemptivePaymentActivity::class.java)
                                    // The whole response data is serialized to a JSON string and
                                    // passed to the payment screen under the key "data".
                                    fillIntentArguments(intent, arrayOf("data" to gson.toJson(res.data)))
                                    startActivity(intent)
                                    dismiss()
                                } else if (res.code == 300) {
                                    // 300: no default address set yet
                                    context?.let {
                                        // Confirming opens the address screen with a fade
                                        // transition and closes this sheet, so the order is not
                                        // retried automatically.
                                        it.showIosDialog("", "您还没有设置默认地址，立即去设置？") {
                                            startActivity(Intent(activity, MoreActivity::class.java))
                                            activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                                            dismiss()
                                        }
                                    }
                                } else {
                                    showToast(res.msg)
                                }

                            } catch (e: Throwable) {
                                // A failed request is only logged, so apart from the loading
                                // indicator going away the user sees no feedback here.
                                ViseLog.d(e)
                            } finally {
                                hideLoading()
                            }
                        }
                    }
                    tvHezuo.checkLoginClicks {
                        // A null item id is sent as an empty string.
                        hezuo(item?.id ?: "")
                    }
                    tvTitle.text = item?.name
                    tvContent.text = item?.description
                    ivCover.load(item?.image)
                }
            }
        }
    }
    override val ui = QiangZhanDialogUI()

    override fun afterInitView() {
        // Rows are separated by a 1-unit divider in #e5e5e5.
        ui.rcv.addItemDecoration(SimpleDividerDecoration(getColor("#e5e5e5"), 1))
        ui.rcv.adapter = mAdapter
        ui.tvClose.throttleClicks {
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // The list height is only capped when it holds more than three items, and the item count
        // is read at resume time. The cap is three rows of 88 scaled units plus 20 scaled units,
        // each truncated separately. For example, with wProportion 1.5 the height is 132 * 3 + 30
        // = 426.
        if (mAdapter.mData.size > 3) {
            (ui.rcv.layoutParams as RelativeLayout.LayoutParams).height = (wProportion * 88).toInt() * 3 + (wProportion * 20).toInt()
        }

    }

    var liveData: CreateLive? = null
    /**
     * Sends a cooperation request and shows a success toast, the server message, or a failure
     * toast if an exception is thrown. Unlike the order request, it shows no loading indicator.
     */
    fun hezuo(id: String) {
        presenterScope.launch {
            try {
                val res = apiservice.userCooperation(JSONObject().also {
                    it.put("commodityId", id)
                    it.put("liveId", liveData?.liveId)
                    it.put("liveUserId", liveData?.userId)
                    it.put("userId", info?.userId)
                }.toBody())
                if (res.code == 200) {
                    // Going through activity?.let skips the toast when the fragment is no longer
                    // attached to an activity.
                    activity?.let { Toast.makeText(it, "提交成功", Toast.LENGTH_SHORT).show() }
                } else {
                    showToast(res.msg)
                }
            } catch (e: Throwable) {
                activity?.let { Toast.makeText(it, "提交失败", Toast.LENGTH_SHORT).show() }
                ViseLog.d(e)
            }
        }
    }
}
