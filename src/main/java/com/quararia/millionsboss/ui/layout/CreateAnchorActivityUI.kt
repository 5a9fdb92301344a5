/*
 * Builds a form screen with Anko's Kotlin DSL: a toolbar, a scrolling column of labelled input
 * rows under two section headers, and a save button pinned below the scroll area. createView
 * assigns the lateinit fields to the views it creates, so the owning activity can read and set
 * their values once the view exists. Two rows call back into CreateAnchorActivity when tapped, and
 * their TextViews are left for code outside this file to fill, while the toggle row handles its
 * own state. Every size except the toolbar height is multiplied by wProportion and truncated to
 * whole pixels.
 */
package com.quararia.millionsboss.ui.layout

import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.CreateAnchorActivity
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.InputFilterMinMax
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.color
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.maxLength
import com.quararia.millionsboss.utils.pSize
import com.quararia.millionsboss.utils.rightDrawable
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.typePhone
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.widget.AnkoToolBar
import com.quararia.millionsboss.widget.CheckView
import czh.fast.lib.utils.changeAlpha
import czh.fast.lib.utils.textCursorDrawable
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin

/**
 * Typed as AnkoComponent<Any>, so any owner can be passed, but the two selection rows cast
 * ui.owner to CreateAnchorActivity, so tapping them only works when that activity is the owner.
 */
