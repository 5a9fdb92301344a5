/*
 * Tests the "me" tab. Me holds the helpers shared across tests: it logs a phone in, opens
 * MainActivity on the "我的" tab, clicks texts through to their clickable parents and checks which
 * screen opens next. It keeps the main screen's controller between calls, so done() must run after
 * each test to close it and empty AppManager.
 */
package com.quararia.millionsboss.me

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.quararia.millionsboss.AppHarness
import com.quararia.millionsboss.BuildConfig
import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.AppHarness.idle
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.views
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.ui.activity.MainActivity
import com.quararia.millionsboss.ui.activity.MyOrderActivity
import com.quararia.millionsboss.ui.activity.PersonalInfoActivity
import com.quararia.millionsboss.ui.activity.SetActivity
import com.quararia.millionsboss.ui.activity.WebActivity
import com.quararia.millionsboss.ui.activity.wallet.MyPurseActivity
import com.quararia.millionsboss.ui.fragment.PersonalFragment
import com.quararia.millionsboss.utils.AppManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Helpers the "me" area tests share. */
object Me {
    /**
     * The open main screen's controller. It is null before openMe and after done().
     */
    private var main: ActivityController<MainActivity>? = null

    /**
     * Closes the main screen the test opened (so its update poll stops) and the screens the app keeps in its
     * AppManager (a static list that would otherwise hand this test's screens to later tests as "topact").
     */
    fun done() {
        // Pausing, stopping and destroying the screen ends its work. The safe calls make done()
        // harmless when no screen is open.
        main?.pause()?.stop()?.destroy()
        main = null
        AppManager.finishAllActivity()
    }

    /** The user comes back to the main screen from the screens above it. */
    fun backToMain() {
        // Pause then resume is how the main screen sees the user come back. It needs openMe to
        // have run first.
        main!!.pause().resume()
        idle()
    }

    /** Logs [phone] in, runs [setup], starts the main screen and opens its "我的" tab; answers the screen and the tab's view. */
    fun openMe(phone: String, setup: () -> Unit = {}): Pair<MainActivity, View> {
        AppHarness.login(phone)
        setup()
        // Closes any earlier main screen before building a new one, so only one ever runs.
        done()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = main!!.get()
        idle(600)
        click(main.ui.tab, "我的")
        // Exactly one PersonalFragment must exist, otherwise single() fails.
        val me = main.supportFragmentManager.fragments.filterIsInstance<PersonalFragment>().single().requireView()
        // The tab has loaded once it shows "万商ID:" followed by the backend user's userKey.
        waitUntil { "万商ID:" + AppHarness.backend.store.userByPhone(phone)!!["userKey"] in texts(me) }
        return main to me
    }

    /** Clicks the nearest clickable view holding the shown text [text] under [root]. */
    fun click(root: View, text: String) {
        idle(600)   // past the app's click throttle
        // Fails with every text shown under root, so a missing label is easy to spot.
        var v: View? = views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
            ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        // Climbs from the text up its parents until a view with a click listener is found. A text
        // inside a clickable row clicks the row.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        idle()
    }

    fun screen(a: Activity): View = a.window.decorView

    /** The screen [from] opens next, which must be a [cls]. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        // Fails when the started screen is of another class, then returns it typed.
        val a = follow(from)
        assertEquals(cls, a.javaClass)
        return cls.cast(a)
    }

    /** The version an APK build writes into the manifest (the manifest here has none yet). */
    fun packaged() {
        val ctx = RuntimeEnvironment.getApplication()
        // Writes BuildConfig's version name into the package info the app reads.
        shadowOf(ctx.packageManager).getInternalMutablePackageInfo(ctx.packageName).versionName = BuildConfig.VERSION_NAME
    }

    /** The window of the shown dialog that holds [text]. */
    fun dialog(text: String): View {
        var found: View? = null
        waitUntil {
            // Picks the most recently shown dialog that is still showing and contains the text.
            found = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && text in texts(it.window!!.decorView) }?.window?.decorView
            found != null
        }
        return found!!
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
}

@RunWith(RobolectricTestRunner::class)
class MeTabTest {

