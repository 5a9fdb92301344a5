/*
 * Tests the business hub's three tabs of opportunities, headlines and Q&A. BusinessFragment is
 * hosted in PageHost, a one-page pager, because no app screen shown here hosts it. Each test logs
 * in its own phone, starts a host and works the fragment's child pages through small helpers: they
 * find visible texts, climb to list rows and read the latest dialog. Backend effects are checked
 * by calling apiservice directly inside runBlocking. PageHost.page is a static factory shared by
 * all tests, so a test that swaps it restores BusinessFragment in finally, and freshProcess clears
 * EventBus's default instance before every test.
 */
package com.quararia.millionsboss.business

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.quararia.millionsboss.AppHarness.dump
import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.AppHarness.galleryImage
import com.quararia.millionsboss.AppHarness.idle
import com.quararia.millionsboss.AppHarness.login
import com.quararia.millionsboss.AppHarness.start
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.views
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.ui.activity.MainActivity
import com.quararia.millionsboss.ui.activity.PublishASActivity
import com.quararia.millionsboss.ui.activity.PublishOpportunitiesActivity
import com.quararia.millionsboss.ui.activity.QAdetailsActivity
import com.quararia.millionsboss.ui.activity.SearchActivity
import com.quararia.millionsboss.ui.activity.TestActivity
import com.quararia.millionsboss.ui.activity.WanShangActivity
import com.quararia.millionsboss.ui.activity.WdMsgActivity
import com.quararia.millionsboss.ui.activity.WebActivity
import com.quararia.millionsboss.ui.activity.helper.KeyMapDiaLog
import com.quararia.millionsboss.ui.fragment.HeadlinesFragment
import com.quararia.millionsboss.ui.fragment.TestDialogFragmentFragment
import com.quararia.millionsboss.ui.fragment.TestFragment
import com.quararia.millionsboss.ui.fragment.business.BusinessFragment
import com.quararia.millionsboss.utils.removeLoginInfo
import com.quararia.millionsboss.widget.CheckView
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** Test host: a one-page tab pager, as a tab host holds a page fragment (nothing in the app hosts these pages). */
class PageHost : FragmentActivity() {
    /**
     * The ViewPager gets a generated id because FragmentPagerAdapter adds its pages to the pager's
     * container id. Its single page comes from the page factory.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ViewPager(this).apply {
            id = View.generateViewId()
            adapter = object : FragmentPagerAdapter(supportFragmentManager) {
                // getItem calls the factory each time, so changing page before start changes what
                // the next host shows.
                override fun getItem(position: Int) = page()
                override fun getCount() = 1
            }
        })
    }

    companion object {
        /**
         * Shared by every test and host, so a test that changes it must restore BusinessFragment
         * afterwards, as the finally blocks do.
         */
        var page: () -> Fragment = { BusinessFragment() }
    }
}

@RunWith(RobolectricTestRunner::class)
class BusinessTest {

    @Before
    fun freshProcess() {
        // Each test is a new app process: no subscriber left registered by an earlier test's screens.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Logs in only when a phone is given; null keeps the current session, including a logged-out
     * one. The host's first fragment is cast to BusinessFragment, so the page factory must be at
     * its default here.
     */
    private fun hub(phone: String?): Pair<PageHost, BusinessFragment> {
        phone?.let { login(it) }
        val host = start(PageHost::class.java)
        return host to host.supportFragmentManager.fragments.first() as BusinessFragment
    }

    /**
     * The current child page is the one whose menu is visible, which FragmentPagerAdapter sets on
     * the primary item.
     */
    private fun Fragment.page(): Fragment = childFragmentManager.fragments.first { it.isMenuVisible }
    /**
     * shown fails with a dump of the view tree, so a missing text reports what was on screen
     * instead.
     */
    private fun shown(root: View, text: String): TextView = views(root).filterIsInstance<TextView>()
        .firstOrNull { it.isShown && it.text.toString() == text } ?: throw AssertionError("no \"$text\" in\n${dump(root)}")
    /**
     * Each tap first lets 700 ms of idle time pass, then clicks and runs pending work, so
     * consecutive taps are spaced apart.
     */
    private fun tap(v: View) { idle(700); v.performClick(); idle() }
    private fun tap(root: View, text: String) = tap(clickable(shown(root, text)))
    /**
     * Climbs from a label to the nearest ancestor with a click listener, since the text itself
     * often carries none.
     */
    private fun clickable(v: View): View = if (v.hasOnClickListeners()) v else clickable(v.parent as View)
    /**
     * Climbs until the parent is a RecyclerView, giving the row's item view.
     */
    private fun rowOf(v: View): View = if (v.parent is RecyclerView) v else rowOf(v.parent as View)
    private fun dialogShown() = ShadowDialog.getLatestDialog()?.isShowing == true
    /**
     * Asserts the latest dialog is still showing and returns its decor view for text searches.
     */
    private fun dialog(): View = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }.window!!.decorView
    private fun scrollToEnd(list: View) = (views(list).first { it is RecyclerView } as RecyclerView)
        .let { it.scrollToPosition(it.adapter!!.itemCount - 1); idle() }
    private fun waitFor(root: () -> View, text: String) = waitUntil { texts(root()).contains(text) }

