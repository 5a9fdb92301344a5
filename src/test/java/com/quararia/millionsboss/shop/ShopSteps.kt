/*
 * Helpers for the shop's Robolectric tests, in three groups. One group drives the UI as a user
 * would: it finds views by their shown label (TextView text or ButtonView label), taps them, and
 * finds dialogs through ShadowDialog. Another keeps ActivityControllers so a test can stop a
 * screen and bring it back, or hand a result back to it. The last sets up data: it calls
 * apiservice after AppHarness.login, so each request goes as that user, or it reads and writes
 * backend.store directly. Waits go through waitUntil, which fails with AssertionError, and several
 * helpers catch that to rethrow it with what was actually on screen.
 */
package com.quararia.millionsboss.shop

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.stub.Rec
import backend.stub.s
import com.quararia.millionsboss.AppHarness
import com.quararia.millionsboss.AppHarness.backend
import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.AppHarness.idle
import com.quararia.millionsboss.AppHarness.start
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.views
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.ui.activity.MainActivity
import com.quararia.millionsboss.utils.ButtonView
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Steps the shop tests share: taps as a user makes them, dialogs, the gallery, and data set up through the app's API. */

private var phoneSeq = java.util.Random().nextInt(90000000)

/** A phone number the backend does not know yet (a new user once logged in). */
fun freshPhone(): String {
    // The number is "139" plus eight digits, because 10000000 + (seq % 90000000) lies in
    // 10000000..99999999; a phoneSeq of 5 gives "13910000005". Numbers the store already holds are
    // skipped, and phoneSeq keeps counting, so the next call starts further on.
    while (true) {
        val phone = "139%08d".format(10000000 + (phoneSeq++ % 90000000))
        if (backend.store.userByPhone(phone) == null) return phone
    }
}

/**
 * Taps [view] as a finger would: after the app's double-tap guard has passed, and only if the view takes taps
 * (a view set not clickable ignores a finger); then lets the main looper run.
 */
fun tap(view: View) {
    idle(700)
    // A view that is disabled or not clickable is passed over without any error, so a test that
    // expects the tap to do something fails later at its own check, not here.
    if (view.isClickable && view.isEnabled) view.performClick()
    idle()
}

/** Taps the shown text [text] under [root] (or the nearest ancestor that listens for clicks). */
fun tap(root: View, text: String) {
    // The error lists every shown text under root, so a failing test shows what was on screen
    // instead.
    val tv = find(root, text) ?: error("no \"$text\" shown in:\n" + texts(root))
    var v: View = tv
    // Walks up through the parents until one has a click listener; it stops at the root, whose
    // parent is not a View.
    while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
    // If no ancestor listens, the text view itself is tapped, which tap(View) then skips unless
    // that view is clickable.
    tap(if (v.hasOnClickListeners()) v else tv)
}

/** The shown view labelled [text]: a TextView, or a ButtonView (which draws its label itself). */
fun find(root: View, text: String): View? = views(root).firstOrNull {
    // Needs the whole label to match and takes the first match in views() order, unlike shows(),
    // which matches a part of a label.
    it.isShown && ((it as? TextView)?.text?.toString() == text || (it as? ButtonView)?.getText() == text)
}

/** The shown labels under [root]: TextViews' texts and ButtonViews' labels. */
fun labels(root: View): List<String> =
    texts(root) + views(root).filterIsInstance<ButtonView>().filter { it.isShown }.map { it.getText() }

/**
 * A substring match, so "价格" is found in a label "价格: 10".
 */
fun shows(root: View, text: String) = labels(root).any { it.contains(text) }

/**
 * root is a function, so each poll reads the current view tree again, for example after the
 * window's content is replaced.
 */
fun waitText(root: () -> View, text: String) = try {
    waitUntil { shows(root(), text) }
} catch (e: AssertionError) {
    throw AssertionError("\"$text\" never showed; shown: " + labels(root()))
}

/** The list row (a RecyclerView's item) under [root] that shows [text]. */
fun row(root: View, text: String): View = views(root).filterIsInstance<androidx.recyclerview.widget.RecyclerView>()
    .flatMap { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }.firstOrNull { shows(it, text) } ?: error("no row shows \"$text\"")

