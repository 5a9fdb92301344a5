/*
 * Tests real-name verification through a personal form and an enterprise form, each reached from
 * the VerifiedActivity hub. It also tests how the hub refuses the other kind, or a repeat, once a
 * choice exists. Every tap goes through tap, which idles 600 ms before the click and drains the
 * looper after it. fill completes the three text fields and requests an SMS code with the form's
 * own button, then reads the code back from the backend. Outcomes are checked through
 * getRealNameAuth and the harness store, and the hub is restarted with start to see the state it
 * loads.
 */
package com.quararia.millionsboss.me

import android.view.View
import backend.stub.s
import com.quararia.millionsboss.AppHarness.backend
import com.quararia.millionsboss.AppHarness.galleryImage
import com.quararia.millionsboss.AppHarness.idle
import com.quararia.millionsboss.AppHarness.start
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.ui.activity.verified.EnterpriseCertificationActivity
import com.quararia.millionsboss.ui.activity.verified.PersonalAuthenticationActivity
import com.quararia.millionsboss.ui.activity.verified.VerifiedActivity
import com.quararia.millionsboss.ui.fragment.PersonalFragment
import com.quararia.millionsboss.widget.EditView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VerificationTest {

    @After
    fun done() = Me.done()

    /**
     * Reads the current user's verification record. The result is nullable, hence the !! where it
     * is used.
     */
    private fun auth() = runBlocking { apiservice.getRealNameAuth().data }

    /**
     * idle() after the click lets the click's work run before the caller checks anything.
     */
    private fun tap(v: View) { idle(600); v.performClick(); idle() }

    /** Taps [icon] of the hub, which answers with a dialog saying [why] and opens nothing. */
    private fun refused(hub: VerifiedActivity, icon: View, why: String) {
        tap(icon)
        Me.dialog(why)
        // nextStartedActivity is null only if the hub started nothing, which shows that the
        // refusal opened no form.
        assertEquals(null, shadowOf(hub).nextStartedActivity)
    }

    /** Fills name, ID card number and phone, then the SMS code asked for with the form's own button. */
    private fun fill(evs: Array<EditView?>, vararg texts: String) {
        (0..2).forEach { evs[it]!!.et!!.setText(texts[it]) }
        // evs[3]'s right view is its code button. The code goes to texts[2], the phone, so the
        // wait keys on that number.
        tap(evs[3]!!.rightView!!)
        waitUntil { backend.smsCode(texts[2]) != null }
        evs[3]!!.et!!.setText(backend.smsCode(texts[2]))
    }

    @Test
    fun personalVerificationIsSubmittedThenResubmittedAndBarsTheEnterpriseOne() {
        val (main, _) = Me.openMe("13900010041")
        val grid = main.supportFragmentManager.fragments.filterIsInstance<PersonalFragment>().single().ui.rcvTool
        Me.click(grid, "我的认证")
        val hub = Me.next(main, VerifiedActivity::class.java)
        // The icons get their listeners only after the hub loads, so the test waits for one before
        // tapping.
        waitUntil { hub.ui.iv2.hasOnClickListeners() }
        tap(hub.ui.iv2)
        val form = Me.next(hub, PersonalAuthenticationActivity::class.java)
        fill(form.ui.evs, "王小明", "330106199001010012", "13900010041")
        galleryImage("IMG_ID")
        // A single gallery image feeds all three photo slots: the hand-held photo and both sides
        // of the ID card.
        for (slot in listOf(form.ui.ivhandFaceImg, form.ui.idCard.leftView!!, form.ui.idCard.rightView!!)) tap(slot)
        // Each slot uploads asynchronously. The form's fields hold the resulting URLs and stay
        // empty until the upload is done.
        waitUntil { form.faceImg.isNotEmpty() && form.backImg.isNotEmpty() && form.handFaceImg.isNotEmpty() }
        tap(form.ui.tvOK)
        // A successful submit finishes both the form and the hub behind it.
        waitUntil { form.isFinishing && hub.isFinishing }
        assertEquals("操作成功！", Me.toast())
        auth()!!.let { assertEquals(listOf("王小明", 2, 1), listOf(it.name, it.type, it.status)) }   // personal, waiting for review

        val again = start(VerifiedActivity::class.java)
        waitUntil { again.ui.iv1.hasOnClickListeners() }
        refused(again, again.ui.iv1, "您已经选择个人认证，不能进行企业认证!")
        tap(again.ui.iv2)
        val edit = Me.next(again, PersonalAuthenticationActivity::class.java)
        // The edit form is prefilled from the saved record.
        assertEquals("王小明", edit.ui.evs[0]!!.text)
        fill(edit.ui.evs, "王晓明", "330106199001010012", "13900010041")
        tap(edit.ui.tvOK)
        assertEquals("缺少手持身份证照片", Me.toast())          // the hand-held photo is asked for again
        tap(edit.ui.ivhandFaceImg)
        waitUntil { edit.handFaceImg.isNotEmpty() }
        tap(edit.ui.tvOK)
        waitUntil { edit.isFinishing }
        assertEquals("王晓明", auth()!!.name)
        assertEquals(edit.handFaceImg, backend.store.auth(auth()!!.userId)!!.s("handFaceImg"))   // the new hand-held photo is sent
    }

    @Test
    fun enterpriseFormRefusesEachMissingFieldThenIsSubmittedAndTheHubFollowsTheState() {
        Me.openMe("13900010042")
        val hub = start(VerifiedActivity::class.java)
        waitUntil { hub.ui.iv1.hasOnClickListeners() }
        tap(hub.ui.iv1)
        val form = Me.next(hub, EnterpriseCertificationActivity::class.java)
        // values[3] is the SMS code slot. It is left empty because fill fetches the code itself.
        val values = listOf("李企", "330106198001010034", "13900010042", "", "星河贸易有限公司", "91330100MA00000042")
        val asks = listOf("请填写真实姓名", "请填写身份证号码", "请填写注册手机号", "请输入验证码", "请填写营业执照上的公司", "请填写统一社会信用代码")
        // Each round taps submit while field i and the later ones are still empty, expects the
        // toast that names field i, then fills that field. At i = 3, fill sets the first three
        // fields again and fetches the code, leaving evs[4] and evs[5] for the last two rounds.
        for (i in asks.indices) {
            tap(form.ui.tvOK)
            assertEquals(asks[i], Me.toast())
            if (i == 3) fill(form.ui.evs, *values.toTypedArray()) else form.ui.evs[i]!!.et!!.setText(values[i])
        }
        galleryImage("IMG_LICENCE")
        // Each triple pairs a photo slot with the toast shown while it is missing and a read of
        // the form's URL for it, in the order the form checks them.
        val photos = listOf(Triple(form.ui.idCard.leftView!!, "缺少身份证国徽面") { form.faceImg },
            Triple(form.ui.idCard.getrightView()!!, "缺少身份证人脸面") { form.backImg },
            Triple(form.ui.ivBusinessLicenseImg, "缺少营业执照") { form.businessLicenseImg })
        for ((slot, ask, url) in photos) {
            tap(form.ui.tvOK)
            assertEquals(ask, Me.toast())
            tap(slot)
            // Uploads land under the store's files/ path, and the loop waits for that before
            // submitting again.
            waitUntil { url().startsWith(backend.store.base + "files/") }
        }
        tap(form.ui.tvOK)
        waitUntil { form.isFinishing }
        // The expected type is 1 and the status 1, next to the personal record's type 2 with
        // status 1 in the first test.
        auth()!!.let { assertEquals(listOf("星河贸易有限公司", 1, 1), listOf(it.companyName, it.type, it.status)) }

        val again = start(VerifiedActivity::class.java)
        waitUntil { again.ui.iv2.hasOnClickListeners() }
        refused(again, again.ui.iv2, "您已经选择企业认证，不能进行个人认证!")
        tap(again.ui.iv1)
        assertEquals("星河贸易有限公司", Me.next(again, EnterpriseCertificationActivity::class.java).ui.evs[4]!!.text)

        Me.openMe("13800000001")                              // approved already
        val approved = start(VerifiedActivity::class.java)
        waitUntil { approved.ui.iv1.hasOnClickListeners() }
        // An approved account is refused for both kinds with the same message.
        refused(approved, approved.ui.iv1, "已通过审核，不能重复认证!")
        refused(approved, approved.ui.iv2, "已通过审核，不能重复认证!")
    }
}
