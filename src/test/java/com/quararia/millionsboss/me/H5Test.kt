/*
 * Checks every H5 helper in the utils: each one, called on an activity, must open a WebActivity
 * with the expected title that loads the expected route. The route is appended after "#/" to the
 * H5 base URL.
 */
package com.quararia.millionsboss.me

import android.app.Activity
import android.content.Context
import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.AppHarness.start
import com.quararia.millionsboss.ui.activity.WebActivity
import com.quararia.millionsboss.ui.activity.wallet.MyPurseActivity
import com.quararia.millionsboss.utils.goConsumerAgreement
import com.quararia.millionsboss.utils.goSellerServiceAgreement
import com.quararia.millionsboss.utils.goaboutUs
import com.quararia.millionsboss.utils.goliveNotice
import com.quararia.millionsboss.utils.gomemberAgreement
import com.quararia.millionsboss.utils.gomemberCenter
import com.quararia.millionsboss.utils.gonewbieCourse
import com.quararia.millionsboss.utils.goprivacyAgreement
import com.quararia.millionsboss.utils.gorechargeAgreement
import com.quararia.millionsboss.utils.gouseAgreement
import com.quararia.millionsboss.utils.gouserAgreement
import com.quararia.millionsboss.utils.gowstt
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class H5Test {

    @Test
    fun eachH5HelperOpensItsPageWithItsTitle() {
        val from: Activity = start(MyPurseActivity::class.java)
        // Each entry holds the helper to call, the title the bar should show and the route it
        // should load. An empty title means the bar shows no title.
        val pages: List<Triple<Context.() -> Unit, String, String>> = listOf(
            Triple({ goaboutUs() }, "关于我们", "pages/more/aboutUs"),
            Triple({ goSellerServiceAgreement() }, "", "pages/agreement/sellerAgreement"),
            Triple({ goConsumerAgreement() }, "", "pages/agreement/consumerAgreement"),
            Triple({ gowstt("81") }, "万商头条", "pages/chance/headlineDetail?id=81"),
            Triple({ gomemberCenter() }, "会员中心", "pages/more/memberCenter"),
            Triple({ gouserAgreement() }, "用户协议", "pages/agreement/userAgreement"),
            Triple({ gouseAgreement() }, "使用协议", "pages/agreement/anchorAgreement"),
            Triple({ gonewbieCourse() }, "新手教程", "pages/more/newbieCourse"),
            Triple({ goliveNotice("3001") }, "抢占商机", "pages/GZ/liveNotice?roomID=3001"),
            Triple({ gomemberAgreement() }, "会员协议", "pages/agreement/memberAgreement"),
            Triple({ goprivacyAgreement() }, "隐私协议", "pages/agreement/privacyAgreement"),
            Triple({ gorechargeAgreement() }, "充值协议", "pages/agreement/rechargeAgreement"))
        // Every helper is called from the same wallet screen. follow then takes the WebActivity it
        // started.
        for ((go, title, route) in pages) {
            from.go()
            val web = follow(from) as WebActivity
            // The route is the failure message, so a wrong title names the page it came from.
            assertEquals(route, title, web.ui.bar.title)
            // gowstt("81") should load the base URL followed by
            // "#/pages/chance/headlineDetail?id=81".
            assertEquals("https://h5.site.example/#/$route", shadowOf(web.webView).lastLoadedUrl)
        }
    }
}
