/*
 * A click handler for the gift button that calls checkLoginAndGoLogin on the audience activity,
 * passing OpenGiftActivityAction as the callback.
 */
package com.quararia.millionsboss.ui.activity.live

import android.view.View
import com.quararia.millionsboss.utils.checkLoginAndGoLogin

internal class CheckLoginGiftClick(val activity: AudienceActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.checkLoginAndGoLogin(OpenGiftActivityAction(this))
    }
}