    /**
     * Posts a question as the logged-in user and returns the new id read from the response's data
     * map.
     */
    private fun postQuestion(title: String) = runBlocking {
        apiservice.addQuestions(JSONObject().put("title", title).put("content", "想了解").put("questionsImg", JSONArray()).toBody()).data
            .let { (it as Map<*, *>)["id"].toString() }
    }

    // --- jobs ---

    @Test
    fun hubShowsThreeTabsWhosePublishButtonOpensTheMatchingForm() {
        val (host, hub) = hub("13900014001")
        assertEquals(listOf("商机", "头条", "问答"), texts(hub.ui.mic))
        // The push button follows the tab: 发布商机 on opportunities, hidden on headlines and 发布问答 on
        // Q&A, each opening its own form.
        assertEquals("发布商机", hub.ui.tvPush.text.toString())

        tap(hub.ui.mic, "头条")
        assertFalse(hub.ui.tvPush.isShown)
        tap(hub.ui.mic, "问答")
        assertEquals("发布问答", hub.ui.tvPush.text.toString())
        tap(hub.ui.tvPush)
        assertTrue(follow(host) is PublishASActivity)

        tap(hub.ui.mic, "商机")
        tap(hub.ui.tvPush)
        assertTrue(follow(host) is PublishOpportunitiesActivity)
    }

    @Test
    fun opportunitiesByIndustryAreCollectedAndCalled() {
        login("13900014002")
        start(MainActivity::class.java) // the app shell, which sends the collections
        val (_, hub) = hub(null)
        // The opportunities page is the child with a visible menu; its industry names load before
        // the list does.
        val sj = hub.childFragmentManager.fragments.first { it.isMenuVisible }
        waitFor({ sj.requireView() }, "食品饮料")
        tap(sj.requireView(), "食品饮料")
        waitFor({ sj.page().requireView() }, "龙井茶诚招各地代理，价格优惠")
        val list = sj.page().requireView()
        // Picking 食品饮料 filters out opportunities from other industries.
        assertFalse(texts(list).contains("寻找国产彩妆优质货源"))

        val row = rowOf(shown(list, "龙井茶诚招各地代理，价格优惠"))
        tap(row, "收藏")
        waitUntil { ShadowToast.getTextOfLatestToast() == "操作成功！" }
        // Collecting must reach the backend: opportunity 97 then appears among the user's
        // collections.
        assertTrue(runBlocking { apiservice.getCollectionSJ().data.any { it.id == "97" } })

        tap(row, "立即联系TA")
        // Calling first asks for confirmation with the poster's phone. Confirming starts an
        // ACTION_DIAL intent with a tel URI, not a direct call.
        assertTrue(texts(dialog()).contains("拨打 :13800000001"))
        tap(dialog(), "确定")
        val dial = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13800000001", dial.dataString)
    }

