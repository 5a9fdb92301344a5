package com.quararia.millionsboss

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.stub.BackendStub
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.utils.AppManager
import com.quararia.millionsboss.utils.saveInfo
import com.quararia.millionsboss.utils.saveLoginInfo
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Test helpers: the backend stand-in, the main looper, the screens an activity starts, what a screen shows.
 */
object AppHarness {

    private val server: BackendStub by lazy {
        BackendStub().also { System.setProperty("millionsboss.api", "http://127.0.0.1:${it.start()}/") }
    }
    private var app: Application? = null

    /**
     * The backend stand-in, started once; the app's API address (the millionsboss.api setting) points at it.
     * The first use in a test (a test has an Application of its own) also drops the EventBus subscribers and the
     * AppManager screens of earlier tests: JVM-wide statics that a phone's process would not share between runs.
     */
    val backend: BackendStub
        get() {
            val current = RuntimeEnvironment.getApplication()
            if (current !== app) {
                app = current
                EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
                AppManager::class.java.getDeclaredField("activityStack").apply { isAccessible = true }.set(null, null)
            }
            return server
        }

    /**
     * Logs [phone] in the way LoginActivity does with an SMS code (seeded users: 13800000001 anchor with a shop,
     * 13800000002 buyer, 13800000003 agent): the token and the profile are kept where the app keeps them.
     */
    fun login(phone: String) = runBlocking {
        backend
        apiservice.getVerify(phone)
        val params = hashMapOf("username" to phone, "password" to backend.smsCode(phone)!!, "grant_type" to "verify_code",
            "client_id" to "platform_clientId", "client_secret" to "platform_clientSecret", "platformName" to "android")
        saveLoginInfo(apiservice.login(params).data)
        saveInfo(apiservice.getUserInfo().data)
    }

    /** Runs the main looper until [done] holds, while the app's network calls answer on other threads. */
    fun waitUntil(timeoutMillis: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            Thread.sleep(20)
        }
    }

    fun idle(millis: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        if (millis > 0) looper.idleFor(Duration.ofMillis(millis)) else looper.idle()
    }

    /** Starts, as the system would, the activity that [from] asked for last. */
    @Suppress("UNCHECKED_CAST")
    fun follow(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} started nothing")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        backend
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    fun <T : Activity> start(cls: Class<T>): T {
        backend
        return Robolectric.buildActivity(cls).setup().get()
    }

    /** Texts of the shown TextViews under [root], in layout order. */
    fun texts(root: View): List<String> = views(root).filterIsInstance<TextView>()
        .filter { it.isShown && it.text.isNotEmpty() }.map { it.text.toString() }

    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** The view tree under [root], one view a line: class, id name, size, text. */
    fun dump(root: View, depth: Int = 0): String {
        if (root.visibility == View.GONE) return ""
        val id = if (root.id > 0) try { " #" + root.resources.getResourceEntryName(root.id) } catch (e: Exception) { " #${root.id}" } else ""
        val text = (root as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val line = "  ".repeat(depth) + root.javaClass.simpleName + id + " ${root.width}x${root.height}" + text + "\n"
        return line + if (root is ViewGroup) (0 until root.childCount).joinToString("") { dump(root.getChildAt(it), depth + 1) } else ""
    }
}
