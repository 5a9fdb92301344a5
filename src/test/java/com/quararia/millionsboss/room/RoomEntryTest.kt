/*
 * Checks the ways a viewer gets into a room: a password room, a paid replay, a paid live room and
 * the replay preview. Each test logs in as a seeded user, opens the home screen with RoomKit.main,
 * clicks home entries by their shown text and follows each started screen with RoomKit.next.
 * Payment results come from EasyPay.testAnswerPaid, which every test begins with as false because
 * closeAll resets it.
 */
package com.quararia.millionsboss.room

import com.dueeeke.videoplayer.player.VideoView
import com.quararia.millionsboss.AppHarness.backend
import com.quararia.millionsboss.AppHarness.idle
import com.quararia.millionsboss.AppHarness.login
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.room.RoomKit.click
import com.quararia.millionsboss.room.RoomKit.dialogTexts
import com.quararia.millionsboss.room.RoomKit.main
import com.quararia.millionsboss.room.RoomKit.next
import com.quararia.millionsboss.room.RoomKit.open
import com.quararia.millionsboss.room.RoomKit.settle
import com.quararia.millionsboss.room.RoomKit.toast
import com.quararia.millionsboss.ui.activity.Mp4Activity
import com.quararia.millionsboss.ui.activity.PreviewVideoActivity
import com.quararia.millionsboss.ui.activity.live.AudienceActivity
import com.quararia.millionsboss.ui.activity.live.ValidPasswordActivity
import com.quararia.millionsboss.ui.activity.wallet.SelectPaymentMethodActivity
import com.quararia.millionsboss.ui.fragment.ImageFragment
import com.quararia.millionsboss.ui.fragment.VideoFragment
import com.quararia.millionsboss.ui.model.PreviewVideoModel
import com.quararia.millionsboss.utils.goMp4
import com.quararia.millionsboss.ui.layout.dialog.FuFeiDialogUI
import com.xgr.easypay.EasyPay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoomEntryTest {

    /**
     * Runs after every test, passed or failed, so no screen, Zego member or paid answer carries
     * over into the next one.
     */
    @After
    fun close() = RoomKit.closeAll()

    @Test
    fun passwordRoomRefusesAWrongPasswordAndOpensWithTheRightOne() {
        login("13900100002")
        val main = main()
        // Switches to the tab whose list holds the password room; the wait that follows lets that
        // list load before the click.
        click(main.window.decorView, "招商加盟")
        waitUntil { texts(main.window.decorView).contains("合伙人内部会") }
        click(main.window.decorView, "合伙人内部会")
        val room = next(main) as AudienceActivity
        // next fails when nothing has been started yet, so the test first waits until the room
        // holds its ID before expecting the password screen.
        waitUntil { room.mRoomID.isNotEmpty() }
        val pw = next(room) as ValidPasswordActivity

        pw.ui.etCode.setText("1234")
        pw.ui.tvOK.performClick()
        // A wrong code only shows a toast: the password screen stays open and the room's controls
        // stay hidden.
        waitUntil { toast() == "密码错误" }
        assertFalse(pw.isFinishing)
        assertFalse(room.ui.buttonRl.isShown)

        pw.ui.etCode.setText("8888")
        pw.ui.tvOK.performClick()
        // Both conditions sit in one wait because the password screen finishing and the controls
        // appearing need not happen on the same pass.
        waitUntil { pw.isFinishing && room.ui.buttonRl.isShown }
        assertTrue(texts(room.ui.rlWindow).contains("合伙人内部会"))
    }

    @Test
    fun paidReplayStaysClosedWhilePaymentAnswersUnpaidAndOpensOncePaid() {
        login("13900100003")
        val main = main()
        click(main.window.decorView, "会员专享护肤课")
        val replay = next(main) as Mp4Activity
        waitUntil { dialogTexts().any { it.contains("付费价格为￥10元") } }
        (replay.fufeiDialog!!.ui as FuFeiDialogUI).tvOK.performClick()
        // peekNextStartedActivity leaves the intent queued, so the following next call can still
        // take it.
        waitUntil { shadowOf(replay).peekNextStartedActivity() != null }
        val pay = next(replay) as SelectPaymentMethodActivity
        assertTrue(texts(pay.window.decorView).containsAll(listOf("付费观看：会员专享护肤课", "¥10.00")))

        // Each click on tvOk comes after a settle, or the app's click throttle would drop it; the
        // second attempt below needs one too.
        settle()
        pay.ui.tvOk.performClick()
        waitUntil { toast() == "支付失败" }
        // Gives the player time to start if an unpaid answer wrongly let it, so the idle state
        // checked next is meaningful.
        idle(500)
        assertEquals(VideoView.STATE_IDLE, replay.ui.video!!.playState)
        assertFalse(pay.isFinishing)

        // From here the billing stub answers paid, and the same pay button now finishes the screen
        // and starts the video.
        EasyPay.testAnswerPaid = true
        settle()
        pay.ui.tvOk.performClick()
        waitUntil { pay.isFinishing }
        assertTrue(replay.ui.video!!.playState != VideoView.STATE_IDLE)
    }

    @Test
    fun paidLiveShowsItsPriceAndItsBackButtonLeavesTheRoom() {
        login("13900100006")
        // Edits the seeded live before the home screen fetches its list; the dialog then shows the
        // 25 put under password as its price.
        backend.store.lives["2004"]!!.apply { put("status", 1); put("password", "25") }
        val main = main()
        click(main.window.decorView, "会员专享护肤课")
        val room = next(main) as AudienceActivity
        waitUntil { dialogTexts().any { it.contains("付费价格为￥25元") } }
        (room.fufeiDialog!!.ui as FuFeiDialogUI).tvBack.performClick()
        // No wait is needed, because the back button finishes the room within the click itself.
        assertTrue(room.isFinishing)
    }

    @Test
    fun replayPlaysAndThePreviewShowsVideosAndImagesFullScreen() {
        login("13900100004")
        val main = main()
        click(main.window.decorView, "口红试色专场")
        val replay = next(main) as Mp4Activity
        waitUntil { replay.ui.video!!.playState != VideoView.STATE_IDLE }

        // goMp4 on the home screen starts the preview screen for a single video.
        main.goMp4("http://127.0.0.1/files/seed/material-1.mp4")
        val preview = next(main) as PreviewVideoActivity
        idle()
        // single throws unless exactly one fragment is visible, so the preview shows one page at a
        // time.
        val video = preview.supportFragmentManager.fragments.single { it.isVisible } as VideoFragment
        assertTrue(video.ui.video!!.playState != VideoView.STATE_IDLE)

        // Two items, with position 1 selecting the second one, the image; the hint reads position
        // + 1 over the size, giving 2/2.
        val both = open(PreviewVideoActivity::class.java, "data" to arrayListOf(PreviewVideoModel(2, "", "http://127.0.0.1/v.mp4"),
            PreviewVideoModel(1, "http://127.0.0.1/files/seed/goods-6001.png")), "position" to 1)
        idle()
        assertEquals("2/2", both.ui.tvHint.text.toString())
        assertTrue(both.supportFragmentManager.fragments.any { it is ImageFragment && it.isVisible })
        assertEquals(VideoView.STATE_IDLE, both.supportFragmentManager.fragments.filterIsInstance<VideoFragment>().single().ui.video!!.playState)   // the page beside doesn't play
    }
}
