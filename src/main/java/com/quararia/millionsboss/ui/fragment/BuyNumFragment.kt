/*
 * A bottom dialog that loads one commodity and places an order for a chosen quantity of it. Each
 * resume fetches the commodity by goodsID, then shows its image, price and stock, caps the
 * quantity picker at that stock, and binds the confirm button. Confirming sends a one-item order
 * with the live ID and the user's nickname. Code 200 posts an AudienceEvent carrying the order,
 * hands the order to actionOrderDetail and closes; code 300 prompts to open MoreActivity; any
 * other code toasts the server message.
 */
package com.quararia.millionsboss.ui.fragment

import android.content.Intent
import android.widget.Toast

import com.quararia.millionsboss.R
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.ui.activity.address.MoreActivity
import com.quararia.millionsboss.ui.event.AudienceEvent
import com.quararia.millionsboss.ui.layout.BuyNumFragmentUI
import com.quararia.millionsboss.ui.model.OrderDetail
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.info
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.putSafe
import com.quararia.millionsboss.utils.showIosDialog
import com.quararia.millionsboss.utils.stripPrice
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.widget.BottomDialogFragment
import com.vise.log.ViseLog

import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

class BuyNumFragment : BottomDialogFragment() {

    override val ui = BuyNumFragmentUI()
    /**
     * Only the two literals checked in the back handler post an event; any other value, including
     * the empty default, posts nothing.
     */
    var classPageName: String? = ""
    //商品ID
    var goodsID:String?=null
    //直播ID
    var liveId:String?=null

    /**
     * Defaults to a no-op, so a caller must assign it before an order is placed to receive the
     * created OrderDetail.
     */
    var actionOrderDetail:(OrderDetail)-> Unit={

    }

    override fun afterInitView() {
        ui.ivClose.throttleClicks {
            dismiss()
        }
        // Unlike ivClose, the back button also posts event type 14 or 15, chosen by classPageName.
        ui.ivBack.throttleClicks {
            dismiss()
            if (classPageName == "购物车"){
               eventbus.post(AudienceEvent(type = 14))
            }else if (classPageName == "抢占"){
                eventbus.post(AudienceEvent(type = 15))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from MoreActivity reloads the commodity and rebinds
        // the confirm button.
        getData()
    }


    //查询商品详情
    fun getData(){
        presenterScope.launch {
            try {
                // A null goodsID is sent as an empty string.
                val result=apiservice.getCommodityByID(goodsID ?: "")
                result.data?.let {

                    ui.ivCover.load(it.image)
                    ui.tvPrice.text=it.price.stripPrice()
                    ui.tvkc.text="库存"+it.total
                    // A null stock sets the maximum to 0.
                    ui.tvNumLayout.setMaxValue(it.total?:0)
                    ui.tvOK.throttleClicks { view ->
                        val clArray=JSONArray()
                        val data=JSONObject()
                        data.put("commoditySkuId",it.id)
                        data.put("num",ui.tvNumLayout.num)
                        clArray.put(data)

                        showLoading()
                        presenterScope.launch {
                            try {
                                val requestBodyMap= JSONObject().apply {
                                    putSafe("createLogo",it.userId)
                                    put("goods",clArray )
                                    putSafe("liveId",liveId)
                                    put("nikeName",info?.nickName)
                                }.toBody()
                                val result=apiservice.createOrder(requestBodyMap)
                                // Hidden before branching so every response code clears the
                                // spinner; the catch below does the same for failures.
                                hideLoading()
                                if(result.code==200){
                                    eventbus.post(AudienceEvent(type = 16, mOrderDetail = result.data))
                                    actionOrderDetail(result.data)

                                    dismiss()
                                }else if(result.code==300){
                                        context?.showIosDialog("", "您还没有设置默认地址，立即去设置？") {
                                            startActivity(Intent(activity, MoreActivity::class.java))
                                            activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                                        }
                                    }else{
                                    Toast.makeText(requireActivity(), result.msg, Toast.LENGTH_SHORT).show()
                                }
                            }catch(e:Throwable){
                                hideLoading()
                                ViseLog.d(e)
                            }
                        }

                    }
                }
            }catch (e:Throwable){
                // Load failures are only logged, and the dialog keeps whatever it showed before.
                ViseLog.d(e)
            }

        }
    }

}