class CreateAnchorActivityUI : AnkoComponent<Any> {
    /**
     * The five EditText fields are assigned inside createView in top-to-bottom order; reading any
     * of them, or any other lateinit field here, before createView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var et1: EditText
    lateinit var et2: EditText
    lateinit var et3: EditText
    lateinit var et4: EditText
    lateinit var et5: EditText
    /**
     * tvYear and tvType take no typed input; their text is never set in this file, so they show
     * the "请选择" hint until outside code sets it.
     */
    lateinit var tvYear: TextView
    lateinit var tvType: TextView
    /**
     * Only created, labelled and laid out here; no click handler is attached to tvOK in this file.
     */
    lateinit var tvOK: ButtonView
    /**
     * Starts checked and flips on each throttled tap, so its state at save time is whatever the
     * last tap left.
     */
    lateinit var cv: CheckView
    /**
     * Returns the root vertical layout built below; calling it again builds a new tree and
     * reassigns every lateinit field to the new views.
     */
    override fun createView(ui: AnkoContext<Any>) = ui.run{
        verticalLayout {
            backgroundColor=white
            //toolbar
            ankoView({ AnkoToolBar(it) }, 0) {
                layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                title = "邀请主播"
            }
            // The scroll view gets height 0 with weight 1 in its lparams, so it takes all space
            // left over by the toolbar and button, and the button stays on screen however long the
            // form grows.
            scrollView {
                verticalLayout {
                    // Section header band; for example, with wProportion at 1.5 its height is
                    // (82*1.5).toInt() = 123 px and its left padding (30*1.5).toInt() = 45 px.
                    Text(24, "#000000", "主播信息") {
                        leftPadding=(30*wProportion).toInt()
                        gravity = Gravity.CENTER_VERTICAL
                        backgroundColor = "#FAFAFA".color
                    }.lparams(width = matchParent, height = (82*wProportion).toInt())
                    //主播万商ID
                    relativeLayout {
                        horizontalPadding = (30 * wProportion).toInt()
                        // Input rows are white, set against the #FAFAFA header bands that separate
                        // the sections.
                        backgroundColor = "#ffffff".color
                        Text(28, "#333333", "主播万商ID", isBold = true).lparams {
                            centerVertically()
                        }
                        // Every input row follows this pattern: a bold label centred vertically on
                        // the left, and a borderless single-line field of width 420*wProportion
                        // aligned to the parent's right edge, with its text pushed to the end so
                        // values line up on the right.
                        et1 = editText {
                            maxLines=1
                            singleLine=true
                            ellipsize = TextUtils.TruncateAt.END
                            pSize(28)
                            // Number-class input, so the soft keyboard offers digits for this
                            // field.
                            inputType= InputType.TYPE_CLASS_NUMBER
                            gravity= Gravity.END
                            hint = "请填写主播万商ID"
                            background=null
                        }.lparams(width = (420*wProportion).toInt()) {
                            alignParentRight()
                            centerVertically()
                        }
                    }.lparams(width = matchParent, height = (88 * wProportion).toInt())
                    //分隔线1
                    line().lparams(width = matchParent, height = 2) {
                        leftMargin = (30 * wProportion).toInt()
                    }

                    //主播姓名
                    relativeLayout {
                        horizontalPadding = (30 * wProportion).toInt()
                        backgroundColor = "#ffffff".color
                        Text(28, "#333333", "主播姓名", isBold = true).lparams {
                            centerVertically()
                        }
                        et2 = editText {
                            maxLines=1
                            singleLine=true
                            ellipsize = TextUtils.TruncateAt.END
                            pSize(28)
                            gravity= Gravity.END
                            maxLength(15)
                            hint = "请填写姓名"
                            background=null
                        }.lparams(width = (420*wProportion).toInt()) {
                            alignParentRight()
                            centerVertically()
                        }
                    }.lparams(width = matchParent, height = (88 * wProportion).toInt())
                    //分隔线1
                    line().lparams(width = matchParent, height = 2) {
                        leftMargin = (30 * wProportion).toInt()
                    }

                    //主播手机号
                    relativeLayout {
                        horizontalPadding = (30 * wProportion).toInt()
                        backgroundColor = "#ffffff".color
                        Text(28, "#333333", "手机号", isBold = true).lparams {
                            centerVertically()
                        }
                        et3 = editText {
                            maxLines=1
                            singleLine=true
                            ellipsize = TextUtils.TruncateAt.END
                            pSize(28)
                            // The input type comes from the typePhone helper here, not from a
                            // direct inputType assignment as on et1.
                            typePhone()
                            gravity= Gravity.END
                            hint = "请填写手机号"
                            background=null
                        }.lparams(width = (420*wProportion).toInt()) {
                            alignParentRight()
                            centerVertically()
                        }
                    }.lparams(width = matchParent, height = (88 * wProportion).toInt())
                    // Note under the phone row: the "#000000" passed to Text is overridden by the
                    // textColor line below with black at alpha 0.3, and the text is right-aligned
                    // with 30*wProportion right padding.
                    Text(24, "#000000", "手机号必须为主播注册万商App账号") {
                        topPadding=(10*wProportion).toInt()
                        textColor = "#000000".color.changeAlpha(0.3f)
                        gravity=Gravity.RIGHT
                        rightPadding=(30*wProportion).toInt()
                        backgroundColor = "#FAFAFA".color
                    }.lparams(width = matchParent, height = (82*wProportion).toInt())
                    Text(24, "#000000", "签约信息") {
                        leftPadding=(30*wProportion).toInt()
                        gravity = Gravity.CENTER_VERTICAL
                        backgroundColor = "#FAFAFA".color
                    }.lparams(width = matchParent, height = (82*wProportion).toInt())
                    //直播间打赏礼物分成
                    relativeLayout {
                        horizontalPadding = (30 * wProportion).toInt()
                        backgroundColor = "#ffffff".color
                        Text(28, "#333333", "直播间打赏礼物分成%", isBold = true).lparams {
                            centerVertically()
                        }
                        // Both share-percentage fields add a custom cursor drawable and an input
                        // filter that the fields above lack.
                        et4 = editText {
                            textCursorDrawable(R.drawable.bg_shape_cursor)
                            maxLines=1
                            singleLine=true
                            ellipsize = TextUtils.TruncateAt.END
                            pSize(28)
                            // Assigning filters replaces the whole filter array, so
                            // InputFilterMinMax with bounds "0" and "100" is the only filter on
                            // this field.
                            filters= arrayOf(InputFilterMinMax("0","100"))
                            gravity= Gravity.END
                            hint = "建议20~40"
                            inputType= InputType.TYPE_CLASS_NUMBER
                            background=null
                        }.lparams(width = (420*wProportion).toInt()) {
                            alignParentRight()
                            centerVertically()
                        }
                    }.lparams(width = matchParent, height = (88 * wProportion).toInt())
                    //分隔线2
                    line().lparams(width = matchParent, height = 2) {
                        leftMargin = (30 * wProportion).toInt()
                    }

                    //直播间带货分成%
                    relativeLayout {
                        horizontalPadding = (30 * wProportion).toInt()
                        backgroundColor = "#ffffff".color
                        Text(28, "#333333", "直播间带货分成%", isBold = true).lparams {
                            centerVertically()
                        }
                        // Set up the same way as et4, with the same filter bounds and only a
                        // different hint.
                        et5 = editText {
                            textCursorDrawable(R.drawable.bg_shape_cursor)
                            maxLines=1
                            singleLine=true
                            ellipsize = TextUtils.TruncateAt.END
                            pSize(28)
                            filters= arrayOf(InputFilterMinMax("0","100"))
                            gravity= Gravity.END
                            hint = "建议2~15"
                            inputType= InputType.TYPE_CLASS_NUMBER
                            background=null
                        }.lparams(width = (420*wProportion).toInt()) {
                            alignParentRight()
                            centerVertically()
                        }
                    }.lparams(width = matchParent, height = (88 * wProportion).toInt())
                    //分隔线2
                    line().lparams(width = matchParent, height = 2) {
                        leftMargin = (30 * wProportion).toInt()
                    }

                    //合作期限
                    relativeLayout {
                        // The whole row is the tap target. The focusable flags are set inside the
                        // click block, so the row is not focusable until its first tap; the call
                        // after them casts ui.owner and throws ClassCastException if the owner is
                        // not a CreateAnchorActivity.
                        throttleClicks {
                            isFocusable = true
                            isFocusableInTouchMode = true
                            (ui.owner as CreateAnchorActivity).chooseYear()
                        }
                        horizontalPadding = (30 * wProportion).toInt()
                        backgroundColor = "#ffffff".color
                        Text(28, "#333333", "合作期限", isBold = true).lparams {
                            centerVertically()
                        }
                        // Shows a right-side icon through rightDrawable with the arguments 14, 22
                        // and 10; the user never edits this text directly, and its white
                        // background matches the row.
                        tvYear = textView {
                            rightDrawable(R.mipmap.icon_next, 14, 22, 10)
                            maxLines=1
                            singleLine=true
                            ellipsize = TextUtils.TruncateAt.END
                            pSize(28)
                            gravity= Gravity.END
                            hint="请选择"
                            backgroundColor = "#ffffff".color
                        }.lparams(width = (420*wProportion).toInt()) {
                            alignParentRight()
                            centerVertically()
                        }
                    }.lparams(width = matchParent, height = (88 * wProportion).toInt())
                    //分隔线2
                    line().lparams(width = matchParent, height = 2) {
                        leftMargin = (30 * wProportion).toInt()
                    }

                    //主播类型
                    relativeLayout {
                        // Works like the term row above, but calls chooseInstructorType and sets
                        // no text itself.
                        throttleClicks {
                            isFocusable = true
                            isFocusableInTouchMode = true
                            (ui.owner as CreateAnchorActivity).chooseInstructorType()
                        }
                        horizontalPadding = (30 * wProportion).toInt()
                        backgroundColor = "#ffffff".color
                        Text(28, "#333333", "主播类别").lparams {
                            centerVertically()
                        }
                        // Read-only like tvYear; no code in this file sets its text.
                        tvType = textView {
                            rightDrawable(R.mipmap.icon_next, 14, 22, 10)
                            maxLines=1
                            singleLine=true
                            ellipsize = TextUtils.TruncateAt.END
                            pSize(28)
                            gravity= Gravity.END
                            hint="请选择"
                            backgroundColor = "#ffffff".color
                        }.lparams(width = (420*wProportion).toInt()) {
                            alignParentRight()
                            centerVertically()
                        }
                    }.lparams(width = matchParent, height = (88 * wProportion).toInt())
                    //分隔线2
                    line().lparams(width = matchParent, height = 2) {
                        leftMargin = (30 * wProportion).toInt()
                    }

                    //是否启用
                    relativeLayout {
                        // This row sets no row padding, so the label's own left margin of
                        // 30*wProportion gives it the same indent that horizontalPadding gives the
                        // other rows.
                        Text(28, "#4C4C4C", "是否启用", isBold = true).lparams {
                            leftMargin = (30 * wProportion).toInt()
                            centerVertically()
                        }
                        // Sized 102 by 62 times wProportion and placed at the right edge, with a
                        // 30*wProportion margin on each side that keeps it as far from the edge as
                        // the other rows' fields.
                        cv = ankoView({ CheckView(it) }, 0) {
                            setImageResources(R.mipmap.ckon, R.mipmap.ckoff)
                            setChecked(true)
                            // The throttled click is on this view itself, not on the row, so
                            // tapping the label area beside it leaves the state unchanged.
                            throttleClicks {
                                this.toggle()
                            }
                        }.lparams(width = (102 * wProportion).toInt(), height = (62 * wProportion).toInt()) {
                            alignParentRight()
                            centerVertically()
                            horizontalMargin = (30 * wProportion).toInt()
                        }
                    }.lparams(width = matchParent, height = (100 * wProportion).toInt())
                }.lparams(width = matchParent, height = matchParent)
            }.lparams(width = matchParent, height = 0, weight = 1.0f)

            // Added after the scroll view in the outer vertical layout, so it never scrolls away;
            // it is 690*wProportion wide, centred horizontally, with 20*wProportion margin above
            // and below.
            tvOK=ankoView({ ButtonView(it) }, 0) {
                setText("保存", 28)
            }.lparams(width = (690*wProportion).toInt(), height = (88*wProportion).toInt()){
                verticalMargin=(20*wProportion).toInt()
                gravity= Gravity.CENTER_HORIZONTAL
            }
        }
    }
}