    @Test
    fun headlinesOpenTheirH5Page() {
        val (host, hub) = hub("13900014003")
        tap(hub.ui.mic, "头条")
        val tt = hub.page()
        waitFor({ tt.requireView() }, "美妆带货的选品逻辑")
        val titles = listOf("美妆带货的选品逻辑", "春茶上市季：如何做好一场发售直播", "直播电商新规解读")
        // Headlines show in this order, each with its read count.
        assertEquals(titles, texts(tt.requireView()).filter { it in titles })
        assertTrue(texts(tt.requireView()).contains("86阅读"))
        tap(rowOf(shown(tt.requireView(), "美妆带货的选品逻辑")))
        val web = follow(host) as WebActivity
        assertEquals("万商头条", web.ui.bar.title)
        // The tapped headline opens WebActivity titled 万商头条 and loads the H5 detail address ending
        // in that headline's id, 83.
        assertEquals("https://h5.site.example/#/pages/chance/headlineDetail?id=83", shadowOf(web.webView).lastLoadedUrl)

        // The same list on its own screen, and the headline page fragment (empty).
        val ws = start(WanShangActivity::class.java)
        waitFor({ ws.window.decorView }, "直播电商新规解读")
        assertTrue(texts(ws.window.decorView).contains("万商云洽会"))
        tap(rowOf(shown(ws.window.decorView, "直播电商新规解读")))
        assertEquals("https://h5.site.example/#/pages/chance/headlineDetail?id=81",
            shadowOf((follow(ws) as WebActivity).webView).lastLoadedUrl)
        // The host is rebuilt with HeadlinesFragment, which is expected to show an empty view.
        PageHost.page = { HeadlinesFragment() }
        try {
            val h = start(PageHost::class.java).supportFragmentManager.fragments.first()
            assertTrue(h is HeadlinesFragment && h.requireView().isShown && texts(h.requireView()).isEmpty())
        } finally { PageHost.page = { BusinessFragment() } }
    }

    @Test
    fun aQuestionOpensItsDetailWithRepliesAndTakesAReply() {
        login("13900014004")
        // One user posts the question and another answers it, so the reply later appears in the
        // asker's messages.
        val q = postQuestion("鲜花店怎么做直播？")
        val (host, hub) = hub("13900014005")
        tap(hub.ui.mic, "问答")
        val wd = hub.page()
        waitFor({ wd.requireView() }, "鲜花店怎么做直播？")
        tap(rowOf(shown(wd.requireView(), "鲜花店怎么做直播？")))
        val detail = follow(host) as QAdetailsActivity
        waitFor({ detail.window.decorView }, "鲜花店怎么做直播？")
        // A new question has no replies, so it reads 0个回答; after one reply it reads 1个回答.
        assertTrue(texts(detail.window.decorView).containsAll(listOf("想了解", "0个回答")))

        tap(detail.ui.tvHD)
        // The reply input is a KeyMapDiaLog added under the tag 回复问答.
        val input = detail.supportFragmentManager.findFragmentByTag("回复问答") as KeyMapDiaLog
        input.ui.et.setText("先拍花束的细节")
        tap(input.ui.tvSend)
        waitFor({ detail.window.decorView }, "1个回答")
        assertTrue(texts(detail.window.decorView).contains("先拍花束的细节"))
        assertEquals("回复成功！", ShadowToast.getTextOfLatestToast())
        // The backend's reply list for the question holds exactly the sent text.
        assertEquals(listOf("先拍花束的细节"), runBlocking { apiservice.getQaList(q).data.map { it.reply } })

        // The asker finds the reply among the Q&A messages, and it leads back to the question.
        login("13900014004")
        val msgs = start(WdMsgActivity::class.java)
        waitFor({ msgs.window.decorView }, "先拍花束的细节")
        tap(rowOf(shown(msgs.window.decorView, "先拍花束的细节")))
        val again = follow(msgs) as QAdetailsActivity
        waitFor({ again.window.decorView }, "鲜花店怎么做直播？")
    }