    @After
    fun done() = Me.done()

    @Test
    fun meTabShowsTheProfileCountsAndBalancesAndEachControlOpensItsScreen() {
        Me.packaged()
        val (main, me) = Me.openMe("13900010051") {
            // Sets the balances on the backend before the tab loads, so 500 and 120 are what it
            // should show.
            AppHarness.backend.store.userByPhone("13900010051")!!.apply { put("goldCoins", 500L); put("diamonds", 120L) }
        }
        // profile, gold (from the wallet) and diamonds, follows/fans/friends
        waitUntil { texts(me).containsAll(listOf("用户0051", "余额", "500", "120", "关注", "粉丝", "好友", "我的订单", "我的钱包")) }

        Me.click(me, "用户0051")
        Me.next(main, PersonalInfoActivity::class.java)
        Me.click(me, "待发货")
        // "待发货" opens the order list at index 2. -1 would mean the extra is missing.
        assertEquals(2, Me.next(main, MyOrderActivity::class.java).intent.getIntExtra("index", -1))
        Me.click(me, "我的钱包")
        Me.next(main, MyPurseActivity::class.java)
        // gear, VIP card and tasks banner carry no text
        val ui = main.supportFragmentManager.fragments.filterIsInstance<PersonalFragment>().single().ui
        idle(600); ui.ivBianji.performClick()
        Me.next(main, SetActivity::class.java)
        // The VIP card is the clickable RelativeLayout directly inside a CardView.
        views(me).first { it is RelativeLayout && it.parent is CardView && it.hasOnClickListeners() }.performClick()
        assertEquals("会员中心", Me.next(main, WebActivity::class.java).ui.bar.title)
        // The tasks banner is the clickable plain View other than the gear.
        views(me).first { it.javaClass == View::class.java && it.hasOnClickListeners() && it !== ui.ivBianji }.performClick()
        assertEquals("敬请期待", Me.toast())

        Me.click(me, "联系客服")
        // The service dialog shows the number. Confirming dials it with a tel: URI.
        Me.click(Me.dialog("拨打 :400-555-0100"), "确定")
        assertEquals("tel:400-555-0100", shadowOf(main).nextStartedActivity.data.toString())
        Me.click(me, "新手教程")
        assertEquals("新手教程", Me.next(main, WebActivity::class.java).ui.bar.title)
    }

    @Test
    fun toolGridFollowsTheRolesAndEachToolOpensItsScreen() {
        val common = listOf("我的收藏", "历史浏览", "新手教程", "我的认证", "收货地址", "联系客服")
        // Logs a phone in, opens the tab and returns the screen together with the texts of the
        // tool grid.
        val grid = { phone: String -> Me.openMe(phone).first.let { it to texts(tool(it)) } }
        assertEquals(common, grid("13800000002").second)                                  // buyer: no role
        // R_LIVER adds "我的直播" in front of the common tools and adds the shop and earnings tools
        // after them.
        assertEquals(listOf("我的直播") + common + listOf("万商小店", "我的收益"), grid("13800000001").second)  // R_LIVER
        val (main, agent) = grid("13800000003")                                              // R_AGENT
        // R_AGENT adds "主播管理" before the shop and earnings tools.
        assertEquals(listOf("我的直播") + common + listOf("主播管理", "万商小店", "我的收益"), agent)
        val opens = mapOf("我的直播" to "MyLiveActivity", "我的收藏" to "MyCollectActivity", "历史浏览" to "BrowsingHistoryActivity",
            "新手教程" to "WebActivity", "我的认证" to "VerifiedActivity", "收货地址" to "MoreActivity",
            "主播管理" to "AnchorManagementActivity", "万商小店" to "MyShopActivity", "我的收益" to "MyEarningsActivity")
        for ((title, screen) in opens) {
            Me.click(tool(main), title)
            // Compares only the class name after the last dot of the started component.
            assertEquals(title, screen, shadowOf(main).nextStartedActivity.component!!.shortClassName.substringAfterLast('.'))
        }
    }

    private fun tool(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<PersonalFragment>().single().ui.rcvTool
}
