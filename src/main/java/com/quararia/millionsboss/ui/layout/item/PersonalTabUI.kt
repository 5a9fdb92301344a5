/*
 * Builds one cell of a personal-page grid with Anko: an icon above a single text label in a
 * vertical layout. createView must run first, because it assigns the lateinit view fields that
 * setData and setData2 later fill from a PersonalTab. setData binds the title and icon and
 * attaches a throttled click handler that routes on the exact title string to a screen, a call
 * dialog or a course helper. setData2 only binds and restyles, enlarging the icon and whitening
 * the text, with no click handling.
 */
package com.quararia.millionsboss.ui.layout.item

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.AnchorManagementActivity
import com.quararia.millionsboss.ui.activity.BrowsingHistoryActivity
import com.quararia.millionsboss.ui.activity.MyCollectActivity
import com.quararia.millionsboss.ui.activity.MyEarningsActivity
import com.quararia.millionsboss.ui.activity.MyInvitationCodeActivity
import com.quararia.millionsboss.ui.activity.address.MoreActivity
import com.quararia.millionsboss.ui.activity.live.MyLiveActivity
import com.quararia.millionsboss.ui.activity.shop.activity.MyShopActivity
import com.quararia.millionsboss.ui.activity.verified.VerifiedActivity
import com.quararia.millionsboss.ui.model.PersonalTab
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.callPhone
import com.quararia.millionsboss.utils.gonewbieCourse
import com.quararia.millionsboss.utils.showIosDialog
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

class PersonalTabUI : AnkoComponent<Context> {
    /**
     * These views are assigned only in createView, so calling either setData method before it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var tv: TextView
    private lateinit var icon: ImageView
    private lateinit var layout: LinearLayout

    @SuppressLint("SetTextI18n")
    fun setData2(personalTab: PersonalTab) {
        tv.text = personalTab.title
        icon.imageResource = personalTab.icon
        (icon.layoutParams as (LinearLayout.LayoutParams)).apply {
            width = (102 * wProportion).toInt()
            height = (102 * wProportion).toInt()
        }

        tv.textColor = white
    }

    @SuppressLint("SetTextI18n")
    fun setData(personalTab: PersonalTab) {
        tv.text = personalTab.title
        icon.imageResource = personalTab.icon

        // The handler sits on the whole cell, not just the icon, and captures this tab, so every
        // setData call replaces it with one for the new tab.
        layout.throttleClicks {
            // Routing compares the full title text, so a title missing from this list, or one of
            // the two empty branches, makes the click do nothing.
            when (personalTab.title) {
                "万商小店" -> {
                    it.context.startActivity<MyShopActivity>()
                }

                "连麦房间" -> {

                }

                "历史浏览" -> {
                    it.context.startActivity<BrowsingHistoryActivity>()
                }

                "我的动态" -> {

                }

                "我的收藏" -> {
                    it.context.startActivity<MyCollectActivity>()
                }

                "我的直播" -> {
                    it.context.startActivity<MyLiveActivity>()
                }

                "联系客服" -> {
                    // The dialog has an empty title, and the dial happens only in its confirm
                    // callback, not on the tab click itself.
                    it.context.showIosDialog(
                        "",
                        "拨打 :400-555-0100"
                    ) {
                        it.context.callPhone("400-555-0100")
                    }
                }

                "新手教程" -> {
                    it.context.gonewbieCourse()
                }
                "我的认证" -> {
                    it.context.startActivity<VerifiedActivity>()
                }
                "我的收益" -> {
                    it.context.startActivity<MyEarningsActivity>()
                }
                "邀请码" -> {
                    it.context.startActivity<MyInvitationCodeActivity>()
                }
                "主播管理" -> {
                    it.context.startActivity<AnchorManagementActivity>()
                }

                "收货地址" -> {
                    it.context.startActivity<MoreActivity>()
                }
            }
        }
    }

    // Opens T and applies the fade transition when launched from an Activity
    private inline fun <reified T : Activity> Context.startActivity() {
        // The Intent carries no extras; the fade override runs only when the context is an
        // Activity, and the safe cast skips it otherwise.
        startActivity(Intent(this, T::class.java))
        (this as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
    }

    @SuppressLint("SetTextI18n")
    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        layout = verticalLayout {
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                // verticalMargin sets the top and bottom margins together, giving 15 scaled units
                // above and below each cell.
                verticalMargin = (15 * wProportion).toInt()
            }
            gravity = Gravity.CENTER_HORIZONTAL

            icon = imageView {
                layoutParams = LinearLayout.LayoutParams((62 * wProportion).toInt(), (62 * wProportion).toInt())
            }

            // The label starts empty and stays blank until setData or setData2 supplies a title.
            tv = Text(24, "#000000", "").apply {
                layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                    topMargin = (4 * wProportion).toInt()
                }
            }
        }

        // Returning the root layout lets the caller attach the built cell.
        layout
    }
}