    @Test
    fun publishingAnOpportunityWithIndustryLabelAndImage() {
        val (host, hub) = hub("13900014006")
        tap(hub.ui.tvPush)
        val form = follow(host) as PublishOpportunitiesActivity
        form.ui.ets[0]!!.setText("童装尾货低价转让")
        form.ui.ets[1]!!.setText("13900014006")
        // ets[0] holds the need and ets[1] the phone. tvs[0] opens the industry choice and tvs[1]
        // the opportunity label, each in a dialog that must load before a choice is made.
        tap(form.ui.tvs[0]!!)
        waitUntil { dialogShown() }
        tap(dialog(), "服装鞋包")
        tap(form.ui.tvs[1]!!)
        waitUntil { dialogShown() && texts(dialog()).contains("渠道合作") }
        tap(dialog(), "渠道合作")
        // galleryImage returns the byte size of the image it queues; tapping the grid's last
        // child, the add cell, picks it as the only image.
        val size = galleryImage("kids")
        tap(form.ui.giv.getChildAt(form.ui.giv.childCount - 1))
        assertEquals(1, form.ui.giv.imgDataList.size)

        tap(form.ui.bar.tvRight)
        waitUntil { form.isFinishing }
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
        // The posted opportunity is looked up in industry 33, where the chosen 服装鞋包 industry lists
        // its entries.
        val posted = runBlocking { apiservice.selectPageBusinessLabel(hashMapOf("current" to "1", "industryId" to "33")).data.records!! }
            .first { it.content == "童装尾货低价转让" }
        assertEquals(listOf("服装鞋包", "渠道合作", "13900014006"), listOf(posted.industryName, posted.businessLabelName, posted.phone))
        // The stored image address is fetched and must return as many bytes as were picked.
        assertEquals(size, URL(posted.businessImg!!.single()).readBytes().size.toLong())
    }

    @Test
    fun askingAQuestionWithAnImage() {
        val (host, hub) = hub("13900014007")
        tap(hub.ui.mic, "问答")
        tap(hub.ui.tvPush)
        val form = follow(host) as PublishASActivity
        form.ui.ets[0]!!.setText("直播间怎么布光？")
        form.ui.ets[1]!!.setText("背景总是偏暗")
        val size = galleryImage("light")
        // With no image yet, the grid's first child is the add cell.
        tap(form.ui.giv.getChildAt(0))
        tap(form.ui.bar.tvRight)
        waitUntil { form.isFinishing }
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
        val asked = runBlocking { apiservice.questionsList(1).data.records!! }.first { it.title == "直播间怎么布光？" }
        assertEquals("背景总是偏暗", asked.content)
        assertEquals(size, URL(asked.questionsImg!!.single()).readBytes().size.toLong())
    }

    @Test
    fun testScreensWorkWhenOpened() {
        // TestActivity and TestFragment are opened directly, since no screen shown here reaches
        // them.
        val test = start(TestActivity::class.java)
        assertTrue(texts(test.window.decorView).contains("测试"))

        PageHost.page = { TestFragment() }
        try {
            val host = start(PageHost::class.java)
            tap(host.window.decorView, "搜索")
            assertTrue(follow(host) is SearchActivity)

            val sheet = TestDialogFragmentFragment()
            sheet.show(host.supportFragmentManager, "test")
            idle()
            assertTrue(sheet.dialog!!.isShowing)
            tap(sheet.ui.tvg)
            // Tapping tvg dismisses the sheet, which removes its fragment from the manager.
            assertNull(host.supportFragmentManager.findFragmentByTag("test"))
        } finally { PageHost.page = { BusinessFragment() } }
    }

    // --- rules ---

    @Test
    fun loggedOutUsersAreAskedToLogInBeforePublishingOrCollecting() {
        login("13900014011")
        postQuestion("开店要交保证金吗？")
        // The session is cleared after posting, so the hub opens logged out while a question
        // exists to collect.
        removeLoginInfo()
        val (host, hub) = hub(null)
        tap(hub.ui.tvPush)
        assertTrue(texts(dialog()).contains("您还没有登录，现在去登录？"))
        // The login prompt replaces the form, so no activity starts.
        assertNull(shadowOf(host).nextStartedActivity)

        tap(hub.ui.mic, "问答")
        val wd = hub.page()
        waitFor({ wd.requireView() }, "开店要交保证金吗？")
        val box = views(rowOf(shown(wd.requireView(), "开店要交保证金吗？"))).filterIsInstance<CheckView>().single()
        // Resetting ShadowDialog keeps dialog() from finding the earlier prompt, so the next
        // assertion must come from the checkbox tap.
        ShadowDialog.reset()
        tap(box)
        assertTrue(texts(dialog()).contains("您还没有登录，现在去登录？"))
        // A logged-out tap leaves the box unchecked.
        assertFalse(box.isChecked)
    }

