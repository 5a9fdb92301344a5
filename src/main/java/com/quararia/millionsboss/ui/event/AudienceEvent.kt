/*
 * Bundles an integer type with optional payloads: commodity, gif, price, user id, a goods JSON
 * array, an attention flag, order detail, page name and a gift animation model. Every payload
 * defaults to null, so a sender sets only the fields it uses.
 */
package com.quararia.millionsboss.ui.event

import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.ui.model.GiftAniModel
import com.quararia.millionsboss.ui.model.OrderDetail
import org.json.JSONArray

class AudienceEvent(var type: Int, var mCommodity: Commodity? = null, var gif: String? = null, var price: String? = null, var userId: String? = null, var goods: JSONArray? = null, var isAttention: Boolean? = null, var mOrderDetail: OrderDetail? = null, var classPageName: String? = null, var giftAniModel: GiftAniModel? = null) {
    companion object {
        /**
         * The eighteen type codes run consecutively from 0x01 to 0x12, so each value is distinct.
         */
        const val SHENQINGLIANMAI_DIALOG = 0x01
        const val SHENQINGLIANMAI = 0x02
        const val JOINLIANMAI = 0x03

        const val STOPPUSH = 0x04
        const val VALIDPASSWORD = 0x05
        const val CREATE_ORDER = 0x06
        const val HEZUO = 0x07
        const val GIF = 0x08
        const val FINISH = 0x09
        /**
         * MP4 and TOP5 are 0x0A and 0x0B here but 0x01 and 0x02 in AnchorEvent, so codes cannot be
         * shared between the two classes.
         */
        const val MP4 = 0x0A
        const val TOP5 = 0x0B

        const val JUBAO = 0x0C
        const val SHARE = 0x0D

        const val GWC = 0x0E
        const val QZ = 0x0F
        const val CREATE_GWC_ORDER = 0x10

        const val ATTENTION = 0x11
        const val PREEMPTIVEPAYMENT = 0x12
    }
}
