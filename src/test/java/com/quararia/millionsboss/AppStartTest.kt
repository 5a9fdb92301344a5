/*
 * Checks the launch path on a first and a later start within one test. StartActivity opens the
 * guide, and the guide's skip opens the main screen with its five tabs. A second start skips the
 * guide because the first run's state is still there.
 */
package com.quararia.millionsboss

import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.AppHarness.idle
import com.quararia.millionsboss.AppHarness.start
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.ui.activity.MainActivity
import com.quararia.millionsboss.ui.activity.SplashActivity
import com.quararia.millionsboss.ui.activity.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun firstRunShowsTheGuideWhoseSkipLeadsToMainAndLaterRunsGoStraightToMain() {
        val startActivity = start(StartActivity::class.java)
        // Lets a second pass so the start screen has asked for its next screen before follow reads
        // it.
        idle(1000)
        val guide = follow(startActivity)
        assertTrue(guide is SplashActivity)
        assertTrue(guide.findViewById<android.view.View>(R.id.tv_guide_skip).isShown)

        guide.findViewById<android.view.View>(R.id.tv_guide_skip).performClick()
        val main = follow(guide)
        assertTrue(main is MainActivity)
        assertTrue(guide.isFinishing)
        assertEquals(listOf("直播", "热推", "发布", "消息", "我的"), texts((main as MainActivity).ui.tab))

        val again = start(StartActivity::class.java)
        idle(1000)
        assertTrue(follow(again) is MainActivity)
    }
}
