/*
 * Runs the first-launch guide: it records the run, shows a BGABanner of guide pages, and on enter
 * or skip clears the isFirstEnter preference and moves to MainActivity with a fade transition.
 */
package com.quararia.millionsboss.ui.activity

import cn.bingoogolapple.bgabanner.BGABanner
import com.quararia.millionsboss.R
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.utils.setIsFirstRun
import czh.fast.lib.utils.SharedUtils
import android.content.Intent

class SplashActivity:AnkoActivity() {
    override fun ankoLayout() {
        setContentView(R.layout.activity_splash)
    }

    override fun afterInitView() {
        setIsFirstRun()
        setLightStatusBar()

        val bgaBanner = findViewById<BGABanner>(R.id.banner_guide_background)
        bgaBanner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, R.id.tv_guide_skip, object : BGABanner.GuideDelegate {
            override fun onClickEnterOrSkip() {
                SharedUtils.setPrefBoolean(baseContext, "isFirstEnter", false)
               startActivity(Intent(this@SplashActivity, MainActivity::class.java))
               overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
               // Finishing drops the guide from the back stack, so Back from MainActivity does not
               // return here.
               finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        val bgaBanner = findViewById<BGABanner>(R.id.banner_guide_background)
        // Runs on every resume, so the banner background is set to white each time the screen
        // comes back.
        bgaBanner.setBackgroundResource(android.R.color.white)

    }
}
