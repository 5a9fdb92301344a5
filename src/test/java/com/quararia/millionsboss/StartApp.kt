/*
 * Prints where a launch ends. It dumps the launcher screen, then keeps following each screen that
 * starts another, giving each two seconds, and dumps the last one reached.
 */
package com.quararia.millionsboss

import android.app.Activity
import com.quararia.millionsboss.AppHarness.dump
import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.AppHarness.idle
import com.quararia.millionsboss.AppHarness.start
import com.quararia.millionsboss.ui.activity.StartActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Not a test: README's start command. Starts the app from its launcher, StartActivity, as a phone would (the backend
 * stand-in up), follows the screens it opens by itself, and prints the text and views of the screen that shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun run() {
        var screen: Activity = start(StartActivity::class.java)
        println("== ${screen.javaClass.simpleName}\n" + dump(screen.window.decorView))
        idle(2000)
        // The loop stops at the first screen that has asked for no other, which is the one a user
        // would be left on.
        while (shadowOf(screen).peekNextStartedActivity() != null) {
            screen = follow(screen)
            idle(2000)
        }
        println("== ${screen.javaClass.simpleName} (the screen that shows)\n" + dump(screen.window.decorView))
    }
}
