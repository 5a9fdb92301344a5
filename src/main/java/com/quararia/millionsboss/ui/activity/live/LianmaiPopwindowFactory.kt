/*
 * Acts as a factory function that builds a LianmaiPopwindow bound to the given AnchorActivity.
 */
package com.quararia.millionsboss.ui.activity.live

import com.quararia.millionsboss.ui.layout.pop.LianmaiPopwindow

class LianmaiPopwindowFactory(val activity: AnchorActivity) : () -> LianmaiPopwindow {
    override fun invoke(): LianmaiPopwindow {
        return LianmaiPopwindow(activity.act).also { popwindow ->
            popwindow.setOnDismissListener {
                // On dismiss, the popup adapter's data replaces requestJoinLivePlayer before
                // updateNumber runs, so the refresh sees the popup's edits.
                activity.requestJoinLivePlayer = popwindow.mAdapter.mData
                activity.updateNumber()
            }
        }
    }


}
