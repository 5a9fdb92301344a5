/*
 * Builds the personal-profile screen in code with Anko: a toolbar above a scrollable column of
 * white rows, each pairing a label on the left with a value view aligned to the right. The views
 * that the owning activity later reads or fills are kept in public fields: the avatar view, the
 * toolbar, four text views in ets and six in tvs. Those fields exist only after createView has
 * run. Three rows wire clicks here, each by casting the AnkoContext owner to PersonalInfoActivity:
 * the avatar row calls its selectImg, and the industry and job rows call getIndustry and getJob on
 * its mPresenter. Most sizes are multiplied by wProportion and truncated with toInt.
 */
package com.quararia.millionsboss.ui.layout

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.PersonalInfoActivity
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.pSize
import com.quararia.millionsboss.utils.rightDrawable
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.AnkoToolBar

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.support.v4.nestedScrollView
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

/**
 * 个人资料
 */
class PersonalInfoActivityUI : AnkoComponent<Any> {

    /**
     * Every slot is null until createView assigns it, so callers must read after createView or
     * handle null. Indexes 0 to 3 are filled below in the listed order, and an index past 3
     * throws.
     */
    val ets = arrayOfNulls<TextView>(4) //昵称、真实姓名、简介、公司名称
    /**
     * Filled by createView at indexes 0 to 5 in the listed order. These views get no fixed width
     * and no ellipsize, unlike the ets views.
     */
    val tvs = arrayOfNulls<TextView>(6) //性别、地区、行业、职位、手机号、微信号
    /**
     * Assigned inside createView, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ivHead: SimpleDraweeView
    /**
     * Assigned from the ankoView call at the top of createView, and also throws if read before
     * createView.
     */
    lateinit var bar: AnkoToolBar

