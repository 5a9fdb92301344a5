/*
 * Builds a new list on every call, holding a single fixed MyMsg with the notice text, the label 公告
 * and false.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.ui.model.MyMsg

internal object GoodsAnchorMValInitializer : () -> ArrayList<MyMsg> {

    override fun invoke(): ArrayList<MyMsg> {
        val tempMsgData = arrayListOf<MyMsg>()
        tempMsgData.add(
            MyMsg(
                "欢迎来到直播间！万商之家倡导绿色直播，如直播间出现违法违规行为，请及时举报。" +
                        "平台严禁未成年人进行直播或打赏，请大家共同遵守、监督。为了您的购物安全，请在万商之家官方渠道选购商品。",
                "公告",
                false
            )
        )
        return tempMsgData
    }

}
