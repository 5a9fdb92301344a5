/*
 * Robolectric tests for the selling (goods) live: its set-up screen, the on-air tools of
 * GoodsAnchorActivity, the anchor's list of lives, an agent inviting an anchor, and the co-host
 * room form. Tests either open the set-up screen through the main screen's chooser (openSetup), or
 * use Kit.sellingLive, which creates a live through the API and starts it. They then drive sheets
 * and menus that are found by fragment tag. Assertions check both the shown text and the backend
 * store. Three sheets are checked again after Kit.rotate rebuilds the activity from its saved
 * state.
 */
package com.quararia.millionsboss.anchor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import backend.stub.i
import backend.stub.list
import backend.stub.s
import com.quararia.millionsboss.AppHarness
import com.quararia.millionsboss.AppHarness.galleryImage
import com.quararia.millionsboss.AppHarness.idle
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.views
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.anchor.Kit.button
import com.quararia.millionsboss.anchor.Kit.click
import com.quararia.millionsboss.anchor.Kit.dialog
import com.quararia.millionsboss.anchor.Kit.live
import com.quararia.millionsboss.anchor.Kit.next
import com.quararia.millionsboss.anchor.Kit.row
import com.quararia.millionsboss.anchor.Kit.screen
import com.quararia.millionsboss.anchor.Kit.store
import com.quararia.millionsboss.anchor.Kit.tap
import com.quararia.millionsboss.anchor.Kit.toast
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.ui.activity.AnchorManagementActivity
import com.quararia.millionsboss.ui.activity.ChooseGoodsActivity
import com.quararia.millionsboss.ui.activity.CreateAnchorActivity
import com.quararia.millionsboss.ui.activity.GoodsAnchorActivity
import com.quararia.millionsboss.ui.activity.PreviewVideoActivity
import com.quararia.millionsboss.ui.model.PreviewVideoModel
import com.quararia.millionsboss.ui.activity.MyLianMaiActivity
import com.quararia.millionsboss.ui.activity.ShareActivity
import com.quararia.millionsboss.ui.activity.live.MyLiveActivity
import com.quararia.millionsboss.ui.fragment.AnchorGoodsFragment
import com.quararia.millionsboss.ui.fragment.MyGiftFragment
import com.quararia.millionsboss.ui.fragment.SeekBarFragment
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SellingJobsTest {

    /**
     * Kit.begin only reads AppHarness.backend before the test starts a screen.
     */
    @Before fun begin() = Kit.begin()
    /**
     * Releases the app's Zego room and logs out every Viewer the test made.
     */
    @After fun end() = Kit.end()

    /** The selling-live setup screen, opened as 13800000004 through the chooser's 带货. */
    private fun openSetup(): GoodsAnchorActivity {
        // Logs in the seeded anchor 13800000004 and grants camera and microphone before the
        // chooser opens the set-up screen.
        val main = Kit.openMain("13800000004")
        Kit.grantAv()
        tap(Kit.openChooser(main).ui.tvDaihuo)
        waitUntil { Kit.opened(main) != null }
        val anchor = next(main, GoodsAnchorActivity::class.java)
        // Returns only once the set-up card is shown, so callers can fill the form straight away.
        waitUntil { anchor.ui.cvCreate.isShown }
        return anchor
    }

    /** Opens the goods picker from the setup screen, taps [name] there and confirms. */
    private fun togglePick(anchor: GoodsAnchorActivity, name: String) {
        // Each call opens a new picker, and tapping a row toggles it, so a second call with the
        // same name unpicks it.
        tap(anchor.ui.selectGoods)
        val goods = next(anchor, ChooseGoodsActivity::class.java)
        waitUntil { texts(screen(goods)).contains(name) }
        click(screen(goods), name)
        tap(goods.ui.tvOK)
    }

    @Test
    fun sellingLiveIsSetUpWithTitleCoverLabelAndGoodsThenGoesOnAir() {
        val anchor = openSetup()
        val ui = anchor.ui
        ui.etName.setText("口红专场")
        // The counter shows the typed length over a limit of 12, and 口红专场 is 4 characters long.
        assertEquals("4/12", ui.tvNameSize.text.toString())
        galleryImage("selling")
        // Tapping the cover card picks the prepared gallery image and uploads it, and
        // publicityCover turns into an http address once the upload returns.
        tap(ui.cvCover)
        waitUntil { anchor.publicityCover.startsWith("http") }
        tap(ui.bvbq)
        waitUntil { Kit.dialogShown() }
        click(dialog(), "美妆带货")
        // bvbq is a ButtonView, so its label is read with getText and not through a TextView's
        // text.
        assertEquals("美妆带货", ui.bvbq.getText())
        togglePick(anchor, "丝绒口红")
        // tvGoodsNum counts the picked goods, here 1.
        assertEquals("1", ui.tvGoodsNum.text.toString())
        click(screen(anchor), "美颜")
        Kit.fragment(anchor, "美颜").dismiss()

        // The viewer joins room 3004 before the anchor goes on air, so it receives the stream
        // update.
        val viewer = Kit.Viewer("3004", "1002")
        tap(ui.tvGo)
        waitUntil { ui.rlliving.isShown }
        assertEquals("创建直播成功", toast())
        // Going on air hides the start panel and shows rlliving.
        assertFalse(ui.rlStart.isShown)
        assertEquals("0", ui.tvStar.text.toString())
        val made = live(anchor.liveId)
        // liveType 2 is the selling type, and 4003 is the label for it, the same label Kit.addLive
        // sends for type 2.
        assertEquals(listOf("口红专场", 2, "4003", 1, "3004"),
            listOf(made.s("title"), made.i("liveType"), made.s("labelId"), made.i("status"), made.s("roomId")))
        assertEquals(listOf("6004"), store.t("liveCommodities").where { it.s("liveId") == anchor.liveId }.map { it.s("commodityId") })
        // The anchor publishes under the new live's id.
        waitUntil { anchor.liveId in viewer.streams }
    }

    @Test
    fun goodsPickedThenUnpickedLeaveNothingToStartWith() {
        val anchor = openSetup()
        anchor.ui.etName.setText("口红专场")
        repeat(2) { togglePick(anchor, "丝绒口红") }   // picks it, then the reopened picker unpicks it
        tap(anchor.ui.tvGo)
        // With no goods picked, the start is refused with a toast and the set-up panel stays on
        // screen.
        assertEquals("请选择商品", toast())
        assertTrue(anchor.ui.rlStart.isShown)
    }

    @Test
    fun goodsSheetListsTheLinkedGoodsDeletesOneAndAddsItBackThroughTheGoodsPicker() {
        // sellingLive creates and starts a live with goods 6004 and 6005 linked.
        val anchor = Kit.sellingLive("今晚口红", "6004", "6005")
        tap(anchor.ui.ivShangpin)
        val sheet = Kit.fragment(anchor, "商品") as AnchorGoodsFragment
        waitUntil { sheet.ui.tvNum.text.toString() == "全部商品 2件" }
        val lipstick = row(Kit.shownIn(sheet), "丝绒口红")
        // The last clickable view in the row is its delete control.
        tap(views(lipstick).last { it.hasOnClickListeners() })
        waitUntil { sheet.ui.tvNum.text.toString() == "全部商品 1件" }
        assertEquals("删除成功", toast())
        // Read from the store on every call, as a set so that order does not matter.
        fun linked() = store.t("liveCommodities").where { it.s("liveId") == anchor.liveId }.map { it.s("commodityId") }.toSet()
        assertEquals(setOf("6005"), linked())

        // hlAdd opens the same goods picker, and confirming there links the pick back to the
        // running live.
        tap(sheet.ui.hlAdd)
        val picker = next(anchor, ChooseGoodsActivity::class.java)
        waitUntil { texts(screen(picker)).contains("丝绒口红") }
        click(screen(picker), "丝绒口红")
        tap(picker.ui.tvOK)
        waitUntil { sheet.ui.tvNum.text.toString() == "全部商品 2件" }
        assertEquals(setOf("6004", "6005"), linked())

        val rebuilt = Kit.fragment(Kit.rotate(anchor), "商品") as AnchorGoodsFragment   // a rotation rebuilds the open sheet
        waitUntil { rebuilt.ui.tvNum.text.toString() == "全部商品 2件" }
    }

    @Test
    fun giftsReceivedInTheLiveAreListedWithTheDiamondTotal() {
        val anchor = Kit.sellingLive("今晚口红", "6004")
        // The gift is sent through the API as buyer 13800000002, then the anchor logs back in
        // before opening the sheet.
        AppHarness.login("13800000002")
        runBlocking {
            // Sends two of gift 12 to the live.
            apiservice.sendGift(JSONObject().put("liveId", anchor.liveId).put("id", "12").put("liveSendCount", 2).toBody())
        }
        AppHarness.login("13800000004")
        tap(anchor.ui.ivLiwu)
        val gifts = Kit.fragment(anchor, "礼物") as MyGiftFragment
        waitUntil { texts(Kit.shownIn(gifts)).contains("李买家") }
        // Two of gift 12 total 20 diamonds, so each one is worth 10.
        assertEquals("20", gifts.ui.tvZuanShi.text.toString())
        // 刚刚 is the relative time of a gift just sent, and 爱心 x2 shows the gift and its count.
        assertTrue(texts(Kit.shownIn(gifts)).toString(), texts(Kit.shownIn(gifts)).containsAll(listOf("刚刚", "爱心 x2")))

        val rebuilt = Kit.fragment(Kit.rotate(anchor), "礼物") as MyGiftFragment   // a rotation rebuilds the open list
        waitUntil { texts(Kit.shownIn(rebuilt)).contains("李买家") }
    }

    @Test
    fun moreMenuTurnsPlaybackOffAndOnSetsBeautyAndFilterAndShares() {
        val anchor = Kit.sellingLive("今晚口红", "6004")
        // Taps the more icon and returns the view of the sheet tagged 更多.
        fun more(): View {
            tap(anchor.ui.ivGengduo)
            return Kit.shownIn(Kit.fragment(anchor, "更多"))
        }
        var menu = more()
        // Drops the close and header texts and keeps the last five item labels, in order.
        assertEquals(listOf("分享", "美颜", "滤镜", "镜头反转", "回放(开)"), texts(menu).filter { it != "关闭" && it != "更多工具" }.takeLast(5))
        click(menu, "回放(开)")
        waitUntil { texts(menu).contains("回放(关)") }
        assertEquals("回放已关闭", toast())
        // playbackStatus is 2 when the item reads 回放(关) and 1 when it reads 回放(开).
        assertEquals(2, live(anchor.liveId).i("playbackStatus"))
        click(menu, "回放(关)")
        waitUntil { texts(menu).contains("回放(开)") }
        assertEquals(1, live(anchor.liveId).i("playbackStatus"))

        click(menu, "美颜")
        val beauty = Kit.fragment(anchor, "美颜") as SeekBarFragment
        // idle lets the sheet's seek bar finish loading before its progress is set.
        idle()
        beauty.ui.sb.progress = 60
        beauty.dismiss()
        menu = more()
        click(menu, "美颜")
        idle()
        // The level set before dismissing is kept when the sheet is opened again.
        assertEquals(60, (Kit.fragment(anchor, "美颜") as SeekBarFragment).ui.sb.progress)
        Kit.fragment(anchor, "美颜").dismiss()

        menu = more()
        click(menu, "滤镜")
        assertTrue(texts(dialog()).containsAll(listOf("选择滤镜", "原图", "黑白")))
        click(dialog(), "黑白")
        // Picking a filter closes the dialog.
        assertFalse(Kit.dialogShown())

        menu = more()
        click(menu, "分享")
        val share = next(anchor, ShareActivity::class.java)
        // The share screen receives the live as JSON in its data extra.
        assertEquals(anchor.liveId, JSONObject(share.intent.getStringExtra("data")!!).getString("liveId"))
    }

    @Test
    fun myLivesAreListedTakenOffAndPutBackOnTheShelfDeletedOneByOneOrInABatchAndReplayed() {
        Kit.openMain("13800000004")
        val mine = Kit.open(MyLiveActivity::class.java)   // the "我的直播" tile of the 我的 tab starts it without extras
        waitUntil { texts(screen(mine)).containsAll(listOf("口红试色专场", "会员专享护肤课")) }
        // shelves is 1 while a live is on the shelf and 2 once it is taken off, as the button
        // checks below show.
        fun shelves(id: String) = live(id).i("shelves")

        tap(row(screen(mine), "会员专享护肤课"))
        // Tapping an ended live opens its replay with the playbackUrl of live 2004.
        val replay = next(mine, PreviewVideoActivity::class.java)
        val video = replay.intent.getParcelableArrayListExtra<PreviewVideoModel>("data")!!.single()
        assertEquals(live("2004").s("playbackUrl"), video.videoUrl)

        tap(mine.ui.bar)   // 管理
        tap(button(row(screen(mine), "口红试色专场"), "下架"))
        // Off the shelf a row offers 上架 and 删除, while on the shelf it offers only 下架, so a live is
        // taken off before it can be deleted.
        waitUntil { shelves("2002") == 2 && Kit.buttons(row(screen(mine), "口红试色专场")) == listOf("上架", "删除") }
        tap(button(row(screen(mine), "口红试色专场"), "上架"))
        waitUntil { shelves("2002") == 1 && Kit.buttons(row(screen(mine), "口红试色专场")) == listOf("下架") }
        tap(button(row(screen(mine), "口红试色专场"), "下架"))
        waitUntil { "删除" in Kit.buttons(row(screen(mine), "口红试色专场")) }
        tap(button(row(screen(mine), "口红试色专场"), "删除"))
        assertTrue(texts(dialog()).contains("直播删除后不可找回,确定删除吗？"))
        click(dialog(), "确定")
        waitUntil { !texts(screen(mine)).contains("口红试色专场") }
        // Deleting flags the live as deleted, and its row stays in the store.
        assertEquals("true", live("2002").s("deleted"))

        tap(button(row(screen(mine), "会员专享护肤课"), "下架"))
        waitUntil { shelves("2004") == 2 && "删除" in Kit.buttons(row(screen(mine), "会员专享护肤课")) }
        // In manage mode, tapping a row selects it for the batch delete done by tvDeleteAll.
        tap(row(screen(mine), "会员专享护肤课"))
        tap(mine.ui.tvDeleteAll)
        waitUntil { !texts(screen(mine)).contains("会员专享护肤课") }
        assertEquals("true", live("2004").s("deleted"))
    }

    @Test
    fun agentListsTheirAnchorsAndInvitesANewOneWithAnInstructorType() {
        val fresh = "13900110001"
        // Logging the fresh number in first gives the store a user for it, whose userKey the
        // invite form takes.
        AppHarness.login(fresh)
        val key = Kit.user(fresh).s("userKey")!!
        // The agent 13800000003 is logged in after the fresh user.
        Kit.openMain("13800000003")
        // the "主播管理" tile of the 我的 tab starts it without extras
        val manage = Robolectric.buildActivity(AnchorManagementActivity::class.java).setup()
        waitUntil { texts(screen(manage.get())).contains("赵丽") }
        // 1/5 counts one signed anchor out of five, and it becomes 2/5 after the invite.
        assertEquals("1/5", manage.get().ui.tvNum.text.toString())

        tap(button(screen(manage.get()), "邀请主播"))
        val form = next(manage.get(), CreateAnchorActivity::class.java)
        form.ui.et1.setText(key)
        form.ui.et2.setText("钱多多")
        form.ui.et3.setText(fresh)
        // 30 and 10 are stored as giftDivide and goodsDivide.
        form.ui.et4.setText("30")
        form.ui.et5.setText("10")
        click(screen(form), "合作期限")
        // 2年 is stored as signYear 2.
        click(dialog(), "2年")
        click(screen(form), "主播类别")
        // The anchor types fill the dialog after a fetch.
        waitUntil { Kit.dialogShown() && texts(dialog()).contains("发售主播") }
        click(dialog(), "发售主播")
        tap(button(screen(form), "保存"))
        waitUntil { form.isFinishing }
        assertEquals("邀请成功", toast())

        // Pausing and resuming the list screen makes it load again and show the new anchor.
        manage.pause().resume()
        waitUntil { texts(screen(manage.get())).contains("钱多多") }
        assertEquals("2/5", manage.get().ui.tvNum.text.toString())
        val signed = store.t("instructors").first { it.s("userId") == Kit.user(fresh).s("id") }!!
        assertEquals(listOf("发售主播", 2, "30", "10"), listOf(signed.s("typeName"), signed.i("signYear"), signed.s("giftDivide"), signed.s("goodsDivide")))
        // The invite also gives the fresh user the R_LIVER authority.
        assertTrue("R_LIVER" in Kit.user(fresh).list("authorities"))
    }

    @Test
    fun coHostRoomFormTurnsItsButtonOnOnceBothFieldsAreFilled() {
        val form = Kit.open(MyLianMaiActivity::class.java)
        assertTrue(texts(screen(form)).containsAll(listOf("连麦房间", "房间号", "秘钥")))
        fun active(): Boolean {
            // Draws the button on a 10 by 10 bitmap before reading isClickable, so any state the
            // draw pass sets is current.
            form.ui.tvOK.draw(Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)))
            return form.ui.tvOK.isClickable
        }
        assertFalse(active())
        form.ui.ev1.et!!.setText("3004")
        assertFalse(active())
        form.ui.ev2.et!!.setText("secret")
        assertTrue(active())
        // Emptying either field turns the button off again.
        form.ui.ev1.et!!.setText("")
        assertFalse(active())
    }
}
