/*
 * Checks application start-up and the crash guard. The application instance, its notification
 * channel and a sticky PushEvent carrying the push deviceId must exist after StartActivity runs. A
 * crash reported to the guard that install() sets must start StartActivity in a new task and kill
 * the process. Only the guard from install() is in place while the crash is reported, and the
 * earlier handler is put back afterwards.
 */
package com.quararia.millionsboss.login

import android.app.NotificationManager
import android.content.Intent
import android.os.Process
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.quararia.millionsboss.AppHarness.idle
import com.quararia.millionsboss.AppHarness.start
import com.quararia.millionsboss.app.MillionsBossApplication
import com.quararia.millionsboss.ui.activity.StartActivity
import com.quararia.millionsboss.ui.event.PushEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun applicationStartRunsWholeAndAMainThreadCrashRestartsIntoStartActivity() {
        // The Robolectric application is the app's own application class, created before the test
        // runs.
        val app = RuntimeEnvironment.getApplication() as MillionsBossApplication
        forgetEarlierScreens()
        assertTrue(MillionsBossApplication.instance === app)
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("wanshangzhijia"))
        start(StartActivity::class.java)
        idle()
        // The PushEvent is posted sticky, so a later subscriber still finds the deviceId.
        assertEquals(PushServiceFactory.getCloudPushService().deviceId, EventBus.getDefault().getStickyEvent(PushEvent::class.java)?.id)

        // The crash guard onCreate installs (release build: not debuggable), alone, so no earlier test's guard answers.
        val kept = Thread.getDefaultUncaughtExceptionHandler()
        // Clearing the handler first means install() wraps no handler left by an earlier test.
        Thread.setDefaultUncaughtExceptionHandler(null)
        try {
            app.install()
            // Calls the guard directly, as the thread would on an uncaught exception.
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("crash"))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(kept)
        }
        idle()
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(StartActivity::class.java.name, restart.component!!.className)
        // The restart is started from the application, which needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}
