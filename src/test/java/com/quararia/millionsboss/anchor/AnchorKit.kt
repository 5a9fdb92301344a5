package com.quararia.millionsboss.anchor

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import backend.stub.Rec
import com.quararia.millionsboss.AppHarness
import com.quararia.millionsboss.AppHarness.backend
import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.AppHarness.idle
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.views
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.ui.activity.GoodsAnchorActivity
import com.quararia.millionsboss.ui.activity.MainActivity
import com.quararia.millionsboss.ui.activity.helper.ZGJoinLiveHelper
import com.quararia.millionsboss.ui.activity.live.ChooseLiveDialogFragment
import com.quararia.millionsboss.ui.fragment.PersonalFragment
import com.tencent.mmkv.MMKV
import com.zego.zegoliveroom.ZegoLiveRoom
import com.zego.zegoliveroom.callback.im.IZegoIMCallback
import com.zego.zegoliveroom.constants.ZegoConstants
import com.zego.zegoliveroom.entity.ZegoRoomMessage
import com.zego.zegoliveroom.entity.ZegoStreamInfo
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.utils.ButtonView
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Helpers the anchor area's tests share. */
object Kit {
    val store get() = backend.store
    fun user(phone: String): Rec = store.userByPhone(phone)!!
    fun live(id: String): Rec = store.lives[id]!!

    /**
     * Each test is a new app process: no Zego room left joined (AppHarness puts the backend's rows back as seeded and
     * drops earlier tests' subscribers).
     */
    fun begin() {
        backend
    }

    fun end() {
        ZGJoinLiveHelper.sharedInstance().releaseZegoLiveRoom()
        viewers.forEach { it.logoutRoom() }
        viewers.clear()
    }

    /** Camera and microphone granted, as a user allows them when the app first asks. */
    fun grantAv() = shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    fun tap(v: View) {
        idle(700)   // past the app's click throttles
        v.performClick()
        idle()
    }

    fun shown(root: View, text: String): TextView = views(root).filterIsInstance<TextView>()
        .firstOrNull { it.isShown && it.text.toString() == text } ?: throw AssertionError("no \"$text\" in ${texts(root)}")

    /** Clicks the nearest clickable view holding the shown text [text]. */
    fun click(root: View, text: String) {
        var v: View? = shown(root, text)
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        tap(v!!)
    }

    fun screen(a: Activity): View = a.window.decorView

    /** The view of the dialog shown last (AlertView, AlertPop, the app's custom dialogs). */
    fun dialog(): View = ShadowDialog.getLatestDialog()!!.also { check(it.isShowing) { "no dialog shown" } }.window!!.decorView

    /** The view whose click listener is a [name] (the app's close icons have no text or id). */
    fun clickedBy(root: View, name: String): View = views(root).single { shadowOf(it).onClickListener?.javaClass?.simpleName == name }

    fun dialogShown() = ShadowDialog.getLatestDialog()?.isShowing == true

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** The rows of the only RecyclerView under [root]. */
    fun rows(root: View): List<View> = views(root).filterIsInstance<RecyclerView>().single { it.isShown }
        .let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

