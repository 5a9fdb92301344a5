/*
 * Supplies the live room's starting message list: one MyMsg holding a fixed notice text labelled
 * 公告.
 */
package com.quararia.millionsboss.ui.activity.live

import com.quararia.millionsboss.ui.model.MyMsg

object MsgListInitializer : () -> ArrayList<MyMsg> {
    override fun invoke(): ArrayList<MyMsg> {
        // Each call builds a new list, so callers adding messages never change the list another
        // call returned.
        return arrayListOf<MyMsg>().also {
            it.add(
                MyMsg(
                    "欢迎来到直播间！星云优选倡导绿色直播，如直播间出现违法违规行为，请及时举报。" +
                            "平台严禁未成年人进行直播或打赏，请大家共同遵守、监督。为了您的购物安全，请在星云优选官方渠道选购商品。",
                    "公告",
                    false
                )
            )
        }
    }
}
