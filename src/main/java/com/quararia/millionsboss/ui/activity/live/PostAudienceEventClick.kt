/*
 * On click, posts an AudienceEvent built with the value 1 to the shared eventbus and ignores the
 * clicked view.
 */
package com.quararia.millionsboss.ui.activity.live

import android.view.View
import com.quararia.millionsboss.ui.event.AudienceEvent
import com.quararia.millionsboss.utils.eventbus

internal object PostAudienceEventClick : (View) -> Unit {
    override fun invoke(p1: View) {
        eventbus.post(AudienceEvent(1))
    }
}
