/*
 * Builds a new list holding one notice message on every call, so a caller can change the returned
 * list without affecting later calls.
 */
package com.quararia.millionsboss.ui.activity.live

import com.quararia.millionsboss.ui.model.MyMsg

internal object AudienceNoticeMessages : () -> ArrayList<MyMsg> {
    override fun invoke(): ArrayList<MyMsg> {
        val notices = ArrayList<MyMsg>()
        notices.add(
            MyMsg(
                "欢迎来到直播间！星河优选倡导绿色直播，如直播间出现违法违规行为，请及时举报。平台严禁未成年人进行直播或打赏，请大家共同遵守、监督。为了您的购物安全，请在星河优选官方渠道选购商品。",
                "公告",
                false
            )
        )
        return notices
    }
}
