/*
 * Robolectric tests cover screens the current tabs no longer reach: DeprecatedHomeFragment, added
 * by hand over MainActivity's content with its Live1Fragment and Live2Fragment pages, and
 * JrfsActivity, SimpleListActivity and GifActivity built straight from intents. The waiting and
 * clicking steps are those of HomeSteps, so frames are paused before each test and time moves only
 * through settle. Changes to the backend's data are undone either by endLive in finally or by the
 * backend restarting from its seed after whileBackendDown.
 */
package com.quararia.millionsboss.home

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.quararia.millionsboss.AppHarness.backend
import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.home.HomeSteps.settle
import com.quararia.millionsboss.AppHarness.start
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.views
import com.quararia.millionsboss.home.HomeSteps.waitFor
import com.quararia.millionsboss.home.HomeSteps.click
import com.quararia.millionsboss.home.HomeSteps.clickText
import com.quararia.millionsboss.home.HomeSteps.endLive
import com.quararia.millionsboss.home.HomeSteps.goLive
import com.quararia.millionsboss.home.HomeSteps.root
import com.quararia.millionsboss.home.HomeSteps.scrollDown
import com.quararia.millionsboss.home.HomeSteps.shown
import com.quararia.millionsboss.home.HomeSteps.started
import com.quararia.millionsboss.home.HomeSteps.startedClass
import com.quararia.millionsboss.home.HomeSteps.waitForTexts
import com.quararia.millionsboss.home.HomeSteps.whileBackendDown
import com.quararia.millionsboss.ui.activity.GifActivity
import com.quararia.millionsboss.ui.activity.JrfsActivity
import com.quararia.millionsboss.ui.activity.MainActivity
import com.quararia.millionsboss.ui.activity.SimpleListActivity
import com.quararia.millionsboss.ui.fragment.DeprecatedHomeFragment
import com.quararia.millionsboss.ui.fragment.Live1Fragment
import com.quararia.millionsboss.ui.fragment.Live2Fragment
import com.quararia.millionsboss.ui.fragment.Live2ItemFragment
import com.quararia.millionsboss.ui.model.SimpleModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The older live tabs and the screens nothing in the app opens, each opened where its code puts it. */
@RunWith(RobolectricTestRunner::class)
class OldLiveTabsTest {

    /**
     * Must run before the activity starts, as in HomeTest.
     */
    @Before
    fun frames() = HomeSteps.pauseFrames()

