/*
 * Lets Robolectric tests drive the app against an in-process backend: the backend getter starts it
 * once and, at the first use in each test, restores its tables and clears JVM-wide statics. start
 * and follow open screens, login signs a user in through the real API calls, galleryImage plants
 * photos through the Gallery provider, and waitUntil and idle run the main looper while network
 * answers arrive on other threads. texts, views and dump read what a screen shows.
 */
package com.quararia.millionsboss

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.AUTHORITY
import android.provider.MediaStore.Images.Media
import android.util.Base64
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
import java.io.File
import java.time.Duration

/**
 * Test helpers: the backend stand-in, the main looper, the screens an activity starts, what a screen shows.
 */
object AppHarness {

    private val server: BackendStub by lazy {
        // start() returns the port the server listens on; the API address is built from it.
        BackendStub().also { System.setProperty("millionsboss.api", "http://127.0.0.1:${it.start()}/") }
    }
    /** The backend's tables as seeded, which each test starts from. */
    @Suppress("UNCHECKED_CAST")
    private val seeded by lazy { copy(server.store.tables.mapValues { (_, t) -> t.rows }) as Map<String, Any?> }
    /**
     * The Application of the last reset; a different one marks a new test, since each test gets
     * its own.
     */
    private var app: Application? = null

    /**
     * The backend stand-in, started once; the app's API address (the millionsboss.api setting) points at it.
     * The first use in a test (a test has an Application of its own) puts its tables back as seeded and drops the
     * EventBus subscribers and the AppManager screens of earlier tests: JVM-wide statics that a phone's process would
     * not share between runs.
     */
    val backend: BackendStub
        get() {
            val current = RuntimeEnvironment.getApplication()
            if (current !== app) {
                app = current
                // Locked because the server answers requests on other threads.
                synchronized(server.store) {
                    // Drops tables created since seeding, then refills each seeded table from a
                    // fresh deep copy of seeded, which was taken on the first reset before any
                    // writes, so no test's writes ever reach it.
                    server.store.tables.keys.retainAll(seeded.keys)
                    @Suppress("UNCHECKED_CAST")
                    (copy(seeded) as Map<String, Map<String, MutableMap<String, Any?>>>).forEach { (name, rows) ->
                        server.store.t(name).rows.apply { clear(); putAll(rows) }
                    }
                }
                // With defaultInstance null, the next EventBus.getDefault() builds a new bus with
                // no subscribers.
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
        // Makes the backend issue a code, which smsCode then reads; !! fails the test if none was
        // issued.
        apiservice.getVerify(phone)
        val params = hashMapOf("username" to phone, "password" to backend.smsCode(phone)!!, "grant_type" to "verify_code",
            "client_id" to "platform_clientId", "client_secret" to "platform_clientSecret", "platformName" to "android")
        saveLoginInfo(apiservice.login(params).data)
        saveInfo(apiservice.getUserInfo().data)
    }

    /**
     * Deep copy of maps and lists, with keys turned into strings; other values are shared, not
     * copied.
     */
    private fun copy(v: Any?): Any? = when (v) {
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { m -> v.forEach { (k, x) -> m[k.toString()] = copy(x) } }
        is List<*> -> v.mapTo(ArrayList()) { copy(it) }
        else -> v
    }

    /**
     * A photo as a camera or gallery app leaves it: a PNG file named [name] on the device's storage and its row in
     * the MediaStore, newest first, its uri readable. Returns the file's size.
     */
    fun galleryImage(name: String): Long {
        val ctx = RuntimeEnvironment.getApplication()
        // The provider is set up once per test's Application.
        if (Gallery.app !== ctx) Robolectric.setupContentProvider(Gallery::class.java, AUTHORITY).also { Gallery.app = ctx }
        val file = File(ctx.getExternalFilesDir("DCIM"), "$name.png").apply { writeBytes(PNG) }
        // Counting existing rows before the insert gives each later photo a larger date_added even
        // within the same second: two photos at second T get T and T+1.
        val older = ctx.contentResolver.query(Media.EXTERNAL_CONTENT_URI, arrayOf(Media._ID), null, null, null)!!.use { it.count }
        val uri = ctx.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(Media.DISPLAY_NAME, file.name); put(Media.DATA, file.path); put(Media.MIME_TYPE, "image/png")
            put(Media.DATE_ADDED, System.currentTimeMillis() / 1000 + older); put(Media.WIDTH, 2); put(Media.HEIGHT, 2); put(Media.SIZE, file.length())
        })!!
        // Makes openInputStream on the new uri read the file.
        shadowOf(ctx.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        return file.length()
    }

