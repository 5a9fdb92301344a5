/*
 * Drives shop opening from the hub through the basic form into the personal or enterprise
 * application, and checks what the backend stores. basicForm fills the shared first form and
 * returns it together with the screen it leads to. The shop type chosen there decides that screen:
 * PersonalSettlementActivity for 个人店铺 and EnterpriseSettledActivity for 企业店铺. Each application is
 * then tapped through its checks in the order the screen makes them, with uploads fed from
 * galleryHolds. Finally the stored shop is compared field by field.
 */
package com.quararia.millionsboss.shop

import com.quararia.millionsboss.AppHarness.backend
import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.AppHarness.login
import com.quararia.millionsboss.AppHarness.start
import com.quararia.millionsboss.AppHarness.views
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.ui.activity.shop.activity.CorporateInformationActivity
import com.quararia.millionsboss.ui.activity.shop.activity.EnterpriseSettledActivity
import com.quararia.millionsboss.ui.activity.shop.activity.MyShopActivity
import com.quararia.millionsboss.ui.activity.shop.activity.OpenShopActivity
import com.quararia.millionsboss.ui.activity.shop.activity.OpenShopSuccessActivity
import com.quararia.millionsboss.ui.activity.shop.activity.PersonalSettlementActivity
import com.quararia.millionsboss.widget.ImageSubmissionView
import com.quararia.millionsboss.ui.activity.WebActivity
import android.app.Activity
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class OpenShopTest {

    /** From the shop hub of a user without a shop, fills the basic shop form as [type] and goes on. */
    private fun basicForm(phone: String, name: String, type: String): Pair<OpenShopActivity, Activity> {
        login(phone)
        val hub = start(MyShopActivity::class.java)
        waitText({ hub.window.decorView }, "立即开店")
        tap(hub.window.decorView, "立即开店")
        val form = follow(hub) as OpenShopActivity
        val root = { form.window.decorView }
        tap(root(), "前往填写资料")
        // The form's checks run in order, name first and industry next, so each refusal is met
        // before the next field is filled.
        assertEquals("请输入店铺名称", toast())
        type(form.ui.et, name)
        tap(root(), "店铺类型")
        tapInDialog(type)
        tap(root(), "前往填写资料")
        assertEquals("请选择所属行业", toast())
        tap(root(), "所属行业")
        tapInDialog("食品饮料")
        tap(root(), "主营类目")
        tapInDialog("普通商品")
        // Picking 普通商品 shows its hint on the form.
        assertTrue(shows(root(), "普通商品类目可发布大部分商品"))
        tap(root(), "前往填写资料")
        // The form is returned along with the next screen so the personal test can check that both
        // close at the end.
        return form to follow(form)
    }

    /** Picks the newest gallery photo into [isv] and waits for its upload to show. */
    private fun upload(isv: ImageSubmissionView) {
        tap(isv.cv)
        // The wait ends once tvAgain is shown, which marks the upload as done.
        waitUntil { isv.tvAgain.isShown }
    }

    /**
     * Null until an application has been stored for that user, hence the !! in the tests.
     */
    private fun store(phone: String) = backend.store.storeOf(backend.store.userByPhone(phone)!!["id"].toString())

    @Test
    fun personalShopApplicationUploadsIdPhotosAndIsSubmitted() {
        val phone = freshPhone()
        val (form, next) = basicForm(phone, "小林的茶摊", "个人店铺")
        val apply = next as PersonalSettlementActivity
        val root = { apply.window.decorView }
        tap(root(), "提交审核")
        assertEquals("请上传身份证头像面", toast())

        galleryHolds(2)
        // The two upload views are taken in layout order, the portrait side first and the emblem
        // side second.
        val (front, back) = views(root()).filterIsInstance<ImageSubmissionView>()
        upload(front)
        tap(root(), "提交审核")
        assertEquals("请上传身份证国徽面", toast())
        upload(back)
        type(apply.ui.et1, "林小茶")
        type(apply.ui.et2, "330106199202020022")
        tap(root(), "提交审核")
        assertEquals("请输入有效期限", toast())
        tap(root(), "有效期限至")
        tapInDialog("确定")
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        // Confirming the date picker without turning it chooses today, shown and stored as
        // termTime in yyyy-MM-dd form.
        assertTrue(shows(root(), today))
        tap(apply.ui.cv)
        tap(root(), "提交审核")
        assertEquals("请同意协议", toast())
        tap(root(), "《消费者保障服务协议》")
        assertTrue(follow(apply) is WebActivity)
        // cv is tapped twice: after the first tap the submission is still refused for want of
        // agreement, and after the second it goes through.
        tap(apply.ui.cv)
        tap(root(), "提交审核")

        val done = followOnceStarted(apply)
        assertTrue(done is OpenShopSuccessActivity)
        assertTrue(shows(done.window.decorView, "店铺信息提交成功"))
        val s = store(phone)!!
        assertEquals("小林的茶摊", s["name"])
        assertEquals("林小茶", s["realName"])
        assertEquals("食品饮料", s["industryName"])
        assertEquals(today, s["termTime"])
        // Both ID photos are stored as uploaded file URLs under the backend's base.
        assertTrue(s["idCardImageA"].toString().startsWith(backend.store.base + "files/"))
        assertTrue(s["idCardImageB"].toString().startsWith(backend.store.base + "files/"))

        done.onBackPressed()
        // Going back from the success screen finishes both the application and the basic form.
        waitUntil { apply.isFinishing && form.isFinishing }
    }

    @Test
    fun enterpriseShopApplicationTakesTwoSteps() {
        val phone = freshPhone()
        val (form, next) = basicForm(phone, "晨光贸易旗舰店", "企业店铺")
        val step1 = next as EnterpriseSettledActivity
        val root1 = { step1.window.decorView }
        tap(root1(), "下一步")
        assertEquals("请上传营业执照", toast())
        galleryHolds(1)
        upload(views(root1()).filterIsInstance<ImageSubmissionView>().first())
        type(step1.ui.et1, "晨光贸易有限公司")
        type(step1.ui.et2, "91330100MA00000002")
        tap(root1(), "下一步")
        assertEquals("请选择公司地址", toast())
        tap(root1(), "公司地址")
        // Only the province wheel is turned; city and area stay at index 0, giving 浙江省 杭州市 上城区 and
        // the areaId 330102 checked below.
        val (province, _, _) = wheels()
        turn(province, 3)
        tapInDialog("确定")
        assertTrue(shows(root1(), "浙江省 杭州市 上城区"))
        type(step1.ui.et3, "江南大道 8 号")
        tap(root1(), "下一步")

        val step2 = follow(step1) as CorporateInformationActivity
        val root2 = { step2.window.decorView }
        galleryHolds(2)
        val (front, back) = views(root2()).filterIsInstance<ImageSubmissionView>()
        upload(front)
        upload(back)
        type(step2.ui.et1, "陈晨")
        type(step2.ui.et2, "330106198003030033")
        type(step2.ui.et3, "13912345678")
        tap(root2(), "证件期限")
        tapInDialog("长期有效")
        tap(root2(), "提交审核")

        assertTrue(followOnceStarted(step2) is OpenShopSuccessActivity)
        val s = store(phone)!!
        // An enterprise shop is stored with storeType 2, and 长期有效 is stored as termType 2.
        assertEquals(2, s["storeType"].toString().toDouble().toInt())
        assertEquals("晨光贸易有限公司", s["companyName"])
        assertEquals("330102", s["areaId"])
        assertEquals("陈晨", s["realName"])
        assertEquals(2, s["termType"].toString().toDouble().toInt())
        assertTrue(s["businessLicenseImage"].toString().startsWith(backend.store.base + "files/"))
    }
}
