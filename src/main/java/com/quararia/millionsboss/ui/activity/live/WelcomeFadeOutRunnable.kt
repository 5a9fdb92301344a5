/*
 * Fades the activity's welcomeRL linearly from fully opaque to transparent over 5000 ms, clearing
 * any running animation first so the fade restarts.
 */
package com.quararia.millionsboss.ui.activity.live

import android.view.animation.AlphaAnimation
import android.view.animation.LinearInterpolator

class WelcomeFadeOutRunnable(private val activity: AnchorActivity) : Runnable {
    override fun run() {
        with(activity.ui.welcomeRL)
        {
            clearAnimation()
            val alg = AlphaAnimation(1f, 0f)
            alg.setInterpolator(LinearInterpolator())
            alg.setDuration(5000)
            // Without fillAfter, the view shows at full opacity again once the five seconds end.
            startAnimation(alg)
        }
    }
}