    /** The screen [from] asked for last, past the system's permission dialog (an intent with no component). */
    fun opened(from: Activity): android.content.Intent? {
        while (shadowOf(from).peekNextStartedActivity()?.component == null && shadowOf(from).peekNextStartedActivity() != null)
            shadowOf(from).nextStartedActivity
        return shadowOf(from).peekNextStartedActivity()
    }

    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        opened(from)
        val a = follow(from)
        assertEquals(cls, a.javaClass)
        return cls.cast(a)
    }

    /** Rebuilds [a] as a rotation does: its state is saved, it is destroyed, and a new one is made from that state. */
    fun <T : Activity> rotate(a: T): T {
        val state = android.os.Bundle()
        InstrumentationRegistry.getInstrumentation().run {
            callActivityOnPause(a); callActivityOnSaveInstanceState(a, state); callActivityOnStop(a); callActivityOnDestroy(a)
        }
        return Robolectric.buildActivity(a.javaClass, a.intent).setup(state).get()
    }

    fun fragment(a: FragmentActivity, tag: String): DialogFragment =
        a.supportFragmentManager.findFragmentByTag(tag) as DialogFragment

    /** What a dialog fragment shows. */
    fun shownIn(f: DialogFragment): View = f.dialog!!.window!!.decorView

    /** Logs [phone] in and starts the main screen, as the app shows it after a login. */
    fun openMain(phone: String): MainActivity {
        AppHarness.login(phone)
        val main = AppHarness.start(MainActivity::class.java)
        waitUntil { MMKV.defaultMMKV().decodeString("appId") != null }   // the Zego settings the main screen fetches
        idle(600)
        return main
    }

    /** The start-live chooser, opened by the main screen's centre button. */
    fun openChooser(main: MainActivity): ChooseLiveDialogFragment {
        tap((main.ui.tab.parent as ViewGroup).getChildAt(1))
        return fragment(main, "选择直播类型") as ChooseLiveDialogFragment
    }

    /** The "我的" tab of the main screen, once it shows the user. */
    fun openMe(main: MainActivity): View {
        click(main.ui.tab, "我的")
        val me = main.supportFragmentManager.fragments.filterIsInstance<PersonalFragment>().single().requireView()
        waitUntil { texts(me).any { it.startsWith("万商ID") } }
        return me
    }

    /** Starts [cls] as the app starts it, with the extras its caller puts. */
    fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, String>): T = Robolectric.buildActivity(cls,
        android.content.Intent(RuntimeEnvironment.getApplication(), cls).apply { extras.forEach { putExtra(it.first, it.second) } }).setup().get()

    /** The shown ButtonView (a drawn button, not a TextView) whose text is [text]. */
    fun button(root: View, text: String): ButtonView = views(root).filterIsInstance<ButtonView>()
        .first { it.isShown && it.getText() == text }

    fun buttons(root: View): List<String> = views(root).filterIsInstance<ButtonView>().filter { it.isShown }.map { it.getText() }

    /** The row of the list under [root] that shows [text]. */
    fun row(root: View, text: String): View {
        var v: View = shown(root, text)
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /** A selling live [title] of 13800000004 with [goods] on air, opened as My lives opens it, then started with 开始直播. */
    fun sellingLive(title: String, vararg goods: String): GoodsAnchorActivity {
        openMain("13800000004")
        grantAv()
        val anchor = open(GoodsAnchorActivity::class.java, "roomId" to "3004", "id" to addLive(title, 2, *goods))
        idle()
        tap(anchor.ui.tvGo)
        waitUntil { anchor.ui.rlliving.isShown }
        return anchor
    }

    /** A live the logged-in anchor opens in their room through the app's API (as the create screens send it). */
    fun addLive(title: String, liveType: Int, vararg goods: String): String = runBlocking {
        val room = apiservice.getRoom().data!!.id!!
        val body = JSONObject().put("title", title).put("roomId", room).put("liveType", liveType).put("labelId", if (liveType == 1) "4001" else "4003")
            .put("watchMode", 1).put("publicityCover", store.base + "files/seed/live-2002.png").put("playbackStatus", 1)
            .put("commodityIds", JSONArray().apply { goods.forEach { put(JSONObject().put("commodityId", it).put("preemptionPay", 2)) } })
        apiservice.addLive(body.toBody()).data.liveId!!
    }

    /** What a viewer's phone sees of a room through the Zego stand-in: the streams, and the room messages. */
    class Viewer(room: String, userId: String) {
        val zego = ZegoLiveRoom()
        var streams: List<String> = emptyList()
        val messages = ArrayList<ZegoRoomMessage>()

        init {
            zego.initSDK(1, ByteArray(32), null)
            ZegoLiveRoom.setUser(userId, "viewer$userId")
            zego.setRoomCallback()
            zego.setZegoIMCallback(object : IZegoIMCallback {
                override fun onRecvRoomMessage(roomID: String?, messageList: Array<out ZegoRoomMessage>?) {
                    messages += messageList.orEmpty()
                }
            })
            zego.loginRoom(room, ZegoConstants.RoomRole.Audience) { _, list -> streams = streams + list.orEmpty().map { it.streamID } }
            idle()
            viewers += zego
        }

        private fun ZegoLiveRoom.setRoomCallback() = setZegoRoomCallback(object : com.zego.zegoliveroom.callback.IZegoRoomCallback {
            override fun onStreamUpdated(type: Int, list: Array<out ZegoStreamInfo>?, roomID: String?) {
                val ids = list.orEmpty().map { it.streamID }
                streams = if (type == 2001) streams + ids else streams - ids.toSet()
            }
        })
    }

    private val viewers = ArrayList<ZegoLiveRoom>()
}