/** The page [pager] shows now (its other pages are laid out beside it, off the screen). */
fun current(pager: androidx.viewpager.widget.ViewPager): View =
    (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.scrollX }

/** The shown dialog whose window holds [text] (bottom sheets, dialog fragments, pickers, confirmations). */
fun dialogWith(text: String): Dialog {
    var found: Dialog? = null
    try {
        // found is set on every poll; lastOrNull picks the most recently shown dialog that is
        // still showing and holds the text.
        waitUntil { found = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && find(it.window!!.decorView, text) != null }; found != null }
    } catch (e: AssertionError) {
        throw AssertionError("no dialog shows \"$text\"; shown: " +
            ShadowDialog.getShownDialogs().filter { it.isShowing }.map { texts(it.window!!.decorView) })
    }
    // Reaching here means waitUntil did not throw, so the last poll found a dialog.
    return found!!
}

/**
 * Looks only inside the dialog's own window, so the same text on the screen behind the dialog is
 * never tapped.
 */
fun tapInDialog(text: String) = tap(dialogWith(text).window!!.decorView, text)

/**
 * The text of the latest toast, or null if none has shown.
 */
fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

fun type(et: EditText, text: String) {
    // setText runs the field's TextWatchers as typing would; the idle then lets whatever they post
    // run.
    et.setText(text)
    idle()
}

/** Starts MainActivity logged in as [phone] and opens the "我的" tab. */
fun meTab(phone: String): MainActivity {
    // Logging in comes before start, so MainActivity is created with the session already in place.
    AppHarness.login(phone)
    val main = start(MainActivity::class.java)
    tap(main.ui.tab, "我的")
    return main
}

/** Hands the result [child] finished with back to [parent], which started it for a result. */
fun returnResult(parent: Activity, child: Activity) {
    val sc = shadowOf(child)
    // Robolectric matches child.intent to the request code parent used when it started the child,
    // then delivers the result to parent's onActivityResult.
    shadowOf(parent).receiveResult(child.intent, sc.resultCode, sc.resultIntent)
    idle()
}

