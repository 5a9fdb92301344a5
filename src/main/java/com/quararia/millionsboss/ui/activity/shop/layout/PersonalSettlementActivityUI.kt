/*
 * Builds, with the Anko DSL, the form where a person applying to settle in as a seller uploads
 * both sides of their ID card, enters name, ID number and document validity, and submits it for
 * review. createView builds the layout for the owning PersonalSettlementActivity and stores the
 * input views in lateinit fields, so the activity can read or update them only after the layout
 * exists; reading a field earlier throws UninitializedPropertyAccessException. Taps on the
 * validity rows, the submit button and the agreement links call back into owner methods, while the
 * entered values stay in these views.
 */
package com.quararia.millionsboss.ui.activity.shop.layout

import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.shop.activity.PersonalSettlementActivity
import com.quararia.millionsboss.utils.*
import com.quararia.millionsboss.widget.*

import czh.fast.lib.utils.textCursorDrawable

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.editText
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.support.v4.nestedScrollView

class PersonalSettlementActivityUI  : AnkoComponent<PersonalSettlementActivity>{

    /**
     * Upload views for the portrait side (isv1) and the national emblem side (isv2) of the ID
     * card; each gets its own sample image through demonstrate when created.
     */
    lateinit var isv1:ImageSubmissionView
    lateinit var isv2:ImageSubmissionView

    /**
     * et1 holds the name and et2 the ID card number; both are assigned inside createView.
     */
    lateinit var et1: EditText
    lateinit var et2: EditText

    /**
     * Shows the expiry date. It is built with only a hint and no text, so its text stays empty
     * until something sets it.
     */
    lateinit var tv3: TextView

    //有效期类型
    lateinit var tvtermType: TextView

    /**
     * Agreement checkbox. It starts checked and flips on each tap, so its current state is
     * whatever the user last left it at.
     */
    lateinit var cv:CheckView

