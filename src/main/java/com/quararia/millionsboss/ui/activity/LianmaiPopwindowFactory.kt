/*
 * Builds a fresh popup on each call. When it is dismissed, its adapter's list replaces the
 * activity's join requests and updateNumber runs.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.ui.layout.pop.LianmaiPopwindow

class LianmaiPopwindowFactory(private val activity: GoodsAnchorActivity) : () -> LianmaiPopwindow {
    override fun invoke(): LianmaiPopwindow {
        return LianmaiPopwindow(activity.act).also {
            it.setOnDismissListener {
                activity.requestJoinLivePlayer = it.mAdapter.mData
                activity.updateNumber()
            }
        }
    }
}