    /** MainActivity's pager names DeprecatedHomeFragment for any page past its five tabs; shown as that pager would. */
    private fun formerHome(main: MainActivity): DeprecatedHomeFragment {
        // commitNow attaches the fragment and creates its view before returning, so its child
        // fragments can be looked up right after.
        val old = DeprecatedHomeFragment()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, old).commitNow()
        // Sets the visible hint that a pager sets on its current page.
        @Suppress("DEPRECATION")
        old.userVisibleHint = true
        // One frame lets the fragment's first tasks run.
        settle()
        return old
    }

    @Test
    fun aLabelPageThatFailedIsAskedForAgainOnTheNextScroll() {
        // 20 more lives under 新品发售, as seeded live 2001 is: 21 rows make a second page of the label list
        synchronized(backend.store) {
            // Each copy is live 2001's fields without its id, so insert gives it a new id; titles
            // run 新品专场0 to 新品专场19. The store is locked because the backend serves it from other
            // threads.
            repeat(20) { backend.store.insert("lives", LinkedHashMap(backend.store.lives["2001"]!!).apply { remove("id"); put("title", "新品专场$it") }) }
        }
        val live1 = formerHome(start(MainActivity::class.java)).childFragmentManager.shown<Live1Fragment>()
        // A first page of 20 rows, with the 21st left for a second page.
        waitFor { live1.mAdapter.tabAdapter.itemCount == 20 }
        whileBackendDown {   // the stand-in starts again from its seed: one live under 新品发售
            scrollDown(live1.ui.rcv)
            // The failed second page turns auto-loading off.
            waitFor { !live1.isAutoLoadMore }   // the second page failed
        }
        // Scrolling up and back down asks for the second page again; the reseeded backend has just
        // one live under this label, so that page is past the end and the footer shows.
        live1.ui.rcv.scrollBy(0, -500)   // back up a little, then down to the end again
        scrollDown(live1.ui.rcv)
        waitForTexts(live1.ui.rcv, "已经到底啦~")   // the second page, asked for again, is past the end
    }

    @Test
    fun formerHomeTabShowsTodaysSalesBannersAndLabelledLivesThenTheLabelPagerAndTheSuperLaunchPage() {
        // Label 4006 of type 1 puts the new live under today's sales.
        val today = goLive("今日茶礼发售", "4006", 1)
        try {
            val main = start(MainActivity::class.java)
            val old = formerHome(main)
            val live1 = old.childFragmentManager.shown<Live1Fragment>().view!!
            waitForTexts(live1, "今日发售", "直播中", "新品发售", "招商加盟", "春茶新品发售")
            clickText(live1, "春茶新品发售")
            assertEquals("2001", started(main).getStringExtra("id"))
            clickText(live1, "招商加盟")
            // Switching label replaces the rows: the 招商加盟 lives show and 春茶新品发售 is gone.
            waitFor { texts(live1).containsAll(listOf("合伙人内部会", "加盟招商说明会（预告）")) && "春茶新品发售" !in texts(live1) }

            // "更多" opens the today's-sales screen, which lists the new live too.
            clickText(live1, "更多")
            val sales = follow(main)
            assertTrue(sales is JrfsActivity)
            waitForTexts(root(sales), "今日发售", "今日茶礼发售")

            click(old.ui.tab2)
            assertEquals(1, old.ui.vp.currentItem)
            val live2 = old.childFragmentManager.shown<Live2Fragment>()
            waitForTexts(live2.view!!, "美妆带货", "美食带货")
            // Of the label pages, the one with data has a list of exactly one row.
            val firstPage = live2.childFragmentManager.shown<Live2ItemFragment> { it.data?.isNotEmpty() == true }
            assertEquals(1, views(firstPage.view!!).filterIsInstance<RecyclerView>().single().childCount)

            click(old.ui.ivWsy)
            val launch = follow(main)
            // The super-launch page opens with id 4005.
            assertEquals("4005", launch.intent.getStringExtra("id"))
            waitForTexts(root(launch), "超级发布会", "平行会场", "没有找到相关内容")
        } finally {
            endLive(today)
        }
    }

    @Test
    fun saleTrailersListTheComingLivesWhichOpenTheirRoom() {
        // Reads backend so its getter runs before the activity is built directly rather than
        // through start.
        backend
        // Tab 3 opens the sale trailers, with an empty id.
        val intent = Intent(RuntimeEnvironment.getApplication(), JrfsActivity::class.java).putExtra("id", "").putExtra("tab", 3)
        val trailers = Robolectric.buildActivity(JrfsActivity::class.java, intent).setup().get()
        waitForTexts(root(trailers), "发售预告", "加盟招商说明会（预告）", "0人预约", "已经到底啦~")
        clickText(root(trailers), "加盟招商说明会（预告）")
        started(trailers).let {
            assertEquals("AudienceActivity", it.component!!.className.substringAfterLast('.'))
            assertEquals("2003", it.getStringExtra("id"))
        }
    }

    @Test
    fun simpleListShowsItsTitleOverAnEmptyListAndTheGifSplashMovesOnToMain() {
        backend
        val intent = Intent(RuntimeEnvironment.getApplication(), SimpleListActivity::class.java).putExtra("data", SimpleModel(1, title = "简单列表"))
        val list = Robolectric.buildActivity(SimpleListActivity::class.java, intent).setup().get()
        settle()
        waitForTexts(root(list), "简单列表")

        val gif = start(GifActivity::class.java)
        // The splash moves on after some app time, so time passes until it asks to start
        // something; peek leaves the intent for startedClass to read.
        waitFor { shadowOf(gif).peekNextStartedActivity() != null }
        assertEquals("MainActivity", startedClass(gif))
        assertTrue(gif.isFinishing)
    }
}