/** Starts [cls] with the [extras] its caller puts (Int or String values), as the screen that opens it would. */
fun <T : Activity> screen(cls: Class<T>, vararg extras: Pair<String, Any>): T {
    // Reads AppHarness.backend before the activity is built, so anything its getter sets up is
    // done before onCreate runs.
    backend
    val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls)
    // Ints are put as Int extras; every other value is put as its toString(), so a Long arrives as
    // a String.
    extras.forEach { (k, v) -> if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
    // setup() takes the activity through create, start, resume and visible.
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** Starts [cls] as the launcher would and keeps its controller, so the test can leave it and come back. */
fun <T : Activity> open(cls: Class<T>): ActivityController<T> {
    backend
    return Robolectric.buildActivity(cls).setup()
}

/** As AppHarness.follow, keeping the controller: [from] stops while the new screen shows. */
@Suppress("UNCHECKED_CAST")
fun openNext(from: ActivityController<out Activity>): ActivityController<Activity> {
    // nextStartedActivity takes the intent off Robolectric's queue, so a second call does not see
    // it.
    val intent = shadowOf(from.get()).nextStartedActivity ?: error("${from.get().javaClass.simpleName} started nothing")
    // The new screen is set up before the old one pauses and stops, the same order as Android's
    // forward navigation.
    val next = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
    from.pause().stop()
    return next
}

/** Back from a screen that finished: the screen below restarts and resumes. */
fun backTo(below: ActivityController<out Activity>) {
    // restart() runs onRestart and onStart, and resume() then brings the screen to the front
    // again.
    below.restart().resume()
    idle()
}

/** Waits until [from] asks for another screen (after a network answer), then starts it. */
fun followOnceStarted(from: Activity): Activity {
    // peek leaves the intent on the queue for follow to take.
    waitUntil { shadowOf(from).peekNextStartedActivity() != null }
    return follow(from)
}

/** Starts what [from] asked for last and waits until [text] shows on it. */
fun followTo(from: Activity, text: String): Activity {
    val next = follow(from)
    waitText({ next.window.decorView }, text)
    return next
}

// --- the device's gallery, as MediaStore lists it to the EasyPhotos stand-in ---

/** The device's gallery (MediaStore's images) holds [count] more photos. */
fun galleryHolds(count: Int = 1) = repeat(count) { AppHarness.galleryImage("IMG_$it") }

// --- data set up through the app's API, as the user it belongs to ---

/** Logs [phone] in and gives them a default address; returns nothing, the backend holds it. */
fun withAddress(phone: String, name: String = "收货人") = runBlocking {
    // Logging in first makes postConsignee go as phone; runBlocking waits for the suspend call to
    // finish.
    AppHarness.login(phone)
    apiservice.postConsignee(JSONObject().put("name", name).put("phone", phone).put("address", "文一路 1 号")
        .put("provinceCode", "330000").put("provinceName", "浙江省").put("cityCode", "330100").put("cityName", "杭州市")
        .put("areaCode", "330106").put("areaName", "西湖区").put("defaultAddress", 1).toBody())
}

/** Logs [phone] in and opens a personal shop [shop] for them, with the goods [goods] (name to price) on the shelf. */
fun withShop(phone: String, shop: String, vararg goods: Pair<String, String>) = runBlocking {
    // The shop is created before the goods, so each addCommodity call, made as the same logged-in
    // user, comes after the shop exists.
    AppHarness.login(phone)
    apiservice.addUserStore(JSONObject().put("name", shop).put("storeType", 1).put("realName", "店主").put("idCard", "330106199001010011")
        .put("idCardImageA", "a.png").put("idCardImageB", "b.png").toBody())
    goods.forEach { (name, price) ->
        apiservice.addCommodity(JSONObject().put("name", name).put("price", price).put("total", "10").put("status", 1)
            .put("images", JSONArray().put("cover.png")).put("description", "$name 的描述").toBody())
    }
}

/** The goods rows the backend holds for [phone]'s shop. */
fun goodsOf(phone: String): List<Rec> {
    // The !! throws if no user has this phone, so call this only after that phone has logged in at
    // least once.
    val uid = backend.store.userByPhone(phone)!!.s("id")
    return backend.store.goods.where { it["userId"] == uid }
}

/** The orders the backend holds that [phone] bought. */
fun ordersOf(phone: String): List<Rec> {
    val uid = backend.store.userByPhone(phone)!!.s("id")
    // Orders are matched on buyerId, not on the seller.
    return backend.store.t("orders").where { it["buyerId"] == uid }
}

/** Logs [buyer] in and orders one of [goodsId] through the app's API; returns the order id. */
fun ordered(buyer: String, goodsId: String): String = runBlocking {
    AppHarness.login(buyer)
    // Orders a quantity of 1 of the single SKU given; the order id comes from the response's data.
    val r = apiservice.createOrder(JSONObject().put("goods", JSONArray().put(JSONObject().put("commoditySkuId", goodsId).put("num", 1))).toBody())
    r.data.orderId
}

/**
 * The payment provider's notice that [orderId] was paid. No payment completes in this build (the billing stand-in
 * answers unpaid), so a test that needs a paid order records the notice in the backend itself.
 */
fun paidByProvider(orderId: String) = synchronized(backend.store) {
    // Locks the same store object that the stub server locks around every handler, so this write
    // cannot interleave with a request; it sets orderStatus 2 and payTime in Unix seconds, and
    // throws if the order id is unknown.
    backend.store.t("orders")[orderId]!!.apply { put("orderStatus", 2); put("payTime", System.currentTimeMillis() / 1000) }
}

/** Turns a picker wheel to [value], as a finger scrolling it would (its listener hears the change). */
fun turn(wheel: android.widget.NumberPicker, value: Int) {
    // setValueInternal is private in NumberPicker and is called through reflection with notify
    // true, so the value-change listener fires; the public setValue passes false and stays silent.
    android.widget.NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
        .apply { isAccessible = true }.invoke(wheel, value, true)
    idle()
}

/** The wheels of the shown picker dialog, left to right. */
fun wheels(): List<android.widget.NumberPicker> =
    views(dialogWith("确定").window!!.decorView).filterIsInstance<android.widget.NumberPicker>()
