/*
 * Robolectric tests drive MainActivity's home, hot-push and publish tabs against the test backend,
 * checking which activity each click asks to start and with which extras. Each test starts
 * MainActivity fresh and finds fragments through shown, because pagers create them on a later
 * frame. Network answers arrive on other threads while app time moves only through settle, so
 * every check first waits with waitFor or waitForTexts. Started intents are taken from the
 * activity's shadow one per read, so each assertion sees the intent of the click just made. Tests
 * that put a live on air end it in finally, so later tests in the same backend see only the seeded
 * lives.
 */
package com.quararia.millionsboss.home

import android.view.View
import android.view.ViewGroup
import com.quararia.millionsboss.widget.StatusView
import androidx.fragment.app.DialogFragment
import com.facebook.drawee.view.SimpleDraweeView
import androidx.recyclerview.widget.RecyclerView
import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.AppHarness.login
import com.quararia.millionsboss.AppHarness.start
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.views
import com.quararia.millionsboss.home.HomeSteps.waitFor
import com.quararia.millionsboss.home.HomeSteps.click
import com.quararia.millionsboss.home.HomeSteps.clickText
import com.quararia.millionsboss.home.HomeSteps.endLive
import com.quararia.millionsboss.home.HomeSteps.goLive
import com.quararia.millionsboss.home.HomeSteps.root
import com.quararia.millionsboss.home.HomeSteps.shown
import com.quararia.millionsboss.home.HomeSteps.scrollDown
import com.quararia.millionsboss.home.HomeSteps.started
import com.quararia.millionsboss.home.HomeSteps.startedClass
import com.quararia.millionsboss.home.HomeSteps.waitForTexts
import com.quararia.millionsboss.home.HomeSteps.whileBackendDown
import com.quararia.millionsboss.ui.activity.MainActivity
import com.quararia.millionsboss.utils.removeLoginInfo
import com.quararia.millionsboss.ui.fragment.HomeFragment
import com.quararia.millionsboss.ui.fragment.HomeLiveFragment
import com.quararia.millionsboss.ui.fragment.PublishFragment
import com.quararia.millionsboss.ui.fragment.hotpush.fragment.HotPushFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * Runs before every test, so the activity that start builds later already runs on paused
     * frames from its first frame.
     */
    @Before
    fun frames() = HomeSteps.pauseFrames()

    /**
     * HomeFragment is looked up only once it has a view; the main pager creates it after start
     * returns.
     */
    private fun home(main: MainActivity) = main.supportFragmentManager.shown<HomeFragment>()

    /** The home sub-page (HomeLiveFragment) of live type [type]: 2 is the first sub-tab, 1 the second. */
    private fun livePage(home: HomeFragment, type: Int) =
        home.childFragmentManager.shown<HomeLiveFragment> { it.type == type }.view!!

    @Test
    fun homeTabShowsTheBannersAndARecommendGridThatOpensStoresLiveH5AndBrandsAndTheSearchBarOpensSearch() {
        val main = start(MainActivity::class.java)
        val home = home(main)
        // The banner list (boss/v1/banner/list): a guide page and a replay.
        waitFor { views(home.ui.bga).filterIsInstance<SimpleDraweeView>().size == 2 }
        // Read again after the wait, because the banner images exist only once the list has
        // answered; index 0 is the guide page and index 1 the replay, in the order the backend
        // sends them.
        val banners = views(home.ui.bga).filterIsInstance<SimpleDraweeView>()
        click(banners[0])
        // started takes the next intent off the shadow, so after this read the check after the
        // next click sees only that click's intent.
        assertTrue(started(main).getStringExtra("url")!!.endsWith("pages/more/newbieCourse"))
        click(banners[1])
        started(main).let {
            // The package is dropped from the class name, e.g. "com.x.Mp4Activity" gives
            // "Mp4Activity", which is what startedClass does; here the intent is kept because its
            // extras are checked too.
            assertEquals("Mp4Activity", it.component!!.className.substringAfterLast('.'))
            assertTrue(it.getStringExtra("videoUrl")!!.endsWith("replay-2002.mp4"))
        }

        // The recommend grid (boss/v1/recommend/list/1): stores, a live on air, an H5 page, brands.
        click(home.ui.leftTopImage)
        assertEquals("PreferredStoreActivity", startedClass(main))
        click(home.ui.rightTopImage)
        started(main).let {
            assertEquals("AudienceActivity", it.component!!.className.substringAfterLast('.'))
            // Live 2001 is the seeded live that is on air, so the grid's live cell opens the
            // audience screen for it.
            assertEquals("2001", it.getStringExtra("id"))
        }
        click(home.ui.leftBottom)
        started(main).let {
            assertEquals("WebActivity", it.component!!.className.substringAfterLast('.'))
            assertTrue(it.getStringExtra("url")!!.endsWith("pages/more/memberCenter"))
        }
        click(home.ui.rightBottom)
        assertEquals("BrandActivity", startedClass(main))

        // The two sub-tabs switch the live pages: live type 2 labels first, then type 1.
        waitForTexts(livePage(home, 2), "美妆带货", "美食带货")
        click(home.ui.tab2)
        // currentItem proves the pager itself moved, not only the tab's look.
        assertEquals(1, home.ui.vp.currentItem)
        // The type-1 page is looked up after the click; shown waits until that page has its view.
        waitForTexts(livePage(home, 1), "新品发售", "招商加盟")
        click(home.ui.tab1)
        assertEquals(0, home.ui.vp.currentItem)

        // Clicking the search bar only starts SearchActivity; nothing is typed here.
        click(home.ui.searchFrame)
        assertEquals("SearchActivity", startedClass(main))
    }

    @Test
    fun liveCardsOpenTheReplayTheLiveRoomOrThePcLivePageAsTheirStatusSays() {
        // goLive leaves the app logged in as the anchor for the rest of this test; label 4004 of
        // type 2 puts the new live under 美食带货 on the first sub-page, which is where it is looked
        // for below.
        val obs = goLive("电脑推流试吃", "4004", 2, obs = true)
        // try/finally ends the live even when an assertion fails; left on air it would appear
        // under 美食带货 and break the test that expects that label to show the nothing-found row.
        try {
            val main = start(MainActivity::class.java)
            val home = home(main)
            val beauty = livePage(home, 2)
            // Waiting for "回放" as well means the replay card's status has been bound before it is
            // clicked.
            waitForTexts(beauty, "口红试色专场", "会员专享护肤课", "回放")
            clickText(beauty, "口红试色专场")
            started(main).let {
                assertEquals("Mp4Activity", it.component!!.className.substringAfterLast('.'))
                assertEquals("2002", it.getStringExtra("id"))
                assertTrue(it.getStringExtra("videoUrl")!!.endsWith("replay-2002.mp4"))
            }

            clickText(beauty, "美食带货")
            waitForTexts(beauty, "电脑推流试吃", "直播中")
            // A PC live opens a WebActivity page carrying its liveId, not the audience screen.
            clickText(beauty, "电脑推流试吃")
            started(main).let {
                assertEquals("WebActivity", it.component!!.className.substringAfterLast('.'))
                assertTrue(it.getStringExtra("url")!!.contains("pages/GZ/liveObs?liveId=$obs"))
            }

            click(home.ui.tab2)
            val business = livePage(home, 1)
            // "直播中" is waited for so the on-air status is bound; an on-air mobile live then opens
            // AudienceActivity.
            waitForTexts(business, "春茶新品发售", "直播中")
            clickText(business, "春茶新品发售")
            started(main).let {
                assertEquals("AudienceActivity", it.component!!.className.substringAfterLast('.'))
                assertEquals("2001", it.getStringExtra("id"))
            }
        } finally {
            endLive(obs)
        }
    }

    @Test
    fun optimisedStoresListTheStoresWithTheirGoodsAndOpenTheStoreOrTheGoods() {
        val main = start(MainActivity::class.java)
        val home = home(main)
        // The grid's listeners are set only once the recommend list answers; clicking before that
        // would start nothing.
        waitFor { home.ui.leftTopImage.hasOnClickListeners() }
        click(home.ui.leftTopImage)
        // From here on views are searched under the stores screen, not under main.
        val stores = follow(main)
        // Waiting for the end-of-list text as well means the whole list has loaded, not just its
        // first rows.
        waitForTexts(root(stores), "晓明茶铺", "丽人美妆", "已经到底啦~")
        clickText(root(stores), "晓明茶铺")
        started(stores).let {
            assertEquals("SomeoneShopActivity", it.component!!.className.substringAfterLast('.'))
            assertEquals("1001", it.getStringExtra("id"))
        }
        // The first goods thumbnail of the first store (晓明茶铺's tea, goods 6001).
        val goods = views(root(stores)).filterIsInstance<SimpleDraweeView>().first { it.hasOnClickListeners() }
        // The click waits out the throttle left by the store click just before it.
        click(goods)
        started(stores).let {
            assertEquals("GoodsDetailActivity", it.component!!.className.substringAfterLast('.'))
            assertEquals("6001", it.getStringExtra("id"))
        }
    }

    @Test
    fun brandColumnsShowTheBrandsAndTheFeaturedLiveList() {
        // Label 10001 is the label under which the brand screen's featured list shows the new
        // live.
        val live = goLive("品牌精选专场", "10001", 2)
        try {
            val main = start(MainActivity::class.java)
            val home = home(main)
            waitFor { home.ui.rightBottom.hasOnClickListeners() }
            click(home.ui.rightBottom)
            val brands = follow(main)
            waitForTexts(root(brands), "品牌直播街", "晓明茶铺", "丽人美妆", "星光传媒", "精选", "品牌精选专场")
            clickText(root(brands), "品牌精选专场")
            // The featured card passes the id goLive answered as its id extra.
            assertEquals(live, started(brands).getStringExtra("id"))
        } finally {
            endLive(live)
        }
    }

    @Test
    fun hotPushTabListsStoresByHotnessWhoseGoodsOpenGoodsDetailAndWhoseNameOpensTheStore() {
        val main = start(MainActivity::class.java)
        // 热推 is the pager's second page, index 1.
        clickText(main.ui.tab, "热推")
        assertEquals(1, main.ui.vp.currentItem)
        val page = main.supportFragmentManager.shown<HotPushFragment>().view!!
        waitForTexts(page, "丽人美妆", "晓明茶铺")
        val shown = texts(page)
        // texts follows the view tree, so a smaller index means shown earlier: the hotter store
        // comes first.
        assertTrue(shown.indexOf("丽人美妆") < shown.indexOf("晓明茶铺"))
        // Only 晓明茶铺's owner is on air (live 2001), so only its name wears the live badge.
        assertEquals(1, shown.count { it == "直播中" })
        // The badge directly follows the store name in view order, so the text before "直播中" names
        // the store that is on air.
        assertEquals("晓明茶铺", shown[shown.indexOf("直播中") - 1])
        clickText(page, "晓明茶铺")
        started(main).let {
            assertEquals("SomeoneShopActivity", it.component!!.className.substringAfterLast('.'))
            assertEquals("1001", it.getStringExtra("id"))
        }
        // The first clickable thumbnail on the page belongs to a goods item.
        click(views(page).filterIsInstance<SimpleDraweeView>().first { it.hasOnClickListeners() })
        assertEquals("GoodsDetailActivity", startedClass(main))
    }

    @Test
    fun publishTabIsAnEmptyPageAndTheCentreButtonOpensTheLiveTypeChoiceOnceLoggedIn() {
        // With the saved login removed, the first click on the centre button finds no user and
        // opens no dialog.
        removeLoginInfo()
        val main = start(MainActivity::class.java)
        clickText(main.ui.tab, "发布")
        assertEquals(2, main.ui.vp.currentItem)
        // The publish page shows no text at all.
        assertEquals(emptyList<String>(), texts(main.supportFragmentManager.shown<PublishFragment>().view!!))

        // The centre button is the last clickable view under the tab bar's parent, after every tab
        // in view order.
        val centre = views(main.ui.tab.parent as View).last { it.hasOnClickListeners() }
        click(centre)
        assertEquals(null, main.supportFragmentManager.findFragmentByTag("选择直播类型"))
        // After logging in, the same button opens the dialog, found by the tag it is shown with.
        login("13800000002")
        click(centre)
        val dialog = main.supportFragmentManager.findFragmentByTag("选择直播类型") as DialogFragment
        waitForTexts(dialog.dialog!!.window!!.decorView, "带货直播", "商业直播")
    }

    @Test
    fun hotPushLoadsTenStoresAPageAndTheNextPageWhenScrolledToTheEnd() {
        // New users open shops until there are more than ten, so the hot list has a second page.
        var last = ""
        // Each pass logs in a new user and opens one shop; "%04d" pads i to four digits, so i = 7
        // gives the suffix 0007. If the list already holds more than ten stores, no pass runs and
        // last stays empty.
        runBlocking {
            var i = 0
            while (apiservice.getHotPush(1).data.total <= 10) {
                val phone = "1390009%04d".format(i++)
                login(phone)
                last = "分页小店$phone"
                // A shop is added for the user who just logged in, so each pass adds exactly one
                // store.
                apiservice.addUserStore(JSONObject().put("name", last).put("realName", "分页").put("idCard", "110101199001010000")
                    .put("idCardImageA", "a.png").put("idCardImageB", "b.png").toBody())
            }
        }
        // total is read again after the loop, since the loop's final check does not keep its
        // value.
        val total = runBlocking { apiservice.getHotPush(1).data.total }
        val main = start(MainActivity::class.java)
        clickText(main.ui.tab, "热推")
        val rcv = views(main.supportFragmentManager.shown<HotPushFragment>().view!!)
            .filterIsInstance<RecyclerView>().single()
        // The first page holds ten stores.
        waitFor { rcv.adapter!!.itemCount == 10 }
        scrollDown(rcv)
        // One row more than the stores, e.g. 11 stores give 12 rows; the extra row is the end
        // footer waited for below.
        waitFor { rcv.adapter!!.itemCount == total + 1 }
        scrollDown(rcv)
        // With no store added here, the last store's name is unknown, so only the footer is
        // checked.
        if (last.isNotEmpty()) waitForTexts(rcv, last, "已经到底啦~") else waitForTexts(rcv, "已经到底啦~")
    }

    @Test
    fun aLabelWithoutLivesShowsTheNothingFoundRow() {
        val main = start(MainActivity::class.java)
        val beauty = livePage(home(main), 2)
        waitForTexts(beauty, "美食带货")
        // In the seed no live is under 美食带货, so the list answers empty and shows the nothing-found
        // row.
        clickText(beauty, "美食带货")
        waitForTexts(beauty, "没有找到相关内容")
    }

    @Test
    fun pullingHomeWhileTheBackendIsDownShowsTheRetryPagesWhichLoadAgainOnceItIsBack() {
        val main = start(MainActivity::class.java)
        val home = home(main)
        // The first load must succeed before the backend stops; otherwise the retry page would
        // already be up before the pull.
        waitFor { views(home.ui.bga).filterIsInstance<SimpleDraweeView>().size == 2 }
        // The home page's status view is laid over the main pager; the label list has its own.
        val statusOver = { v: View -> (v.parent as ViewGroup).let { p -> (0 until p.childCount).map(p::getChildAt) }.single { it is StatusView } }
        val homeStatus = { statusOver(main.ui.vp) }
        val live = home.childFragmentManager.shown<HomeLiveFragment> { it.type == 2 }
        val labelStatus = { statusOver(live.ui.rl) }
        // After the block the backend starts again from its seed, so seeded lives such as 口红试色专场
        // are back.
        whileBackendDown {   // the stand-in starts again from its seed
            // autoRefresh starts the pull-to-refresh load, which fails while the backend is down.
            home.ui.srl.autoRefresh()
            waitFor { texts(homeStatus()) == listOf("加载失败，点击重试") }
            // This retry fails too, since the backend is still down, and its failure brings up the
            // label page's own retry.
            clickText(homeStatus(), "加载失败，点击重试")    // the home page retries its label pages too
            waitFor { texts(labelStatus()) == listOf("加载失败，点击重试") }
        }
        // Each shows its own retry; each reloads its own part: first the list's own.
        clickText(live.ui.vp, "加载失败，点击重试")
        waitFor { "加载失败，点击重试" !in texts(live.ui.vp) }
        waitForTexts(live.ui.vp, "口红试色专场")
        // The label page's and the home page's retries bind the label pages again: their lists fill on their new views.
        for (retry in listOf(labelStatus, homeStatus)) {
            // The adapter is kept before the click: only a new adapter object proves the pages
            // were bound again rather than refreshed in place.
            val pages = live.ui.vp.adapter
            clickText(retry(), "加载失败，点击重试")
            // The retry view must be hidden and the adapter replaced before the list is checked.
            waitFor { !retry().isShown && live.ui.vp.adapter !== pages }
            waitForTexts(live.ui.vp, "口红试色专场")
        }
    }
}
