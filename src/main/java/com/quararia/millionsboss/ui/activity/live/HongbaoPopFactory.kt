/*
 * Builds a HongbaoPopwindow on the activity's act and wires its clickSendHongBao callback, so the
 * three values it reports go straight to mPresent.SendHongbao.
 */
package com.quararia.millionsboss.ui.activity.live

import com.quararia.millionsboss.ui.layout.pop.HongbaoPopwindow

class HongbaoPopFactory(val activity: AnchorActivity): ()-> HongbaoPopwindow {
    override fun invoke(): HongbaoPopwindow {
        val hongpop = HongbaoPopwindow(activity.act)
        hongpop.clickSendHongBao = { a, b, c ->
            activity.mPresent.SendHongbao(a, b, c)
        }
        return hongpop
    }
}
