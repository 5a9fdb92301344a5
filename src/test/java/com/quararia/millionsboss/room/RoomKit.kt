/*
 * Provides the helpers the room tests share. open and next build activities through Robolectric
 * and record their controllers, and anchorIn records its extra Zego members, so that closeAll can
 * tear down both in reverse order. click, dialogTexts, shown and toast find or drive the UI by
 * shown text or fragment tag, while gold reads the wallet straight through the API. Most helpers
 * call AppHarness.idle before returning, so the effects of an action have run by the time a test
 * checks them.
 */
package com.quararia.millionsboss.room

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.quararia.millionsboss.AppHarness
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.views
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.ui.activity.MainActivity
import com.quararia.millionsboss.ui.activity.live.AudienceActivity
import com.quararia.millionsboss.utils.gson
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import com.quararia.millionsboss.utils.fillIntentArguments
import com.tencent.mmkv.MMKV
import com.zego.zegoliveroom.ZegoLiveRoom
import com.xgr.easypay.EasyPay
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The room tests' own helpers: activities opened here are closed by [closeAll] (the app keeps its room, EventBus and
 * Zego state in process-wide singletons), a second Zego member plays the anchor's part, and clicks go by shown text.
 */
object RoomKit {
    /**
     * Every controller built by open or next, in build order.
     */
    private val controllers = ArrayList<ActivityController<out Activity>>()
    private val anchors = ArrayList<ZegoLiveRoom>()

    fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, Any?>): T {
        // This bare read evaluates backend before any activity is built, so whatever its
        // initialization does has happened first.
        AppHarness.backend
        val intent = fillIntentArguments(Intent(RuntimeEnvironment.getApplication(), cls), arrayOf(*extras))
        // setup() takes the activity through create, start and resume, so the screen is live when
        // it is returned.
        return Robolectric.buildActivity(cls, intent).also { controllers += it }.setup().get()
    }

    /** The main screen once it has stored the Zego settings it fetches, as every room screen finds them. */
    fun main(): MainActivity = open(MainActivity::class.java).also { m ->
        waitUntil { MMKV.defaultMMKV().decodeString("appId") != null && texts(m.window.decorView).contains("春茶新品发售") }
    }

    /** Like AppHarness.follow, and closed by [closeAll]. */
    @Suppress("UNCHECKED_CAST")
    fun next(from: Activity): Activity {
        // nextStartedActivity removes the intent from the queue, so each started screen is
        // followed only once; waits use peekNextStartedActivity, which leaves the intent in place.
        val intent = shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} started nothing")
        // The intent must name its component, or the !! throws.
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).also { controllers += it }.setup().get()
    }

    /** Ends the test: the screens and Zego members it opened are closed, and billing answers unpaid again. */
    fun closeAll() {
        EasyPay.testAnswerPaid = false
        // Anchors log out before any screen is torn down.
        anchors.forEach { it.logoutRoom() }
        anchors.clear()
        // Newest first, so a screen goes before the one that started it; if pause or stop throws,
        // destroy alone is still tried, and any failure is swallowed so the rest still close.
        controllers.reversed().forEach { c -> runCatching { c.pause().stop().destroy() }.onFailure { runCatching { c.destroy() } } }
        controllers.clear()
        AppHarness.idle()
    }

    /** A second member of Zego room [roomId], logged in as its anchor and publishing, as the anchor's phone would be. */
    fun anchorIn(roomId: String, userId: String = "1001", name: String = "张主播"): ZegoLiveRoom = ZegoLiveRoom().also {
        it.initSDK(1L, ByteArray(32), null)
        // setUser is static, so it names whoever logs in next in this process; tests that add
        // further members call it again.
        ZegoLiveRoom.setUser(userId, name)
        it.loginRoom(roomId, 1, null)
        it.startPublishing("stream-$roomId", "anchor", 0)
        anchors += it
        AppHarness.idle()
    }

    /** Clicks the nearest clickable view holding the shown text [text] under [root]. */
    fun click(root: View, text: String) {
        // Takes the first shown match in traversal order; hidden views with the same text are
        // skipped.
        val tv = views(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }
            ?: error("no \"$text\" in ${texts(root)}")
        var v: View = tv
        // Walks up the parents until one has a listener, and errors out at the root.
        while (!v.hasOnClickListeners()) v = v.parent as? View ?: error("\"$text\" is not clickable")
        v.performClick()
        AppHarness.idle()
    }

    /** The view of the dialog shown last. */
    fun dialog(): View = ShadowDialog.getLatestDialog()!!.window!!.decorView

    /** Texts of the dialog shown last, or empty when it is gone. */
    fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it) } ?: emptyList()

    @Suppress("UNCHECKED_CAST")
    fun <T : DialogFragment> shown(activity: FragmentActivity, tag: String): T? {
        // Idles first so that pending fragment transactions are committed before the lookup; null
        // is returned unless the tagged fragment's dialog is showing.
        AppHarness.idle()
        return (activity.supportFragmentManager.findFragmentByTag(tag) as? T)?.takeIf { it.dialog?.isShowing == true }
    }

    /** The logged-in user's gold, as the wallet answers it. */
    fun gold(): Double = runBlocking { JSONObject(gson.toJson(apiservice.getCoin().data)).optString("goldCoins").toDouble() }

    /** Opens room [title] from the home list of [main], its Zego login done. */
    fun enterRoom(main: MainActivity, title: String): AudienceActivity {
        click(main.window.decorView, title)
        // Returns only once the room's controls are shown.
        return (next(main) as AudienceActivity).also { r -> waitUntil { r.ui.buttonRl.isShown } }
    }

    /**
     * The !! calls throw when the fragment has no dialog or window.
     */
    fun DialogFragment.root(): View = dialog!!.window!!.decorView

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Lets the app's click throttles (500-600 ms) pass. */
    fun settle() = AppHarness.idle(700)
}