    /**
     * with(ui) makes the outer verticalLayout the return value, so that layout becomes the
     * activity's root view.
     */
    override fun createView(ui: AnkoContext<PersonalSettlementActivity>) = with(ui){
        verticalLayout {

            ankoToolBar {
                title = "入驻人信息"
            }

            // Spacer strip between the toolbar and the scrolling form.
            line("#fafafa").lparams(matchParent, 20.wF)

            // The form scrolls because the fixed 100.wF rows plus the 368.wF bottom block can be
            // taller than the screen.
            nestedScrollView {

                verticalLayout {

                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, so the
                    // caption takes only the space its text needs.
                    Text(28, "#303133", "请上传身份证头像面").lparams(-2, -2){
                        leftMargin = 26.wF
                        topMargin = 20.wF
                    }

                    isv1 = imageSubmissionView {
                        demonstrate = R.mipmap.demonstrate_sfztx
                    }.lparams(-2, -2){
                        topMargin = 40.wF
                    }

                    Text(28, "#303133", "请上传身份证国徽面").lparams(-2, -2){
                        leftMargin = 26.wF
                        topMargin = 60.wF
                    }

                    isv2 = imageSubmissionView {
                        demonstrate = R.mipmap.demonstrate_sfzgh
                    }.lparams(-2, -2){
                        topMargin = 40.wF
                    }

                    line().lparams(matchParent, 2){
                        topMargin = 40.wF
                    }

                    linearLayout {

                        orientation = LinearLayout.HORIZONTAL

                        // Each row sets its own layoutParams rather than calling lparams. The
                        // fixed row height matches the input height, so CENTER_VERTICAL lines up
                        // the label and the field.
                        layoutParams = LinearLayout.LayoutParams(matchParent, 100.wF)

                        Text(28, "#4C4C4C", "姓名", false, true).lparams(170.wF, wrapContent){
                            leftMargin = 30.wF
                            gravity = Gravity.CENTER_VERTICAL
                        }

                        et1 = editText {

                            gravity = Gravity.CENTER_VERTICAL

                            // Clearing the background removes the platform EditText underline, so
                            // the divider lines drawn between rows act as the only separators.
                            background = null

                            horizontalPadding = 30.wF

                            maxLines = 1

                            pSize(28)

                            textCursorDrawable(R.drawable.bg_shape_cursor)

                            hint = "请输入姓名"

                        }.lparams(matchParent, 100.wF){
                            horizontalMargin = 30.wF
                        }

                    }

                    line().lparams(matchParent, 2){
                        leftMargin = 30.wF
                    }

                    linearLayout {

                        orientation = LinearLayout.HORIZONTAL

                        layoutParams = LinearLayout.LayoutParams(matchParent, 100.wF)

                        Text(28, "#4C4C4C", "身份证号", false, true).lparams(170.wF, wrapContent){
                            leftMargin = 30.wF
                            gravity = Gravity.CENTER_VERTICAL
                        }

                        et2 = editText {

                            gravity = Gravity.CENTER_VERTICAL

                            setInputWithAccount()

                            background = null

                            horizontalPadding = 30.wF

                            maxLines = 1

                            pSize(28)

                            textCursorDrawable(R.drawable.bg_shape_cursor)

                            // Chinese resident ID numbers are 18 characters long, so input is
                            // capped at that length.
                            maxLength(18)

                            hint = "请输入身份证号"

                        }.lparams(matchParent, 100.wF){
                            horizontalMargin = 30.wF
                        }
                    }

                    line().lparams(matchParent, 2){
                        leftMargin = 30.wF
                    }

                    linearLayout {

                        // The click handler sits on the whole row, so a tap on either the label or
                        // the value calls getQx.
                        throttleClicks {
                            owner.getQx()
                        }

                        orientation = LinearLayout.HORIZONTAL

                        layoutParams = LinearLayout.LayoutParams(matchParent, 100.wF)

                        Text(28, "#4C4C4C", "证件期限", false, true).lparams(170.wF, wrapContent){
                            leftMargin = 30.wF
                            gravity = Gravity.CENTER_VERTICAL
                        }

                        tvtermType = textView {
                            gravity = Gravity.CENTER_VERTICAL

                            background = null

                            horizontalPadding = 30.wF

                            maxLines = 1

                            pSize(28)

                            // Starts at the fixed-term option, meaning "valid for a fixed period";
                            // this text is what tvtermType shows until it is replaced.
                            text = "固定期限有效"

                            rightDrawable(R.mipmap.icon_next,14, 22, 10)
                        }.lparams(matchParent, 100.wF){
                            horizontalMargin = 30.wF
                        }
                    }

                    line().lparams(matchParent, 2){
                        leftMargin = 30.wF
                    }

                    linearLayout {

                        // As with the term-type row, the whole expiry row is the click target and
                        // routes to chooseTime in the owner.
                        throttleClicks {
                            owner.chooseTime()
                        }

                        orientation = LinearLayout.HORIZONTAL

                        layoutParams = LinearLayout.LayoutParams(matchParent, 100.wF)

                        Text(28, "#4C4C4C", "有效期限至", false, true).lparams(170.wF, wrapContent){
                            leftMargin = 30.wF
                            gravity = Gravity.CENTER_VERTICAL
                        }

                        tv3 = textView {
                            gravity = Gravity.CENTER_VERTICAL

                            background = null

                            horizontalPadding = 30.wF

                            maxLines = 1

                            pSize(28)

                            // The hint points the user to the national emblem side of the card,
                            // where the expiry date is printed.
                            hint = "请查看身份证国徽面"

                            rightDrawable(R.mipmap.icon_next,14, 22, 10)
                        }.lparams(matchParent, 100.wF){
                            horizontalMargin = 30.wF
                        }
                    }

                    line().lparams(matchParent, 2){
                        leftMargin = 30.wF
                    }

                    verticalLayout {

                        // Bottom block with a fixed height of 368.wF, holding the submit button
                        // and the agreement row on a light background.
                        backgroundColor = "#FAFAFA".color

                        gravity = Gravity.CENTER_HORIZONTAL

                        buttonView {

                            // Submitting only calls owner.complete(); any reading of the fields
                            // above happens in the owner.
                            throttleClicks {
                                owner.complete()
                            }

                            setText("提交审核", 36)


                        }.lparams(690.wF, 88.wF){
                            topMargin = 58.wF

                            bottomMargin = 24.wF
                        }

                        horizontalLayout {

                            gravity = Gravity.CENTER

                            cv=CheckView {
                                setImageResources(R.mipmap.check_ok, R.mipmap.check_no)
                                // Checked by default, so a user who never taps the box submits
                                // with it still checked; each tap runs toggle, moving checked to
                                // unchecked and back.
                                isChecked = true
                                throttleClicks {
                                    toggle()
                                }
                            }.lparams(30.wF, 30.wF){
                            }

                            Text(24, "#808080", "我已同意").lparams(wrapContent, wrapContent){
                                leftMargin = 10.wF
                            }

                            // Each agreement title is its own tappable Text, so the two links open
                            // different screens through their own owner methods.
                            Text(24, "#00BAFF", "《示例平台卖家服务协议》"){
                                throttleClicks {
                                    owner.goSellerServiceAgreement()
                                }
                            }.lparams(wrapContent, wrapContent)

                            // Second link, placed right after the first in the same centred
                            // horizontal row with no margin between them.
                            Text(24, "#00BAFF", "《消费者保障服务协议》"){
                                throttleClicks {
                                    owner.goConsumerAgreement()
                                }
                            }.lparams(wrapContent, wrapContent)

                        }
                        
                    }.lparams(matchParent, 368.wF)

                }.lparams(matchParent, matchParent)
            }.lparams(matchParent, matchParent)

        }
    }
}
