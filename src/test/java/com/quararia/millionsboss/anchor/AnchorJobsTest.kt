package com.quararia.millionsboss.anchor

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import backend.stub.i
import backend.stub.s
import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.AppHarness.idle
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.views
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.anchor.Kit.click
import com.quararia.millionsboss.anchor.Kit.dialog
import com.quararia.millionsboss.anchor.Kit.live
import com.quararia.millionsboss.anchor.Kit.next
import com.quararia.millionsboss.anchor.Kit.screen
import com.quararia.millionsboss.anchor.Kit.store
import com.quararia.millionsboss.anchor.Kit.tap
import com.quararia.millionsboss.anchor.Kit.toast
import com.quararia.millionsboss.anchor.Kit.user
import com.quararia.millionsboss.ui.activity.AddCoverActivity
import com.quararia.millionsboss.ui.activity.ChooseGoodsActivity
import com.quararia.millionsboss.ui.activity.CreateLiveActivity
import com.quararia.millionsboss.ui.activity.GoodsAnchorActivity
import com.quararia.millionsboss.ui.activity.PCCreateLiveActivity
import com.quararia.millionsboss.ui.activity.live.AnchorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnchorJobsTest {

    @Before fun begin() = Kit.begin()
    @After fun end() = Kit.end()

    @Test
    fun chooserSendsAVerifiedAnchorToTheSaleFormOrTheSellingSetUpOfTheirRoom() {
        val main = Kit.openMain("13800000004")
        val rooms = store.t("rooms").all().size
        tap(Kit.openChooser(main).ui.tvFashou)
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val form = next(main, CreateLiveActivity::class.java)
        assertEquals("3004", form.intent.getStringExtra("id"))
        assertTrue(texts(screen(form)).toString(), texts(screen(form)).contains("创建直播"))

        Kit.grantAv()
        tap(Kit.openChooser(main).ui.tvDaihuo)
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val selling = next(main, GoodsAnchorActivity::class.java)
        assertEquals("3004", selling.intent.getStringExtra("roomId"))
        waitUntil { selling.ui.cvCreate.isShown }
        assertEquals("给直播间起个名字吧", selling.ui.etName.hint.toString())
        assertEquals(rooms, store.t("rooms").all().size)
    }

    @Test
    fun saleLiveIsCreatedWithTitleTypeCoverPasswordAndGoodsThenOpensTheAnchorScreen() {
        val main = Kit.openMain("13800000004")
        tap(Kit.openChooser(main).ui.tvFashou)
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val form = next(main, CreateLiveActivity::class.java)
        val ui = form.ui
        ui.etName.setText("新品试播")
        tap(ui.tvLiveType)
        waitUntil { Kit.dialogShown() }
        click(dialog(), "新品发售")
        assertEquals("新品发售", ui.tvLiveType.text.toString())

        tap(ui.tvCover)
        val cover = next(form, AddCoverActivity::class.java)
        Kit.galleryImage("cover")
        tap(cover.ui.iv1)
        waitUntil { cover.img1?.startsWith("http") == true }
        tap(cover.ui.tvOK)
        assertTrue(cover.isFinishing)
        assertEquals("已选择", ui.tvCover.text.toString())

        tap(ui.tvLookType)
        click(dialog(), "加密模式")
        assertTrue(ui.etLookType.isShown)
        ui.etLookType.setText("2468")

        tap(ui.tvGoods)
        val goods = next(form, ChooseGoodsActivity::class.java)
        waitUntil { texts(screen(goods)).contains("丝绒口红") }
        click(screen(goods), "丝绒口红")
        tap(goods.ui.tvOK)
        assertEquals("已选择", ui.tvGoods.text.toString())

        tap(ui.tvOK)
        waitUntil { toast() == "创建成功！" }
        val anchor = next(form, AnchorActivity::class.java)
        val made = live(anchor.liveId)
        assertEquals(listOf("新品试播", 1, 2, "2468", "1004", "3004"),
            listOf(made.s("title"), made.i("status"), made.i("watchMode"), made.s("password"), made.s("userId"), made.s("roomId")))
        assertTrue(made["publicityCover"].toString().startsWith(store.base + "files/"))
        assertEquals(listOf("6004"), store.t("liveCommodities").where { it["liveId"] == anchor.liveId }.map { it["commodityId"] })
        waitUntil { anchor.ui.tvName.text.toString() == "新品试播" }
    }

    @Test
    fun pcPushShowsTheStreamAddressToCopyAndStartsTheLive() {
        Kit.openMain("13800000004")
        val form = org.robolectric.Robolectric.buildActivity(CreateLiveActivity::class.java,
            android.content.Intent().putExtra("id", "3004")).setup().get()
        form.ui.etName.setText("电脑推流")
        tap(form.ui.tvLiveType)
        waitUntil { Kit.dialogShown() }
        click(dialog(), "招商加盟")
        tap(form.ui.tvCover)
        val cover = next(form, AddCoverActivity::class.java)
        Kit.galleryImage("pc")
        tap(cover.ui.iv1)
        waitUntil { cover.img1?.startsWith("http") == true }
        tap(cover.ui.tvOK)

        tap(form.ui.tvPC)
        waitUntil { shadowOf(form).peekNextStartedActivity() != null }
        val pc = next(form, PCCreateLiveActivity::class.java)
        val id = pc.data.liveId!!
        waitUntil { pc.ui.tvUrl.text.isNotEmpty() }
        assertEquals("rtmp://127.0.0.1/live/stream-$id", pc.ui.tvUrl.text.toString())
        assertTrue(texts(screen(pc)).containsAll(listOf("直播流ID：$id", "电脑推流")))
        tap(pc.ui.tvCopy1)
        val clip = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("rtmp://127.0.0.1/live/stream-$id", clip.primaryClip!!.getItemAt(0).text.toString())

        tap(pc.ui.bvOK)
        waitUntil { pc.isFinishing }
        assertEquals("操作成功", toast())
        assertEquals(listOf(1, "4"), listOf(live(id).i("status"), live(id).s("liveSource")))
    }
}
