package com.quararia.millionsboss.anchor

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import backend.stub.i
import backend.stub.s
import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.AppHarness.galleryImage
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
import com.quararia.millionsboss.ui.activity.EndLiveActivity
import com.quararia.millionsboss.ui.activity.ShareActivity
import com.quararia.millionsboss.ui.activity.live.AnchorActivity
import com.quararia.millionsboss.ui.activity.live.MyLiveActivity
import com.quararia.millionsboss.ui.activity.live.SelectVideoActivity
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

    /**
     * Kit.begin only reads AppHarness.backend before the test's first screen starts.
     */
    @Before fun begin() = Kit.begin()
    /**
     * Kit.end releases the app's Zego room and logs out and forgets every Viewer made in the test,
     * so the next test starts with no room joined.
     */
    @After fun end() = Kit.end()

    @Test
    fun chooserSendsAVerifiedAnchorToTheSaleFormOrTheSellingSetUpOfTheirRoom() {
        // 13800000004 is the seeded anchor whose room the asserts below expect to be 3004.
        val main = Kit.openMain("13800000004")
        // The room count before the chooser, so the end of the test can show that neither path
        // adds a room.
        val rooms = store.t("rooms").all().size
        tap(Kit.openChooser(main).ui.tvFashou)
        // The chooser starts its screen asynchronously, and Kit.opened skips any
        // permission-request intent that has no component.
        waitUntil { Kit.opened(main) != null }
        val form = next(main, CreateLiveActivity::class.java)
        // The sale form gets the user's room id under the extra "id", while the selling screen
        // below gets it as "roomId".
        assertEquals("3004", form.intent.getStringExtra("id"))
        assertTrue(texts(screen(form)).toString(), texts(screen(form)).contains("创建直播"))

        // Permissions are granted only now, so the sale-form path above runs without camera and
        // microphone granted.
        Kit.grantAv()
        tap(Kit.openChooser(main).ui.tvDaihuo)
        waitUntil { Kit.opened(main) != null }
        val selling = next(main, GoodsAnchorActivity::class.java)
        assertEquals("3004", selling.intent.getStringExtra("roomId"))
        // Waits for the set-up card to be shown before reading the name field's hint.
        waitUntil { selling.ui.cvCreate.isShown }
        assertEquals("给直播间起个名字吧", selling.ui.etName.hint.toString())
        // Opening either screen leaves the number of rooms unchanged.
        assertEquals(rooms, store.t("rooms").all().size)
    }

    @Test
    fun saleLiveIsCreatedWithTitleTypeCoverPasswordAndGoodsThenOpensTheAnchorScreen() {
        val main = Kit.openMain("13800000004")
        tap(Kit.openChooser(main).ui.tvFashou)
        waitUntil { Kit.opened(main) != null }
        val form = next(main, CreateLiveActivity::class.java)
        val ui = form.ui
        ui.etName.setText("新品试播")
        // The live-type options come in a dialog that appears after a fetch, so the test waits for
        // it before clicking an option.
        tap(ui.tvLiveType)
        waitUntil { Kit.dialogShown() }
        click(dialog(), "新品发售")
        assertEquals("新品发售", ui.tvLiveType.text.toString())

        tap(ui.tvCover)
        val cover = next(form, AddCoverActivity::class.java)
        // The gallery image must be ready before iv1 is tapped, because that tap is what picks it.
        galleryImage("cover")
        tap(cover.ui.iv1)
        // img1 becomes an http address only once the upload returns, so the cover is confirmed
        // after that.
        waitUntil { cover.img1?.startsWith("http") == true }
        tap(cover.ui.tvOK)
        assertTrue(cover.isFinishing)
        assertEquals("已选择", ui.tvCover.text.toString())

        tap(ui.tvLookType)
        // Choosing the encrypted watch mode reveals etLookType, which takes the password.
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
        // Creation is asynchronous, and the success toast marks the point at which the live exists
        // in the store.
        waitUntil { toast() == "创建成功！" }
        val anchor = next(form, AnchorActivity::class.java)
        val made = live(anchor.liveId)
        // Expected values: status 1, watchMode 2 for the password mode, userId 1004 of the
        // logged-in anchor, and room 3004.
        assertEquals(listOf("新品试播", 1, 2, "2468", "1004", "3004"),
            listOf(made.s("title"), made.i("status"), made.i("watchMode"), made.s("password"), made.s("userId"), made.s("roomId")))
        // The cover is stored as an address on the stub's file space, not as a local path.
        assertTrue(made["publicityCover"].toString().startsWith(store.base + "files/"))
        // Only the one picked commodity, 6004, is linked to the new live.
        assertEquals(listOf("6004"), store.t("liveCommodities").where { it["liveId"] == anchor.liveId }.map { it["commodityId"] })
        waitUntil { anchor.ui.tvName.text.toString() == "新品试播" }
    }

    @Test
    fun pcPushShowsTheStreamAddressToCopyAndStartsTheLive() {
        Kit.openMain("13800000004")
        // Starts the sale form directly with the room-id extra that the chooser would put,
        // bypassing the main screen's chooser.
        val form = org.robolectric.Robolectric.buildActivity(CreateLiveActivity::class.java,
            android.content.Intent().putExtra("id", "3004")).setup().get()
        form.ui.etName.setText("电脑推流")
        tap(form.ui.tvLiveType)
        waitUntil { Kit.dialogShown() }
        click(dialog(), "招商加盟")
        tap(form.ui.tvCover)
        val cover = next(form, AddCoverActivity::class.java)
        galleryImage("pc")
        tap(cover.ui.iv1)
        waitUntil { cover.img1?.startsWith("http") == true }
        tap(cover.ui.tvOK)

        // tvPC creates the live for a PC push and opens its stream-address screen.
        tap(form.ui.tvPC)
        waitUntil { Kit.opened(form) != null }
        val pc = next(form, PCCreateLiveActivity::class.java)
        val id = pc.data.liveId!!
        waitUntil { pc.ui.tvUrl.text.startsWith("rtmp://") }
        assertEquals("rtmp://127.0.0.1/live/stream-$id", pc.ui.tvUrl.text.toString())
        assertTrue(texts(screen(pc)).containsAll(listOf("直播流ID：$id", "电脑推流")))
        tap(pc.ui.tvCopy1)
        // Robolectric's clipboard service holds what tvCopy1 copied.
        val clip = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("rtmp://127.0.0.1/live/stream-$id", clip.primaryClip!!.getItemAt(0).text.toString())

        tap(pc.ui.bvOK)
        waitUntil { pc.isFinishing }
        assertEquals("操作成功", toast())
        // Confirming sets the live's status to 1 and its liveSource to "4".
        assertEquals(listOf(1, "4"), listOf(live(id).i("status"), live(id).s("liveSource")))
    }

    /** The seeded sale live 2001 of 13800000001, opened from My lives (as its anchor: it is on air). */
    private fun anchor2001(): AnchorActivity {
        Kit.openMain("13800000001")
        Kit.grantAv()
        val mine = Kit.open(MyLiveActivity::class.java)
        waitUntil { texts(screen(mine)).contains("春茶新品发售") }
        // Kit.row climbs from the title text up to its RecyclerView row, so the tap reaches the
        // row's click listener.
        tap(Kit.row(screen(mine), "春茶新品发售"))
        val anchor = next(mine, AnchorActivity::class.java)
        // The title appears only after the live's details load.
        waitUntil { anchor.ui.tvName.text.toString() == "春茶新品发售" }
        return anchor
    }

    /**
     * Taps the start button and waits for the on-air controls in buttonRl; the tests that use the
     * live tools call it first.
     */
    private fun goLive(anchor: AnchorActivity) {
        tap(anchor.ui.tvGo)
        waitUntil { anchor.ui.buttonRl.isShown }
    }

    @Test
    fun saleLiveAnchorPreviewsThenPublishesIntoTheRoomWithTopGiftersSeizeRankingAndCoHostList() {
        val anchor = anchor2001()
        // The same 12 is the first value on the end screen in the last test.
        assertEquals("12", anchor.ui.tvStar.text.toString())
        waitUntil { anchor.ui.tops[0]!!.isShown }   // one gifter so far
        waitUntil { Kit.rows(anchor.ui.top5QzRcv).size == 1 }   // one paid seize order so far
        assertTrue(texts(screen(anchor)).contains("开始直播"))
        val viewer = Kit.Viewer("3001", "1002")
        // Before the anchor goes live, the viewer sees no stream in room 3001.
        assertEquals(emptyList<String>(), viewer.streams)
        goLive(anchor)
        idle()
        // The anchor publishes under the live's id, 2001.
        assertEquals(listOf("2001"), viewer.streams)

        waitUntil { anchor.ui.ivQiangZhan.isShown }
        tap(anchor.ui.ivQiangZhan)
        val seize = Kit.fragment(anchor, "抢占商机")
        // The seize list fills after a fetch and offers one item.
        waitUntil { texts(Kit.shownIn(seize)).contains("全部抢占1件") }
        assertTrue(texts(Kit.shownIn(seize)).toString(), texts(Kit.shownIn(seize)).contains("明前龙井 250g"))
        seize.dismiss()

        // tvs[2] opens the co-host popup, which is empty because no viewer has applied.
        tap(anchor.ui.tvs[2]!!)
        assertTrue(anchor.lianmaiPopwindow.isShowing)
        assertTrue(texts(anchor.lianmaiPopwindow.contentView).contains("暂无观众连麦申请"))
        anchor.lianmaiPopwindow.dismiss()

        tap(anchor.ui.ivQiangZhan)
        val rebuilt = Kit.fragment(Kit.rotate(anchor), "抢占商机")   // a rotation rebuilds the open seize list
        waitUntil { texts(Kit.shownIn(rebuilt)).contains("明前龙井 250g") }
    }

    @Test
    fun demonstrationVideoIsDeletedThenAnotherIsPickedAndMixedIntoTheLive() {
        val anchor = anchor2001()
        goLive(anchor)
        val viewer = Kit.Viewer("3001", "1002")
        // tvs[5] opens the picker for the live's demonstration videos.
        tap(anchor.ui.tvs[5]!!)
        waitUntil { Kit.opened(anchor) != null }
        val pick = next(anchor, SelectVideoActivity::class.java)
        // Live 2001 is seeded with two materials.
        waitUntil { Kit.rows(screen(pick)).size == 2 }
        // Selecting the second row and deleting it leaves only material 2201 in the store.
        tap(Kit.rows(screen(pick))[1])
        tap(pick.ui.tvDelete)
        waitUntil { Kit.rows(screen(pick)).size == 1 }
        assertEquals("操作成功", toast())
        assertEquals(listOf("2201"), store.t("liveMaterials").where { it.s("liveId") == "2001" }.map { it.s("id") })

        tap(Kit.rows(screen(pick))[0])
        tap(pick.ui.tvOK)
        assertTrue(pick.isFinishing)
        // The picked video reaches the viewer as the stream play_3001.
        waitUntil { "play_3001" in viewer.streams }
    }

    @Test
    fun redPacketFromTheSaleLiveIsPaidFromTheAnchorsGoldAndAnnouncedToTheRoom() {
        val anchor = anchor2001()
        goLive(anchor)
        val viewer = Kit.Viewer("3001", "1002")
        tap(anchor.ui.tvs[0]!!)
        assertTrue(anchor.hongbaoPop.isShowing)
        val pop = anchor.hongbaoPop.ui
        // A total of 20 gold split into 4 packets.
        pop.et1.setText("20")
        pop.et2.setText("4")
        tap(pop.tvTime)
        click(dialog(), "立即领取")
        assertEquals("立即领取", pop.tvTime.text.toString())
        tap(pop.tvOK)
        waitUntil { toast() == "发送成功" }
        // single() checks that exactly one packet was stored.
        val packet = store.t("redPackets").all().single()
        assertEquals(listOf("1001", 20, 4), listOf(packet.s("userId"), packet.i("amount"), packet.i("number")))
        // 480 is the anchor's gold after paying the 20 for the packet.
        assertEquals(480, Kit.user("13800000001").i("goldCoins"))
        waitUntil { viewer.messages.isNotEmpty() }
        // The announcement is comma-joined: the word 红包, the packet id, the sender 1001, and 0.
        assertEquals("红包,${packet.s("id")},1001,0", viewer.messages.single().content)
    }

    @Test
    fun endingTheLiveShowsTheStatsTheBackendCountedAndOffersSharing() {
        val anchor = anchor2001()
        tap(Kit.clickedBy(screen(anchor), "AnchorLeaveClick"))   // the close icon
        assertTrue(texts(dialog()).contains("退出直播"))
        // Confirming ends the live and opens the end screen.
        click(dialog(), "确定")
        val end = next(anchor, EndLiveActivity::class.java)
        waitUntil { texts(screen(end)).contains("项目抢占数") }
        // The recycler's texts in order: the duration and its label first, then value-label pairs.
        val stats = texts(end.ui.rcv)
        // drop(2) skips the duration and its label; for example, 12 pairs with the like count and
        // 30 with the gift income.
        assertEquals(listOf("12", "点赞数", "1", "观看人数", "0", "评论数", "1", "送礼人数", "30", "礼物收益", "0", "项目想合作", "1", "项目抢占数"),
            stats.drop(2))
        // The duration needs two or more hour digits, so 00:00:05 and 123:04:05 both match.
        assertTrue(stats[0], stats[0].matches(Regex("\\d{2,}:\\d{2}:\\d{2}")))
        // Ending the live sets its status in the store to 2.
        assertEquals(2, live("2001").i("status"))

        tap(end.ui.tvShare)
        val share = next(end, ShareActivity::class.java)
        // The end screen passes its data extra unchanged to the share screen.
        assertEquals(end.intent.getStringExtra("data"), share.intent.getStringExtra("data"))
    }
}
