/*
 * Opens GiftActivity from the audience activity, passing mCreateLiveJson as the "data" extra, then
 * applies a slide-from-bottom transition.
 */
package com.quararia.millionsboss.ui.activity.live

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.fillIntentArguments

internal class OpenGiftActivityAction(val click: CheckLoginGiftClick) : () -> Unit {
    override fun invoke() {
        val context: Context = click.activity
        val intent = Intent(context, GiftActivity::class.java)
        fillIntentArguments(intent, arrayOf<Pair<String, Any?>>("data" to click.activity.mCreateLiveJson))
        context.startActivity(intent)
        (context as? Activity)?.overridePendingTransition(
            R.anim.slide_in_from_bottom,
            R.anim.slide_out_to_bottom
        )
    }
}
