/*
 * Robolectric tests of the search screen: submitting a query, the result pager's shop, live and
 * anchor tabs, and the search history. [submit] types the text and sends Enter. A non-empty query
 * moves the screen's pager from the search home (index 0) to the results (index 1). Each tab is
 * found in the result fragment's own child manager, and [waitEmpty] is the check every tab uses
 * for no matches. History written by one SearchActivity is read again by a new one.
 */
package com.quararia.millionsboss.home

import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.home.HomeSteps.settle
import com.quararia.millionsboss.AppHarness.start
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.views
import com.quararia.millionsboss.home.HomeSteps.waitFor
import androidx.fragment.app.Fragment
import com.quararia.millionsboss.home.HomeSteps.click
import com.quararia.millionsboss.home.HomeSteps.shown
import com.quararia.millionsboss.home.HomeSteps.clickText
import com.quararia.millionsboss.home.HomeSteps.started
import com.quararia.millionsboss.home.HomeSteps.waitForTexts
import com.quararia.millionsboss.ui.activity.MainActivity
import com.quararia.millionsboss.ui.activity.SearchActivity
import com.quararia.millionsboss.ui.fragment.HomeFragment
import com.quararia.millionsboss.ui.fragment.SearchAnchorFragment
import com.quararia.millionsboss.ui.fragment.SearchHomeFragment
import com.quararia.millionsboss.ui.fragment.SearchLiveFragment
import com.quararia.millionsboss.ui.fragment.SearchResultFragment
import com.quararia.millionsboss.ui.fragment.SearchShopFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Before
    fun frames() = HomeSteps.pauseFrames()

    private fun searchHome(s: SearchActivity) = s.supportFragmentManager.shown<SearchHomeFragment>().view!!
    private fun result(s: SearchActivity) = s.supportFragmentManager.shown<SearchResultFragment>()
    /**
     * A tab fragment is taken only once it has a view, since the result pager makes its tabs on
     * later frames.
     */
    private inline fun <reified T : Fragment> tab(s: SearchActivity): View = result(s).childFragmentManager.shown<T>().view!!

    /** Types [text] and presses the keyboard's search (Enter) key. */
    private fun submit(s: SearchActivity, text: String) {
        s.ui.et.setText(text)
        // Sends both a down and an up Enter key, as a real keyboard does.
        s.ui.et.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        s.ui.et.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        // One frame lets the pager switch run.
        settle()
    }

    /** A result tab showing only the empty-search picture. */
    private fun waitEmpty(page: View) = waitFor {
        val rcv = views(page).filterIsInstance<RecyclerView>().single()
        rcv.childCount == 1 && texts(rcv).isEmpty() && views(rcv).any { it is ImageView && it.isShown }
    }

    @Test
    fun searchFromTheHomeBarShowsShopsLivesAndAnchorsPerTabOpensThemAndKeepsTheHistory() {
        val main = start(MainActivity::class.java)
        click(main.supportFragmentManager.shown<HomeFragment>().ui.searchFrame)
        val search = follow(main) as SearchActivity
        settle(500)

        submit(search, "茶")
        assertEquals(1, search.ui.vp.currentItem)
        val shops = tab<SearchShopFragment>(search)
        // Only the tea shop matches "茶", so the beauty store must be absent, not just the tea shop
        // present.
        waitFor { texts(shops).contains("晓明茶铺") && "丽人美妆" !in texts(shops) }
        clickText(shops, "晓明茶铺")
        started(search).let {
            assertEquals("SomeoneShopActivity", it.component!!.className.substringAfterLast('.'))
            assertEquals("1001", it.getStringExtra("id"))
        }
        // Clicks the tab label in the result fragment to switch to the lives tab.
        clickText(result(search).view!!, "直播")
        val lives = tab<SearchLiveFragment>(search)
        waitFor { texts(lives).contains("春茶新品发售") && "口红试色专场" !in texts(lives) }
        clickText(lives, "春茶新品发售")
        started(search).let {
            assertEquals("AudienceActivity", it.component!!.className.substringAfterLast('.'))
            assertEquals("2001", it.getStringExtra("id"))
        }
        clickText(result(search).view!!, "主播")
        // "茶" matches no anchor, so that tab shows the empty picture.
        waitEmpty(tab<SearchAnchorFragment>(search))

        submit(search, "张主播")
        val anchors = tab<SearchAnchorFragment>(search)
        // A new query reloads the anchor tab with only the matching anchor.
        waitFor { texts(anchors).contains("张主播") && "赵店主" !in texts(anchors) }
        clickText(anchors, "张主播")
        started(search).let {
            assertEquals("AnchorInfoDetailActivity", it.component!!.className.substringAfterLast('.'))
            // The anchor opens its detail page with a userId extra.
            assertEquals("1001", it.getStringExtra("userId"))
        }

        // Clearing the text goes back to the search home, which lists the searches, newest first.
        search.ui.et.setText("")
        settle()
        assertEquals(0, search.ui.vp.currentItem)
        waitForTexts(searchHome(search), "张主播", "茶")
        // Newest first: the later query comes before the earlier one.
        assertTrue(texts(searchHome(search)).let { it.indexOf("张主播") < it.indexOf("茶") })
        // A history tag searches again.
        clickText(searchHome(search), "茶")
        // Clicking a history tag fills the editor and searches again.
        assertEquals(1, search.ui.vp.currentItem)
        assertEquals("茶", search.ui.et.text.toString())
        waitForTexts(tab<SearchShopFragment>(search), "晓明茶铺")

        // The history is kept for the next search screen.
        val again = start(SearchActivity::class.java)
        waitForTexts(searchHome(again), "张主播", "茶")
    }

    @Test
    fun anEmptyQueryIsIgnoredAndAQueryWithoutMatchesShowsTheEmptyPictureOnEveryTab() {
        val search = start(SearchActivity::class.java)
        settle(500)
        // An empty submit keeps the pager on the search home.
        submit(search, "")
        assertEquals(0, search.ui.vp.currentItem)
        // No history has been written here, so the search home shows no text.
        assertEquals(emptyList<String>(), texts(searchHome(search)))

        submit(search, "无此内容")
        // A query with no matches still switches to the results, and every tab shows only the
        // picture.
        assertEquals(1, search.ui.vp.currentItem)
        waitEmpty(tab<SearchShopFragment>(search))
        waitEmpty(tab<SearchLiveFragment>(search))
        waitEmpty(tab<SearchAnchorFragment>(search))
    }
}