    /**
     * Each call builds a new view tree and reassigns every field, so calling createView twice
     * leaves the fields pointing at the second tree. The with block returns the outer column v as
     * the result.
     */
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        val v = verticalLayout {
            backgroundColor = "#fafafa".getColor()
            // Passing 0 as the theme to ankoView applies no extra theme wrapper. The bar has a
            // fixed height of 48 dip, while the rows below are scaled by wProportion.
            bar = ankoView({ AnkoToolBar(it) }, 0) {
                layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                title = "个人资料"
            }
            // The rows sit inside a NestedScrollView, so the column scrolls when it is taller than
            // the space under the toolbar. The inner column wraps its content in height.
            nestedScrollView {
                verticalLayout {

                    //头像
                    relativeLayout {
                        // The click is set on the whole row, so a tap anywhere in it reaches
                        // selectImg, not only a tap on the image. The cast throws
                        // ClassCastException if the owner is not a PersonalInfoActivity.
                        throttleClicks {
                            (ui.owner as PersonalInfoActivity).selectImg()
                        }
                        // The padding is 30 scaled and truncated toward zero, so 30 × 1.5 = 45 and
                        // 30 × 1.33 = 39.9, which becomes 39.
                        horizontalPadding = (30f * wProportion).toInt()
                        backgroundColor = "#ffffff".getColor()

                        Text(28, "#4C4C4C", "头像").lparams {
                            centerVertically()
                        }

                        // 工厂里设默认占位图，添加后再设圆形
                        ivHead = ankoView({ ctx ->
                            SimpleDraweeView(ctx).apply {
                                // CENTER_CROP fills the view without distortion and cuts off
                                // whatever overflows the square.
                                hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                                hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                                hierarchy.setFailureImage(R.mipmap.pic_load)
                            }
                        }, 0) {}.apply {
                            // This block runs on the view ankoView has already created and added,
                            // so settings made here apply on top of those set in the factory.
                            hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                            hierarchy.setFailureImage(R.mipmap.pic_load)
                            // Setting roundAsCircle and then assigning the params to the hierarchy
                            // gives the drawee its circular shape.
                            val params = RoundingParams()
                            params.roundAsCircle = true
                            hierarchy.roundingParams = params
                        }.lparams(width = (80 * wProportion).toInt(), height = (80 * wProportion).toInt()) {
                            // The square is 80 scaled on each side. It is aligned right with a
                            // right margin of 32 scaled, which keeps it clear of the arrow view
                            // that also aligns to the parent's right.
                            alignParentRight()
                            centerVertically()
                            rightMargin = (32 * wProportion).toInt()
                        }

                        // This label has empty text and is stored in no field. It is there to
                        // carry the arrow drawable at the row's right edge.
                        Text(24, "#333333", "") {
                            // The same rightDrawable arguments are used on every row's value view,
                            // so all the arrows line up.
                            rightDrawable(R.mipmap.icon_next, 14, 22, 10)
                        }.lparams {
                            centerVertically()
                            alignParentRight()
                        }
                    }.lparams(matchParent, (120 * wProportion).toInt())

                    // A 1 px divider inset on the left by the same 30-scaled amount as the row
                    // padding, so it starts under the labels rather than at the screen edge.
                    line().lparams(matchParent, 1) {
                        leftMargin = (30f * wProportion).toInt()
                    }

                    //昵称
                    relativeLayout {
                        horizontalPadding = (30f * wProportion).toInt()
                        backgroundColor = "#ffffff".getColor()

                        Text(28, "#333333", "昵称").lparams {
                            centerVertically()
                        }

                        // The width is fixed at 420 scaled, and singleLine with END ellipsize
                        // truncates long text with an ellipsis. That keeps the text inside the
                        // right part of the row instead of running under the label.
                        ets[0] = textView {
                            backgroundColor = "#ffffff".getColor()
                            pSize(28)
                            rightDrawable(R.mipmap.icon_next, 14, 22, 10)
                            singleLine = true
                            ellipsize = TextUtils.TruncateAt.END
                            gravity = Gravity.END
                            hint = "请填写"
                            maxLines = 1
                        }.lparams(width = (420 * wProportion).toInt()) {
                            alignParentRight()
                            centerVertically()
                        }
                    }.lparams(matchParent, (88 * wProportion).toInt())

                    line().lparams(matchParent, 1) {
                        leftMargin = (30f * wProportion).toInt()
                    }

                    //真实姓名
                    relativeLayout {
                        horizontalPadding = (30f * wProportion).toInt()
                        backgroundColor = "#ffffff".getColor()

                        Text(28, "#333333", "真实姓名").lparams {
                            centerVertically()
                        }

                        // Stored at index 1, with the same width cap and truncation as the
                        // nickname field.
                        ets[1] = textView {
                            backgroundColor = "#ffffff".getColor()
                            pSize(28)
                            rightDrawable(R.mipmap.icon_next, 14, 22, 10)
                            maxLines = 1
                            singleLine = true
                            ellipsize = TextUtils.TruncateAt.END
                            gravity = Gravity.END
                            hint = "请填写"
                        }.lparams(width = (420 * wProportion).toInt()) {
                            alignParentRight()
                            centerVertically()
                        }
                    }.lparams(matchParent, (88 * wProportion).toInt())

                    line().lparams(matchParent, 1) {
                        leftMargin = (30f * wProportion).toInt()
                    }

                    //性别
                    relativeLayout {
                        horizontalPadding = (30f * wProportion).toInt()
                        backgroundColor = "#ffffff".getColor()

                        Text(28, "#333333", "性别").lparams {
                            centerVertically()
                        }

                        // This view wraps its content with no width cap or ellipsize, and only
                        // maxLines limits it. The hint shows while the text is empty.
                        tvs[0] = textView {
                            backgroundColor = "#ffffff".getColor()
                            pSize(28)
                            rightDrawable(R.mipmap.icon_next, 14, 22, 10)
                            maxLines = 1
                            gravity = Gravity.END
                            hint = "请选择"
                        }.lparams {
                            alignParentRight()
                            centerVertically()
                        }
                    }.lparams(matchParent, (88 * wProportion).toInt())

                    line().lparams(matchParent, 1) {
                        leftMargin = (30f * wProportion).toInt()
                    }

                    //简介
                    relativeLayout {
                        horizontalPadding = (30f * wProportion).toInt()
                        backgroundColor = "#ffffff".getColor()

                        Text(28, "#333333", "简介").lparams {
                            centerVertically()
                        }

                        // Stored at index 2. It is limited to one line like the other ets views,
                        // so a longer intro shows only its first part followed by an ellipsis.
                        ets[2] = textView {
                            backgroundColor = "#ffffff".getColor()
                            pSize(28)
                            rightDrawable(R.mipmap.icon_next, 14, 22, 10)
                            singleLine = true
                            ellipsize = TextUtils.TruncateAt.END
                            gravity = Gravity.END
                            maxLines = 1
                            hint = "填写和人简介更容易获得别人关注"
                        }.lparams(width = (420 * wProportion).toInt()) {
                            alignParentRight()
                            centerVertically()
                        }
                    }.lparams(matchParent, (88 * wProportion).toInt())

                    // Drawn in the page background colour and 20 scaled tall, this line serves as
                    // a visible gap that starts a second group of rows, rather than as a hairline
                    // divider.
                    line("#fafafa").lparams(matchParent, (20 * wProportion).toInt())

                    // Unlike the rows above, this row has no divider before it, because the gap
                    // line above already separates it.
                    relativeLayout {
                        horizontalPadding = (30f * wProportion).toInt()
                        backgroundColor = "#ffffff".getColor()
                        Text(28, "#333333", "公司名称").lparams {
                            centerVertically()
                        }

                        // Stored at index 3 and built the same way as the other capped ets rows.
                        ets[3] = textView {
                            backgroundColor = "#ffffff".getColor()
                            pSize(28)
                            rightDrawable(R.mipmap.icon_next, 14, 22, 10)
                            singleLine = true
                            maxLines = 1
                            ellipsize = TextUtils.TruncateAt.END
                            gravity = Gravity.END
                            hint = "请填写"
                        }.lparams(width = (420 * wProportion).toInt()) {
                            alignParentRight()
                            centerVertically()
                        }
                    }.lparams(matchParent, (88 * wProportion).toInt())

                    line().lparams(matchParent, 1) {
                        leftMargin = (30f * wProportion).toInt()
                    }

                    //所在地区
                    relativeLayout {
                        horizontalPadding = (30f * wProportion).toInt()
                        backgroundColor = "#ffffff".getColor()

                        Text(28, "#333333", "地区").lparams {
                            centerVertically()
                        }

                        // The region value goes to tvs[1]. No click handler is attached to this
                        // row in this layout.
                        tvs[1] = textView {
                            backgroundColor = "#ffffff".getColor()
                            pSize(28)
                            rightDrawable(R.mipmap.icon_next, 14, 22, 10)
                            maxLines = 1
                            gravity = Gravity.END
                            hint = "请选择"
                        }.lparams {
                            alignParentRight()
                            centerVertically()
                        }
                    }.lparams(matchParent, (88 * wProportion).toInt())

                    line().lparams(matchParent, 1) {
                        leftMargin = (30f * wProportion).toInt()
                    }

                    //行业
                    relativeLayout {
                        horizontalPadding = (30f * wProportion).toInt()
                        backgroundColor = "#ffffff".getColor()
                        // A tap anywhere on the row calls getIndustry on the owner's presenter,
                        // and the cast has the same ClassCastException risk as the avatar row.
                        throttleClicks { (ui.owner as PersonalInfoActivity).mPresenter.getIndustry() }
                        Text(28, "#333333", "行业").lparams {
                            centerVertically()
                        }

                        // The industry value goes to tvs[2], which this row's click flow targets
                        // through the presenter.
                        tvs[2] = textView {
                            backgroundColor = "#ffffff".getColor()
                            pSize(28)
                            rightDrawable(R.mipmap.icon_next, 14, 22, 10)
                            maxLines = 1
                            gravity = Gravity.END
                            hint = "请选择"
                        }.lparams {
                            alignParentRight()
                            centerVertically()
                        }
                    }.lparams(matchParent, (88 * wProportion).toInt())

                    line().lparams(matchParent, 1) {
                        leftMargin = (30f * wProportion).toInt()
                    }

                    //职位
                    relativeLayout {
                        horizontalPadding = (30f * wProportion).toInt()
                        backgroundColor = "#ffffff".getColor()
                        // A tap on the row calls getJob on the owner's presenter, and the owner
                        // cast is repeated on every click.
                        throttleClicks { (ui.owner as PersonalInfoActivity).mPresenter.getJob() }
                        Text(28, "#333333", "职位").lparams {
                            centerVertically()
                        }

                        // The job value goes to tvs[3], which follows the same wrap-content sizing
                        // as the other tvs views.
                        tvs[3] = textView {
                            backgroundColor = "#ffffff".getColor()
                            pSize(28)
                            rightDrawable(R.mipmap.icon_next, 14, 22, 10)
                            maxLines = 1
                            gravity = Gravity.END
                            hint = "请选择"
                        }.lparams {
                            alignParentRight()
                            centerVertically()
                        }
                    }.lparams(matchParent, (88 * wProportion).toInt())

                    line().lparams(matchParent, 1) {
                        leftMargin = (30f * wProportion).toInt()
                    }

                    //手机号
                    relativeLayout {
                        horizontalPadding = (30f * wProportion).toInt()
                        backgroundColor = "#ffffff".getColor()
                        Text(28, "#333333", "手机号").lparams {
                            centerVertically()
                        }

                        // The phone row and the WeChat row show their hint while empty, and this
                        // layout attaches no click handler to either.
                        tvs[4] = textView {
                            pSize(28)
                            rightDrawable(R.mipmap.icon_next, 14, 22, 10)
                            backgroundColor = "#ffffff".getColor()
                            maxLines = 1
                            hint = "未绑定"
                            gravity = Gravity.END
                        }.lparams {
                            alignParentRight()
                            centerVertically()
                        }
                    }.lparams(matchParent, (88 * wProportion).toInt())

                    line().lparams(matchParent, 1) {
                        leftMargin = (30f * wProportion).toInt()
                    }

                    //微信号
                    relativeLayout {
                        horizontalPadding = (30f * wProportion).toInt()
                        backgroundColor = "#ffffff".getColor()
                        Text(28, "#333333", "微信号").lparams {
                            centerVertically()
                        }

                        // The last slot, tvs[5]. It is filled here, so all six tvs entries are
                        // non-null once createView returns.
                        tvs[5] = textView {
                            pSize(28)
                            rightDrawable(R.mipmap.icon_next, 14, 22, 10)
                            backgroundColor = "#ffffff".getColor()
                            maxLines = 1
                            hint = "未绑定"
                            gravity = Gravity.END
                        }.lparams {
                            alignParentRight()
                            centerVertically()
                        }
                    }.lparams(matchParent, (88 * wProportion).toInt())
                }.lparams(matchParent, wrapContent)
            }.lparams(matchParent, wrapContent)
        }
        // The value of the with block, so createView returns the outer column holding the toolbar
        // and the scroll view.
        v
    }

}
