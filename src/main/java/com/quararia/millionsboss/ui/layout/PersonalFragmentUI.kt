/*
 * Builds the personal-centre screen in code with Anko's layout DSL. A red header holds the avatar,
 * name, hint, edit icon and a banner for becoming a service provider. Below it come an order
 * section with three badge buttons, then a stack of rows for wallet, verification, live, history,
 * collection, invitation code, tutorial, settings and contact. Most tappable entries call
 * getLoginInfo() at tap time: they open LoginActivity when it returns null and otherwise open
 * their own screen. createView stores several views in lateinit fields so the host can fill or
 * hide them after inflation. Every size is a design value multiplied by wProportion and truncated
 * with toInt().
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.BrowsingHistoryActivity
import com.quararia.millionsboss.ui.activity.MyCollectActivity
import com.quararia.millionsboss.ui.activity.MyOrderActivity
import com.quararia.millionsboss.ui.activity.PersonalInfoActivity
import com.quararia.millionsboss.ui.activity.SetActivity
import com.quararia.millionsboss.ui.activity.SystemMsgActivity
import com.quararia.millionsboss.ui.activity.live.MyLiveActivity
import com.quararia.millionsboss.ui.activity.login.LoginActivity
import com.quararia.millionsboss.ui.activity.verified.VerifiedActivity
import com.quararia.millionsboss.ui.activity.wallet.MyPurseActivity
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.getInfo
import com.quararia.millionsboss.utils.getLoginInfo
import com.quararia.millionsboss.utils.gomemberCenter
import com.quararia.millionsboss.utils.gonewbieCourse
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.marqueeTextView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.widget.BadgeView
import com.quararia.millionsboss.widget.GradientTextView
import com.quararia.millionsboss.widget.LineView
import com.quararia.millionsboss.widget.WaveView

import czh.fast.lib.utils.gone

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.setHorizontalMargin
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.custom.ankoView

/**
 * The type argument Any lets the component accept any owner. createView uses only the context that
 * the AnkoContext supplies.
 */
class PersonalFragmentUI : AnkoComponent<Any> {

    /**
     * Line below the name. It is created empty and has a no-op click listener, so any text it
     * shows must come from the host.
     */
    lateinit var tvHint: TextView

    /**
     * Edit icon at the header's right edge. createView assigns it from a local val with the same
     * name.
     */
    lateinit var ivBianji: View

    /**
     * Name label. It shows the login prompt text until the host replaces it.
     */
    lateinit var textName: TextView

    /**
     * Right-hand label of the verification row. That row's click handler reads its text at tap
     * time.
     */
    lateinit var tvRz: TextView

    //邀请码
    lateinit var rlyqm: RelativeLayout

    //邀请码上方的分割线
    lateinit var llyqm: LineView
    /**
     * Circular Fresco avatar. Both its placeholder and its failure image are pic_load.
     */
    lateinit var ivHead: SimpleDraweeView

