/*
 * Callable action that asks AppManager to finish every activity except the main one.
 */
package com.quararia.millionsboss.ui.activity.live

import com.quararia.millionsboss.utils.AppManager

internal object FinishOthersAction : () -> Unit {
    override fun invoke() {
        AppManager.finishAllActivityExceptMain()
    }
}
