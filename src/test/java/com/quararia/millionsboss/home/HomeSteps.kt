package com.quararia.millionsboss.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.quararia.millionsboss.AppHarness.backend
import com.quararia.millionsboss.AppHarness.idle
import com.quararia.millionsboss.AppHarness.login
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.views
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Steps the home and search tests share: finding and clicking what a screen shows, lives made for a test. */
object HomeSteps {

    /**
     * Frames wait for the clock: the loading spinners (infinite view animations) would otherwise keep the main
     * looper busy for ever. Time then passes through [settle] and [waitFor], frame by frame. Call before each test.
     */
    fun pauseFrames() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    /** Lets [millis] of app time pass, running the frames and tasks due in it. */
    fun settle(millis: Long = 16) = idle(millis)

    /** Lets app time pass until [done] holds, while the app's network calls answer on other threads. */
    fun waitFor(timeoutMillis: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            settle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            Thread.sleep(20)
        }
    }

    fun root(a: Activity): View = a.window.decorView

    /** The fragment of type [T] (that [which] picks) in this manager, once it has its view: pagers make it on a frame. */
    inline fun <reified T : Fragment> FragmentManager.shown(crossinline which: (T) -> Boolean = { true }): T {
        waitFor { fragments.any { it is T && it.view != null && which(it) } }
        return fragments.first { it is T && it.view != null && which(it) } as T
    }

    /** Waits until every one of [wanted] shows under [root]. */
    fun waitForTexts(root: View, vararg wanted: String) = try {
        waitFor { texts(root).containsAll(wanted.toList()) }
    } catch (e: AssertionError) {
        throw AssertionError("not shown: ${wanted.filter { it !in texts(root) }} among ${texts(root)}")
    }

    /** Clicks the nearest view, at or above the shown text [text], that takes clicks. */
    fun clickText(root: View, text: String) {
        var v: View = views(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }
            ?: throw AssertionError("\"$text\" not shown among ${texts(root)}")
        while (!v.hasOnClickListeners()) v = v.parent as? View ?: throw AssertionError("nothing takes the click on \"$text\"")
        click(v)
    }

    /** Clicks [v] once its throttle (500-600 ms) has passed. */
    fun click(v: View) {
        settle(700)
        v.performClick()
        settle()
    }

    /** The activity the app asked to start last; fails if it asked for none. */
    fun started(a: Activity): Intent = shadowOf(a).nextStartedActivity ?: throw AssertionError("nothing was started")

    fun startedClass(a: Activity): String = started(a).component!!.className.substringAfterLast('.')

    /** Scrolls [rcv] down by a screen's worth, as a user reaching the list's end does. */
    fun scrollDown(rcv: RecyclerView) {
        rcv.scrollBy(0, 5000)
        settle()
    }

    /**
     * Puts a new live of anchor 13800000004 on air (room 3004, where no live is on air) through the app's API;
     * [obs] starts it as a PC (OBS) live. The app stays logged in as that anchor. Answers the live's id.
     */
    fun goLive(title: String, labelId: String, liveType: Int, obs: Boolean = false): String = runBlocking {
        login("13800000004")
        val room = apiservice.CreateRoom().data!!.id!!
        val live = apiservice.addLive(JSONObject().put("roomId", room).put("title", title).put("liveType", liveType)
            .put("labelId", labelId).put("watchMode", 1).put("publicityCover", "cover.png").toBody()).data
        if (obs) apiservice.pcLiveStart(live.liveId!!)
        live.liveId!!
    }

    /** Runs [block] with the backend stand-in stopped, then starts it again on its port (from its seed). */
    fun whileBackendDown(block: () -> Unit) {
        val port = System.getProperty("millionsboss.api")!!.substringAfterLast(':').trim('/').toInt()
        backend.stop()
        try {
            block()
        } finally {
            backend.start(port)
        }
    }

    /** Ends a live [goLive] started (it has no replay, so no list shows it any more). */
    fun endLive(id: String) = runBlocking { apiservice.getLiveFinish(id) }
}
