/*
 * Launcher screen that shows its layout and waits one second on the main thread. It then opens
 * SplashActivity or MainActivity and closes itself.
 */
package com.quararia.millionsboss.ui.activity

import android.content.Intent
import com.quararia.millionsboss.R
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.layout.StartActivityUI
import com.quararia.millionsboss.utils.isFirstRun
import org.jetbrains.anko.setContentView

/**
 * Launcher: shows the slogan page for a second, then the guide on a first run, else the main screen.
 */
class StartActivity : AnkoActivity() {
    val ui = StartActivityUI()

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        // Posting on the decor view runs the switch on the main thread once 1000 ms have passed.
        window.decorView.postDelayed({
            val next = if (isFirstRun()) SplashActivity::class.java else MainActivity::class.java
            startActivity(Intent(this, next))
            overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
            // finish removes the launcher, so back does not return to it.
            finish()
        }, 1000L)
    }
}