    /** A 2x2 PNG. */
    private val PNG: ByteArray = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGM4IScHRAwQCgAfJgQRoo8irwAAAABJRU5ErkJggg==", Base64.DEFAULT)

    /** Runs the main looper until [done] holds, while the app's network calls answer on other threads. */
    fun waitUntil(timeoutMillis: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            // done is checked after each idle, so it runs at least once even with a zero timeout.
            idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            // A short sleep lets other threads deliver answers that post back to the main looper.
            Thread.sleep(20)
        }
    }

    fun idle(millis: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        // With millis, the looper clock moves forward and delayed tasks that fall due run, such as
        // TypeTextView's ticks; without, only tasks already due run.
        if (millis > 0) looper.idleFor(Duration.ofMillis(millis)) else looper.idle()
    }

    /** Starts, as the system would, the activity that [from] asked for last. */
    @Suppress("UNCHECKED_CAST")
    fun follow(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} started nothing")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // Touches backend first so the server is up and reset before the new screen makes calls.
        backend
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    fun <T : Activity> start(cls: Class<T>): T {
        backend
        // setup() takes the activity through create, start and resume, as a launch would.
        return Robolectric.buildActivity(cls).setup().get()
    }

    /** Texts of the shown TextViews under [root], in layout order. */
    fun texts(root: View): List<String> = views(root).filterIsInstance<TextView>()
        .filter { it.isShown && it.text.isNotEmpty() }.map { it.text.toString() }

    /**
     * Depth first, each view before its children, so the order follows the layout.
     */
    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** The view tree under [root], one view a line: class, id name, size, text. */
    fun dump(root: View, depth: Int = 0): String {
        // A gone view is skipped with all its children.
        if (root.visibility == View.GONE) return ""
        // Ids that are not resources, such as generated ones, print as numbers.
        val id = if (root.id > 0) try { " #" + root.resources.getResourceEntryName(root.id) } catch (e: Exception) { " #${root.id}" } else ""
        val text = (root as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val line = "  ".repeat(depth) + root.javaClass.simpleName + id + " ${root.width}x${root.height}" + text + "\n"
        return line + if (root is ViewGroup) (0 until root.childCount).joinToString("") { dump(root.getChildAt(it), depth + 1) } else ""
    }
}

/** The device's MediaStore images (Robolectric has no MediaStore provider): the rows [AppHarness.galleryImage] inserts. */
class Gallery : ContentProvider() {
    /**
     * The Application the provider was last set up for; see galleryImage.
     */
    companion object { var app: Application? = null }
    private val db by lazy {
        // An in-memory database, created on first use and lost with the provider.
        SQLiteDatabase.create(null).apply {
            execSQL("create table images(_id integer primary key autoincrement, _display_name text, _data text, " +
                "date_added integer, width integer, height integer, _size integer, mime_type text)")
        }
    }

    override fun onCreate() = true
    /**
     * Returns the content uri with the new row's _id appended.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("images", null, values))
    override fun query(uri: Uri, columns: Array<String>?, where: String?, args: Array<String>?, order: String?) =
        db.query("images", columns, where, args, null, null, order)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        db.rawQuery("select _data from images where _id = ?", arrayOf(uri.lastPathSegment)).use {
            it.moveToFirst()
            ParcelFileDescriptor.open(File(it.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY)
        }
    override fun getType(uri: Uri) = "image/png"
    /**
     * Rows cannot be changed or removed: both report 0 rows affected.
     */
    override fun update(uri: Uri, values: ContentValues?, where: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, where: String?, args: Array<String>?) = 0
}
