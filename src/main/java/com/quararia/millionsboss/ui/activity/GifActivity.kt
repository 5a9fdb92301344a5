/*
 * Shows the gif layout for one second, then opens MainActivity with the alpha transition
 * animations. It finishes itself so back navigation does not return here.
 */
package com.quararia.millionsboss.ui.activity

import android.content.Intent
import com.quararia.millionsboss.R
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.layout.GifActivityUI
import org.jetbrains.anko.setContentView

class GifActivity : AnkoActivity() {
    val ui = GifActivityUI()

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        // The delayed task is posted on the gif view.
        ui.gif.postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
            finish()
        }, 1000L)
    }
}