    /**
     * Builds the whole tree in a single call and assigns every lateinit field during it. A host
     * that reads those fields before this returns gets UninitializedPropertyAccessException. The
     * outer vertical layout holds one scroll view, whose inner vertical layout stacks the sections
     * in the order they appear here.
     */
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {
            scrollView {
                verticalLayout {
                    relativeLayout {
                        // getColor here is the project helper that takes a hex string, not a
                        // resource id.
                        backgroundColor = getColor("#D20102")

                        //头像
                        cardView {
                            setCardBackgroundColor(getColor("#ffffff"))
                            // A radius of 50 scaled units on a card that is 100 units square makes
                            // the card a circle. For example, with wProportion 1.5 the card is 150
                            // px with a radius of 75 px.
                            radius = wProportion * 50f
                            // The elevation is a fixed 10 px and is not scaled by wProportion,
                            // unlike the sizes around it.
                            elevation = 10f
                            // The theme argument 0 means no extra theme is applied to the view.
                            ivHead = ankoView(::SimpleDraweeView, 0) {
                                hierarchy.apply {
                                    // CENTER_CROP fills the square view with the image and crops
                                    // whatever overflows, so photos that are not square are not
                                    // letterboxed.
                                    actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                                    setPlaceholderImage(R.mipmap.pic_load)
                                    setFailureImage(R.mipmap.pic_load)

                                }
                                // The avatar shares its routing with the name label: a logged-in
                                // user goes to PersonalInfoActivity and anyone else goes to
                                // LoginActivity. throttleClicks wraps the handler instead of using
                                // a plain listener.
                                throttleClicks {
                                    if (getLoginInfo() != null) {
                                        startActivity<PersonalInfoActivity>()
                                    } else {
                                        startActivity<LoginActivity>()
                                    }
                                }
                            }.apply {
                                // These calls run after the init block and set the same
                                // placeholder and failure image again on the same hierarchy.
                                hierarchy.apply {
                                    setPlaceholderImage(R.mipmap.pic_load)//占位 图片
                                    setFailureImage(R.mipmap.pic_load)
                                }

                                // roundAsCircle makes Fresco clip the image itself to a circle, on
                                // top of the card's own round shape.
                                val params = RoundingParams().apply {
                                    roundAsCircle = true
                                }
                                hierarchy.roundingParams = params//给ivHead 展示圆形图片
                            }.lparams(wProportion.times(92f).toInt(), wProportion.times(92f).toInt()) {
                                // A 92-unit avatar centred in a 100-unit card leaves a 4-unit ring
                                // of the card's white background showing around it.
                                gravity = Gravity.CENTER
                            }
                        }.lparams(wProportion.times(100f).toInt(), wProportion.times(100f).toInt()) {
                            // The card sits 40 units from the left and 42 from the top. The name
                            // and hint start at 176 units, which is the card's 40 + 100 plus a
                            // 36-unit gap.
                            leftMargin = wProportion.times(40f).toInt()
                            topMargin = wProportion.times(42f).toInt()
                        }

                        //名称
                        textName = marqueeTextView(36, "#FFFFFF", "去登陆") {
                            // Zero padding lines the name's left edge up exactly with tvHint,
                            // since both use a left margin of 176.
                            setPadding(0, 0, 0, 0)
                            throttleClicks {
                                if (getLoginInfo() != null) {
                                    startActivity<PersonalInfoActivity>()
                                } else {
                                    startActivity<LoginActivity>()
                                }
                            }
                        }.lparams(wProportion.times(360f).toInt(), wrapContent) {
                            // The fixed width of 360 units ends the name at 536 units from the
                            // left. Text wider than that is left to the marquee view's own
                            // handling.
                            leftMargin = wProportion.times(176f).toInt()
                            topMargin = wProportion.times(48f).toInt()
                        }

                        // The Text helper is given an empty string, and the block sets the text to
                        // empty again.
                        tvHint = Text(26, "#FFFFFF", "") {
                            text = ""
                            // An empty OnClickListener makes the view clickable, so taps on the
                            // hint are taken by it and do nothing.
                            setOnClickListener {}

                        }.lparams(wrapContent, wrapContent) {
                            leftMargin = wProportion.times(176f).toInt()
                            // The hint's top margin of 102 puts it 54 units below the name's top
                            // margin of 48.
                            topMargin = wProportion.times(102f).toInt()
                        }
                        // This local val shadows the ivBianji field inside this scope. The field
                        // is set from it further down.
                        val ivBianji = view {

                            // The icon image is applied as the view's background, so the view's
                            // 50-unit size scales it.
                            backgroundResource = R.mipmap.personal_bianji
                            throttleClicks {
                                // Logged-out users go to LoginActivity before authStatus is looked
                                // at. getInfo() is null-safe here through ?., so a missing info
                                // object falls through to PersonalInfoActivity.
                                if (getLoginInfo() != null) {
                                    // Only authStatus == 1 opens VerifiedActivity. Every other
                                    // value, including an unset one, opens PersonalInfoActivity.
                                    if (getInfo()?.authStatus == 1) {
                                        startActivity<VerifiedActivity>()
                                    } else {
                                        startActivity<PersonalInfoActivity>()
                                    }


                                } else {
                                    startActivity<LoginActivity>()
                                }
                            }
                        }.lparams(width = wProportion.times(50f).toInt(), height = wProportion.times(50f).toInt()) {
                            // The icon is right-aligned with a 32-unit margin. Its 50-unit height
                            // at a top of 68 places its centre 93 units down.
                            alignParentRight()
                            rightMargin = wProportion.times(32f).toInt()
                            topMargin = wProportion.times(68f).toInt()
                        }
                        // The qualifier this@PersonalFragmentUI is needed here because the local
                        // val named ivBianji hides the field.
                        this@PersonalFragmentUI.ivBianji = ivBianji


                        // Banner inside the header. Tapping anywhere on it runs the member-centre
                        // call on the context.
                        relativeLayout {
                            throttleClicks {
                                // Joining as a service provider opens the member centre without
                                // the login check that the other entries make.
                                ctx.gomemberCenter()
                            }
                            // A mipmap image is used as the banner background, stretched to 690 by
                            // 166 units.
                            backgroundResource = R.mipmap.more_mine
                            // GradientTextView takes its text and size together in setText. Here
                            // 34 is passed alongside the title.
                            ankoView(::GradientTextView, 0) {
                                setText("成为万商之家服务商", 34)
                            }.lparams {
                                leftMargin = wProportion.times(60f).toInt()
                                topMargin = wProportion.times(28f).toInt()
                            }
                            // The subtitle's top margin of 72 is 44 units below the gradient
                            // title's top of 28.
                            Text(28, "#FFFFFF", "商机无限  服务不断") {
                            }.lparams {
                                leftMargin = wProportion.times(60f).toInt()
                                topMargin = wProportion.times(72f).toInt()
                            }
                            // The button's gravity centres "立即加入" inside its fixed 132-by-50 box.
                            // The button has no listener of its own, so taps on it fall through to
                            // the banner's handler.
                            Text(24, "#303133", "立即加入", false, true) {
                                backgroundResource = R.drawable.shape_blank_community
                                gravity = Gravity.CENTER
                            }.lparams(width = wProportion.times(132f).toInt(), height = wProportion.times(50f).toInt()) {
                                // The button is right-aligned 30 units in, and its top of 46
                                // centres it vertically in the 166-unit banner: (166 − 50) / 2 =
                                // 58 would be exact, so it sits 12 units high.
                                alignParentRight()
                                topMargin = wProportion.times(46f).toInt()
                                rightMargin = wProportion.times(30f).toInt()
                            }
                        }.lparams(width = wProportion.times(690f).toInt(), height = wProportion.times(166f).toInt()) {
                            // The banner is pinned to the header's bottom, so inside the 350-unit
                            // header it covers units 184 to 350.
                            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            addRule(RelativeLayout.CENTER_HORIZONTAL)
                        }
                        // The wave is 46 units tall and bottom-aligned. Because it is added after
                        // the banner, RelativeLayout draws it over the banner's lowest 46 units.
                        ankoView(::WaveView, 0) { }.lparams(width = matchParent, height = wProportion.times(46f).toInt()) {
                            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        }
                    }.lparams(width = matchParent, height = wProportion.times(350f).toInt())

                    // The order section is 240 units tall: a 74-unit title row, a 1 px divider at
                    // 74, and a 164-unit badge row pinned to the bottom, starting at 76.
                    relativeLayout {
                        relativeLayout {
                            Text(28, "#303133", "我的订单") {
                            }.lparams {
                                centerVertically()
                                leftMargin = wProportion.times(30f).toInt()
                            }
                            // Unlike the other entries, this link uses setOnClickListener and not
                            // throttleClicks. It passes the "index" extra as 0.
                            Text(28, "#999999", "查看全部订单") {
                                setOnClickListener {
                                    if (getLoginInfo() != null) {
                                        // The "index" extra picks MyOrderActivity's tab.
                                        // This row passes 1, and the three badges below pass 2, 3
                                        // and 5.
                                        startActivity<MyOrderActivity>("index" to 0)
                                    } else {
                                        startActivity<LoginActivity>()
                                    }
                                }
                            }.lparams {
                                alignParentRight()
                                centerVertically()
                                rightMargin = wProportion.times(30f).toInt()
                            }
                        }.lparams(width = matchParent, height = wProportion.times(74f).toInt())
                        // The divider has a 1 px height. With a top margin of 74 it sits right
                        // under the title row, and its margins inset it 30 units on both sides.
                        line().lparams(width = matchParent, height = 1) {
                            setHorizontalMargin(wProportion.times(30f).toInt())
                            topMargin = wProportion.times(74f).toInt()
                        }
                        // Each of the three badges has a width of 0 and a weight of 1, so they
                        // share the row's width equally, a third each.
                        linearLayout {
                            orientation = LinearLayout.HORIZONTAL
                            ankoView(::BadgeView, 0) {
                                throttleClicks {
                                    if (getLoginInfo() != null) {
                                        // The pending-payment badge passes an "index" extra of 1.
                                        startActivity<MyOrderActivity>("index" to 1)
                                    } else {
                                        startActivity<LoginActivity>()
                                    }
                                }
                                text = "待付款"
                                // The badge count starts at 0. This layout writes no other count;
                                // any change comes from elsewhere through the badge view.
                                num = 0
                                icon = R.mipmap.personal_daifukuan
                                iconSize = 70
                                // Create() comes after text, num, icon and iconSize are all
                                // assigned in this block.
                                Create()
                            }.lparams(width = 0, height = wProportion.times(154f).toInt(), weight = 1f)
                            ankoView(::BadgeView, 0) {
                                throttleClicks {
                                    if (getLoginInfo() != null) {
                                        // The pending-receipt badge passes an "index" extra of 3.
                                        startActivity<MyOrderActivity>("index" to 3)
                                    } else {
                                        startActivity<LoginActivity>()
                                    }
                                }
                                text = "待收货"
                                num = 0
                                icon = R.mipmap.personal_daishouhuo
                                iconSize = 70
                                Create()
                            }.lparams(width = 0, height = wProportion.times(154f).toInt(), weight = 1f)
                            ankoView(::BadgeView, 0) {
                                throttleClicks {
                                    if (getLoginInfo() != null) {
                                        // The cancelled badge passes an "index" extra of 4.
                                        startActivity<MyOrderActivity>("index" to 4)
                                    } else {
                                        startActivity<LoginActivity>()
                                    }
                                }
                                text = "已取消"
                                num = 0
                                icon = R.mipmap.personal_yiquxiao
                                iconSize = 70
                                Create()
                            }.lparams(width = 0, height = wProportion.times(154f).toInt(), weight = 1f)
                        }.lparams(width = matchParent, height = wProportion.times(164f).toInt()) {
                            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        }
                    }.lparams(width = matchParent, height = wProportion.times(240f).toInt())
                    // A 20-unit strip in #fafafa acts as a gap between the order section and the
                    // rows below.
                    line("#fafafa").lparams(width = matchParent, height = wProportion.times(20f).toInt())
                    // Wallet row. The click handler is on the whole RelativeLayout, so a tap
                    // anywhere in the 88-unit row counts.
                    relativeLayout {
                        throttleClicks {
                            if (getLoginInfo() != null) {
                                startActivity<MyPurseActivity>()
                            } else {
                                startActivity<LoginActivity>()
                            }
                        }
                        Text(28, "#303133", "我的钱包") {
                        }.lparams {
                            centerVertically()
                            leftMargin = wProportion.times(30f).toInt()
                        }
                        // The empty grey label on the right of each row keeps the row layout
                        // uniform. This layout never sets its text.
                        Text(28, "#999999", "") {
                        }.lparams {
                            alignParentRight()
                            centerVertically()
                            rightMargin = wProportion.times(30f).toInt()
                        }
                    }.lparams(width = matchParent, height = wProportion.times(88f).toInt())
                    // The row dividers have only a left margin of 30, so they run to the right
                    // edge of the screen.
                    line().lparams(width = matchParent, height = 1) {
                        leftMargin = wProportion.times(30f).toInt()
                    }
                    // Verification row. Its target depends on the text of tvRz at the moment of
                    // the tap.
                    relativeLayout {
                        throttleClicks {
                            if (getLoginInfo() != null) {
                                // Chooses the screen from the text shown in tvRz, not from a
                                // stored status, and trims it first. tvRz starts as "未认证", so this
                                // goes to VerifiedActivity until other code sets the label
                                // to exactly "3".
                                if ("3" == tvRz.text.toString().trim()) {
                                    startActivity<VerifiedActivity>()

                                } else {
                                    startActivity<VerifiedActivity>()
                                }
                            } else {
                                startActivity<LoginActivity>()
                            }
                        }
                        Text(28, "#303133", "实名认证") {
                        }.lparams {
                            centerVertically()
                            leftMargin = wProportion.times(30f).toInt()
                        }
                        // The verification label starts as "未认证" and keeps that text until other
                        // code sets it.
                        tvRz = Text(28, "#999999", "未认证") {
                        }.lparams {
                            alignParentRight()
                            centerVertically()
                            rightMargin = wProportion.times(30f).toInt()
                        }
                    }.lparams(width = matchParent, height = wProportion.times(88f).toInt())
                    line().lparams(width = matchParent, height = 1) {
                        leftMargin = wProportion.times(30f).toInt()
                    }
                    // Live row. A logged-in user opens MyLiveActivity.
                    relativeLayout {
                        throttleClicks {
                            if (getLoginInfo() != null) {
                                startActivity<MyLiveActivity>()
                            } else {
                                startActivity<LoginActivity>()
                            }
                        }
                        Text(28, "#303133", "我的直播") {
                        }.lparams {
                            centerVertically()
                            leftMargin = wProportion.times(30f).toInt()
                        }
                        Text(28, "#999999", "") {
                        }.lparams {
                            alignParentRight()
                            centerVertically()
                            rightMargin = wProportion.times(30f).toInt()
                        }
                    }.lparams(width = matchParent, height = wProportion.times(88f).toInt())
                    line().lparams(width = matchParent, height = 1) {
                        leftMargin = wProportion.times(30f).toInt()
                    }
                    // Browsing-history row, with the same login check as the wallet row.
                    relativeLayout {
                        throttleClicks {
                            if (getLoginInfo() != null) {
                                startActivity<BrowsingHistoryActivity>()
                            } else {
                                startActivity<LoginActivity>()
                            }
                        }
                        Text(28, "#303133", "浏览历史") {
                        }.lparams {
                            centerVertically()
                            leftMargin = wProportion.times(30f).toInt()
                        }
                        Text(28, "#999999", "") {
                        }.lparams {
                            alignParentRight()
                            centerVertically()
                            rightMargin = wProportion.times(30f).toInt()
                        }
                    }.lparams(width = matchParent, height = wProportion.times(88f).toInt())
                    line().lparams(width = matchParent, height = 1) {
                        leftMargin = wProportion.times(30f).toInt()
                    }
                    // Collection row, with the same login check as the wallet row.
                    relativeLayout {
                        throttleClicks {
                            if (getLoginInfo() != null) {
                                startActivity<MyCollectActivity>()
                            } else {
                                startActivity<LoginActivity>()
                            }
                        }
                        Text(28, "#303133", "我的收藏") {
                        }.lparams {
                            centerVertically()
                            leftMargin = wProportion.times(30f).toInt()
                        }
                        Text(28, "#999999", "") {
                        }.lparams {
                            alignParentRight()
                            centerVertically()
                            rightMargin = wProportion.times(30f).toInt()
                        }
                    }.lparams(width = matchParent, height = wProportion.times(88f).toInt())
                    // The divider above the invitation-code row is kept in llyqm so the host can
                    // show or hide it together with rlyqm.
                    llyqm = line().lparams(width = matchParent, height = 1) {
                        leftMargin = wProportion.times(30f).toInt()
                    }
                    // Invitation-code row. It is hidden with gone() at creation, so it takes no
                    // space until the host makes it visible.
                    rlyqm = relativeLayout {
                        gone()
                        // An empty throttled handler makes the row take taps while doing nothing.
                        throttleClicks { }
                        Text(28, "#303133", "邀请码") {
                        }.lparams {
                            centerVertically()
                            leftMargin = wProportion.times(30f).toInt()
                        }
                        Text(28, "#999999", "") {
                        }.lparams {
                            alignParentRight()
                            centerVertically()
                            rightMargin = wProportion.times(30f).toInt()
                        }
                    }.lparams(width = matchParent, height = wProportion.times(88f).toInt())
                    // The divider below the invitation-code row is not stored in a field, so it
                    // stays visible even while rlyqm is gone.
                    line().lparams(width = matchParent, height = 1) {
                        leftMargin = wProportion.times(30f).toInt()
                    }
                    // Tutorial row. A logged-in user goes through the gonewbieCourse extension on
                    // the context, not through startActivity.
                    relativeLayout {
                        throttleClicks {
                            if (getLoginInfo() != null) {
                                ctx.gonewbieCourse()
                            } else {
                                startActivity<LoginActivity>()
                            }
                        }
                        Text(28, "#303133", "新手教程") {
                        }.lparams {
                            centerVertically()
                            leftMargin = wProportion.times(30f).toInt()
                        }
                        Text(28, "#999999", "") {
                        }.lparams {
                            alignParentRight()
                            centerVertically()
                            rightMargin = wProportion.times(30f).toInt()
                        }
                    }.lparams(width = matchParent, height = wProportion.times(88f).toInt())
                    line().lparams(width = matchParent, height = 1) {
                        leftMargin = wProportion.times(30f).toInt()
                    }
                    // Settings row. It also requires login and otherwise opens LoginActivity.
                    relativeLayout {
                        throttleClicks {
                            if (getLoginInfo() != null) {
                                startActivity<SetActivity>()
                            } else {
                                startActivity<LoginActivity>()
                            }
                        }
                        Text(28, "#303133", "设置") {
                        }.lparams {
                            centerVertically()
                            leftMargin = wProportion.times(30f).toInt()
                        }
                        Text(28, "#999999", "") {
                        }.lparams {
                            alignParentRight()
                            centerVertically()
                            rightMargin = wProportion.times(30f).toInt()
                        }
                    }.lparams(width = matchParent, height = wProportion.times(88f).toInt())
                    line().lparams(width = matchParent, height = 1) {
                        leftMargin = wProportion.times(30f).toInt()
                    }
                    // Customer-contact row. A logged-in user opens SystemMsgActivity, and anyone
                    // else goes to LoginActivity.
                    relativeLayout {
                        throttleClicks {
                            if (getLoginInfo() != null) {
                                startActivity<SystemMsgActivity>()
                            } else {
                                startActivity<LoginActivity>()
                            }
                        }
                        Text(28, "#303133", "联系客服") {
                        }.lparams {
                            centerVertically()
                            leftMargin = wProportion.times(30f).toInt()
                        }
                        Text(28, "#999999", "") {
                        }.lparams {
                            alignParentRight()
                            centerVertically()
                            rightMargin = wProportion.times(30f).toInt()
                        }
                    }.lparams(width = matchParent, height = wProportion.times(88f).toInt())
                }.lparams(width = matchParent, height = wrapContent)
            }.lparams(width = matchParent, height = wrapContent)
        }
    }
}
