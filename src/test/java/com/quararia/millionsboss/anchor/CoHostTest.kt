/*
 * Drives a live anchor screen from the viewers' side of the room. onAir opens the seeded live 2001
 * and starts it. Each test then creates Kit.Viewer members of room 3001 or 3004, which act through
 * their zego instance or the backend API, and asserts what the anchor's views show. The tests need
 * begin to run before them and end after them. A viewer joins only after onAir returns, so the
 * anchor is already on air when requests, gifts and chat arrive.
 */
package com.quararia.millionsboss.anchor

import backend.stub.l
import backend.stub.s
import com.quararia.millionsboss.AppHarness
import com.quararia.millionsboss.AppHarness.idle
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.anchor.Kit.click
import com.quararia.millionsboss.anchor.Kit.live
import com.quararia.millionsboss.anchor.Kit.store
import com.quararia.millionsboss.anchor.Kit.tap
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.ui.activity.live.AnchorActivity
import com.quararia.millionsboss.ui.model.GiftAniModel
import com.quararia.millionsboss.utils.gson
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The anchor's side of a room: a viewer's phone (a second member of the Zego room) asks, gifts and chats. */
@RunWith(RobolectricTestRunner::class)
class CoHostTest {

    @Before fun begin() = Kit.begin()
    @After fun end() = Kit.end()

    /** The seeded sale live 2001 of 13800000001 (room 3001), started with 开始直播. */
    private fun onAir(): AnchorActivity {
        Kit.openMain("13800000001")
        Kit.grantAv()
        val anchor = Kit.open(AnchorActivity::class.java, "id" to "2001")
        // Start is tapped only after the seeded title has arrived, which shows the live's details
        // came back from the backend.
        waitUntil { anchor.ui.tvName.text.toString() == "春茶新品发售" }
        tap(anchor.ui.tvGo)
        // buttonRl becoming shown marks the switch to the on-air controls.
        waitUntil { anchor.ui.buttonRl.isShown }
        return anchor
    }

    @Test
    fun viewersRequestShowsInTheInteractionListAgreeingAddsTheirTileAndCancellingEndsIt() {
        val anchor = onAir()
        val viewer = Kit.Viewer("3001", "1002")
        // Set by the viewer's end-command callback, so the test can prove the anchor's cancel
        // reached the viewer's phone.
        var ended = false
        // The viewer's phone as AudienceActivity acts: publishes once the anchor agrees, stops when told to end.
        viewer.zego.setZegoLivePlayerCallback(object : IZegoLivePlayerCallback {
            override fun onRecvEndJoinLiveCommand(fromUserId: String?, fromUserName: String?, roomID: String?) {
                ended = true
                viewer.zego.stopPublishing()
            }
        })
        // The viewer publishes only when the request callback reports code 0, so the anchor's
        // agreement is what puts its stream into the room.
        viewer.zego.requestJoinLive { code, _, _ -> if (code == 0) viewer.zego.startPublishing("v1002", "audienceJoinLive", 0) }
        idle()
        // One request is pending, so tvNumber reads 1; with two requests in the next test it reads
        // 2.
        assertEquals("1", anchor.ui.tvNumber.text.toString())
        // tvs[2] opens the co-host popup, and its contentView is the list read below.
        tap(anchor.ui.tvs[2]!!)
        val list = anchor.lianmaiPopwindow.contentView
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("viewer1002", "同意", "拒绝")))
        click(list, "同意")
        // ttvs[1] is the first co-host tile, and it shows once the accepted viewer's stream
        // arrives; P2PVDid then holds that viewer's id.
        waitUntil { anchor.ui.ttvs[1]!!.isShown }
        assertEquals("1002", anchor.P2PVDid)

        // Cancelling should hide the tile, reach the viewer as an end command and leave the list
        // showing its empty text.
        click(list, "取消连麦")
        waitUntil { !anchor.ui.ttvs[1]!!.isShown }
        assertTrue(ended)
        assertTrue(texts(list).contains("暂无观众连麦申请"))
    }

    @Test
    fun aTileTapAcceptsTheNextWaitingViewerNotTheOneAlreadyLinked() {
        val anchor = onAir()
        for (id in listOf("1002", "1003")) {
            val viewer = Kit.Viewer("3001", id)
            viewer.zego.requestJoinLive { code, _, _ -> if (code == 0) viewer.zego.startPublishing("v$id", "audienceJoinLive", 0) }
        }
        idle()
        assertEquals("2", anchor.ui.tvNumber.text.toString())
        tap(anchor.ui.tvs[2]!!)
        click(anchor.lianmaiPopwindow.contentView, "同意")   // viewer1002, the first row
        waitUntil { anchor.ui.ttvs[1]!!.isShown }
        // Tapping the occupied first tile accepts the next waiting request, so the second tile
        // appears and P2PVDid moves from 1002 to 1003.
        tap(anchor.ui.ttvs[1]!!)
        waitUntil { anchor.ui.ttvs[2]!!.isShown }
        assertEquals("1003", anchor.P2PVDid)
    }

    @Test
    fun viewersGiftShowsOnTheTopFive() {
        val anchor = onAir()
        // tops is the top-five gifter strip; the seed has one gifter, so only slot 0 shows.
        waitUntil { anchor.ui.tops[0]!!.isShown }   // one gifter so far
        assertFalse(anchor.ui.tops[1]!!.isShown)
        val viewer = Kit.Viewer("3001", "1003")
        // The viewer's phone pays for a 跑车 and tells the room, as GiftActivity and AudienceActivity do.
        AppHarness.login("13800000003")
        // The purchase goes through the backend logged in as 13800000003, and the animation model
        // built from stored gift 13 is then sent as a room message. A second slot in tops is
        // expected to show after that.
        runBlocking { apiservice.sendGift(JSONObject().put("liveId", "2001").put("id", "13").put("liveSendCount", 1).toBody()) }
        val car = store.t("gifts")["13"]!!
        val model = GiftAniModel("礼物", "1003", "王经纪", "", car.s("giftIcon")!!, car.s("giftActionEffects")!!, "跑车", 1)
        viewer.zego.sendRoomMessage(1, 4, gson.toJson(model), null)
        waitUntil { anchor.ui.tops[1]!!.isShown }
    }

    @Test
    fun viewersChatLineAndTheOnlineCountShowOnTheSellingLive() {
        val anchor = Kit.sellingLive("冬日护唇专场", "6004")
        // The viewer's phone joins the Zego room, enters the room at the backend and sends a chat line.
        Kit.Viewer("3004", "1002")
        AppHarness.login("13800000002")
        runBlocking {
            apiservice.inRoom(JSONObject().put("roomId", "3004").put("userId", "1002").put("nickName", "李买家").toBody())
            val line = JSONObject().put("content", "有现货吗").put("name", "李买家").put("userId", "1002")
            apiservice.sendMsg(JSONObject().put("msg_content", line.toString()).put("src_user_account", "1002").put("room_id", "3004").toBody())
        }
        // Chat lines render as the name, a spaced colon and the content.
        waitUntil { texts(anchor.ui.IMRcv).contains("李买家 : 有现货吗") }
        assertEquals("${live(anchor.liveId).l("totalNum") + 2}", anchor.ui.tvNum.text.toString())   // the backend's count plus the two online
    }
}
