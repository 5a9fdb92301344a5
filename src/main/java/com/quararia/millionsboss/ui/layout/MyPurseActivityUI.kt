/*
 * Anko layout for MyPurseActivity: a toolbar, then a grey area holding two balance cards and a
 * rules link. balance builds each card and returns its amount text, which the activity fills in
 * later through tvJinbi and tvZuanshi. The card buttons open the recharge and exchange screens
 * with a fade, and the link calls owner.showDialog.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.ExchangeGoldActivity
import com.quararia.millionsboss.ui.activity.wallet.MyPurseActivity
import com.quararia.millionsboss.ui.activity.wallet.RechargeActivity
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.color
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.AnkoToolBar
import czh.fast.lib.utils.setShape
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

/**
 * The wallet: the gold balance with a recharge button, the diamond balance with an exchange
 * button, and the currency rules link. gloadingUI is the part the loading/failed page covers.
 */
class MyPurseActivityUI : AnkoComponent<MyPurseActivity> {
    lateinit var gloadingUI: View
    lateinit var tvJinbi: TextView
    lateinit var tvZuanshi: TextView

    override fun createView(ui: AnkoContext<MyPurseActivity>) = with(ui) {
        verticalLayout {
            // Theme 0 keeps the toolbar on the activity's own context.
            ankoView({ AnkoToolBar(it) }, 0) {
                layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                title = "我的钱包"
            }
            gloadingUI = verticalLayout {
                backgroundColor = "#F5F5F5".color
                // Each card is appended to this grey layout in order, so gold sits above diamonds.
                tvJinbi = balance("金币余额", "充值") {
                    owner.startActivity(Intent(owner, RechargeActivity::class.java))
                    owner.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                }
                tvZuanshi = balance("钻石余额", "兑换") {
                    owner.startActivity(Intent(owner, ExchangeGoldActivity::class.java))
                    owner.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                }
                // The link is centred horizontally under the cards, 40 width units below them.
                Text(24, "#999999", "货币规则") {
                    throttleClicks { owner.showDialog() }
                }.lparams(wrapContent, wrapContent) {
                    gravity = Gravity.CENTER_HORIZONTAL
                    topMargin = (40 * wProportion).toInt()
                }
            }.lparams(matchParent, matchParent)
        }
    }

    /** A white card with a caption, a balance that starts at 0 and a button; returns the balance text. */
    private fun _LinearLayout.balance(caption: String, button: String, onButton: () -> Unit): TextView {
        // A lateinit local assigned inside the nested layout lambdas, which run before the return
        // below.
        lateinit var amount: TextView
        relativeLayout {
            // Radius, margins and sizes are in width units. Where wProportion is 1.5, the 16-unit
            // radius is 24 px and the 200-unit card is 300 px high.
            setShape("#ffffff", 16 * wProportion)
            verticalLayout {
                Text(26, "#999999", caption).lparams(wrapContent, wrapContent)
                amount = Text(48, "#303133", "0", false, true).lparams(wrapContent, wrapContent) {
                    topMargin = (12 * wProportion).toInt()
                }
            }.lparams(wrapContent, wrapContent) {
                centerVertically()
                leftMargin = (40 * wProportion).toInt()
            }
            // The button is 150 by 64 units with radius 32, half its height, so its ends are
            // semicircles. It is anchored right and centred vertically.
            Text(28, "#ffffff", button) {
                gravity = Gravity.CENTER
                setShape("#D20102", 32 * wProportion)
                throttleClicks { onButton() }
            }.lparams((150 * wProportion).toInt(), (64 * wProportion).toInt()) {
                alignParentRight()
                centerVertically()
                rightMargin = (40 * wProportion).toInt()
            }
        }.lparams(matchParent, (200 * wProportion).toInt()) {
            leftMargin = (30 * wProportion).toInt()
            rightMargin = (30 * wProportion).toInt()
            topMargin = (30 * wProportion).toInt()
        }
        return amount
    }
}