    @Test
    fun collectingAQuestionTwiceTakesItBack() {
        login("13900014008")
        val q = postQuestion("茶叶包装找谁做？")
        start(MainActivity::class.java)
        val (_, hub) = hub(null)
        tap(hub.ui.mic, "问答")
        val wd = hub.page()
        waitFor({ wd.requireView() }, "茶叶包装找谁做？")
        val box = views(rowOf(shown(wd.requireView(), "茶叶包装找谁做？"))).filterIsInstance<CheckView>().single()
        // collected asks the backend on each call, so waitUntil sees each toggle land.
        fun collected() = runBlocking { apiservice.getCollectionWD().data.any { it.id == q } }
        tap(box)
        waitUntil { collected() }
        assertTrue(box.isChecked)
        tap(box)
        waitUntil { !collected() }
        assertFalse(box.isChecked)
    }

    @Test
    fun anIndustryWithoutOpportunitiesShowsTheEmptyRowAndAFullListEndsWithNoMore() {
        val (_, hub) = hub("13900014009")
        val sj = hub.childFragmentManager.fragments.first { it.isMenuVisible }
        waitFor({ sj.requireView() }, "教育培训")
        waitFor({ sj.page().requireView() }, "龙井茶诚招各地代理，价格优惠")
        // The no-more footer appears only after the full list is scrolled to its end.
        scrollToEnd(sj.page().requireView())
        assertTrue(texts(sj.page().requireView()).contains("已经到底啦~"))
        tap(sj.requireView(), "教育培训")
        // An industry without opportunities shows the empty row and no footer.
        waitFor({ sj.page().requireView() }, "没有找到相关内容")
        assertFalse(texts(sj.page().requireView()).contains("已经到底啦~"))
    }

    @Test
    fun emptyFieldsAreRefused() {
        val (host, hub) = hub("13900014010")
        tap(hub.ui.tvPush)
        val form = follow(host) as PublishOpportunitiesActivity
        // Each step fills one more field and expects the refusal for the next missing one, in the
        // order need, contact, opportunity label, industry label; the form never finishes.
        val steps = listOf<Pair<() -> Unit, String>>(
            {} to "请输入你的需求！",
            { form.ui.ets[0]!!.setText("收购二手货架") } to "请输入联系方式！",
            { form.ui.ets[1]!!.setText("13900014010") } to "请选择商机标签！",
            { tap(form.ui.tvs[1]!!); waitUntil { dialogShown() }; tap(dialog(), "招商加盟") } to "请选择行业标签！")
        steps.forEach { (fill, refusal) ->
            fill()
            tap(form.ui.bar.tvRight)
            assertEquals(refusal, ShadowToast.getTextOfLatestToast())
            assertFalse(form.isFinishing)
        }

        tap(hub.ui.mic, "问答")
        tap(hub.ui.tvPush)
        val ask = follow(host) as PublishASActivity
        ask.ui.ets[0]!!.setText("只有标题")
        tap(ask.ui.bar.tvRight)
        // A question with a title but no content is refused with one generic message.
        assertEquals("输入不能为空！", ShadowToast.getTextOfLatestToast())
        assertFalse(ask.isFinishing)

        // The detail screen is built straight from an id extra; sending empty input leaves the
        // reply dialog open.
        val detail = Robolectric.buildActivity(QAdetailsActivity::class.java,
            Intent(host, QAdetailsActivity::class.java).putExtra("id", "91")).setup().get()
        tap(detail.ui.tvHD)
        val input = detail.supportFragmentManager.findFragmentByTag("回复问答") as KeyMapDiaLog
        tap(input.ui.tvSend)
        assertTrue(input.dialog!!.isShowing)
    }
}
