/*
 * Builds a HongbaoPopwindow for the activity. Its send action forwards the count, price and
 * description to the presenter's SendHongbao.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.ui.layout.pop.HongbaoPopwindow

internal class GoodsAnchorActivityHongbaoPop(private val activity: GoodsAnchorActivity) : () -> HongbaoPopwindow {
    override fun invoke(): HongbaoPopwindow {
        return HongbaoPopwindow(activity.act).also {
            it.clickSendHongBao = { count, price, desc ->
                activity.mPresent.SendHongbao(count, price, desc)
            }
        }
    }
}
