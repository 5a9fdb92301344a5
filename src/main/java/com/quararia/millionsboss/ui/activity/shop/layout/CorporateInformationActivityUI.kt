/*
 * Builds, with the Anko DSL, the form screen where a shop's legal representative uploads both
 * sides of an ID card and enters name, ID number, document term, expiry date and phone number
 * before submitting for review. createView stacks a toolbar, a spacer and a nested scroll view
 * holding two image pickers, a column of labelled rows separated by dividers, and a footer with
 * the submit button and agreement checkbox. The widgets the activity needs later are stored in
 * lateinit fields while the tree is built, so they can only be read after createView has run. The
 * term row, the expiry row, the submit button and the two agreement links call back into the
 * owning activity through throttleClicks. Nearly every size is a design unit multiplied by
 * wProportion and truncated with toInt.
 */
package com.quararia.millionsboss.ui.activity.shop.layout

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.shop.activity.CorporateInformationActivity
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.goConsumerAgreement
import com.quararia.millionsboss.utils.goSellerServiceAgreement
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.pSize
import com.quararia.millionsboss.utils.rightDrawable
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.typePhone
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.AnkoToolBar
import com.quararia.millionsboss.widget.CheckView
import com.quararia.millionsboss.widget.ImageSubmissionView

import czh.fast.lib.utils.textCursorDrawable

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.support.v4.nestedScrollView
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

@Suppress("DEPRECATION", "UNCHECKED_CAST")
class CorporateInformationActivityUI : AnkoComponent<CorporateInformationActivity> {

		/**
		 * isv1 and isv2 hold the pickers for the portrait side and the emblem side of the ID card.
		 * Reading any of these lateinit fields before createView assigns it throws
		 * UninitializedPropertyAccessException.
		 */
		lateinit var isv1: ImageSubmissionView
		lateinit var isv2: ImageSubmissionView
		/**
		 * et1 holds the name input, et2 the ID number input and et3 the phone input, so the
		 * activity can read their text.
		 */
		lateinit var et1: EditText
		lateinit var et2: EditText
		/**
		 * tvtermType starts as "固定期限有效". The row that contains it calls owner.getQx when clicked.
		 */
		lateinit var tvtermType: TextView
		/**
		 * tv3 has only a hint and no text, so its text stays empty until something sets it. The
		 * row that contains it calls owner.chooseTime when clicked.
		 */
		lateinit var tv3: TextView
		lateinit var et3: EditText
		/**
		 * cv is the agreement checkbox in the footer. It starts checked and flips on each click.
		 */
		lateinit var cv:CheckView
		override fun createView(ui: AnkoContext<CorporateInformationActivity>): View = with(ui) {

			verticalLayout {

				// The toolbar height is 48 dp through dip. Unlike the rest of the screen, it is
				// not scaled by wProportion.
				ankoView({ AnkoToolBar(it) }, 0) {
					layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))

					title = "填写法人信息"
				}

				// This spacer is 20 design units tall. For example, if wProportion were 1.5, it
				// would be (20 * 1.5).toInt() = 30 px.
				line(textColor = "#fafafa").apply {
					layoutParams = LinearLayout.LayoutParams(matchParent, (20 * wProportion).toInt())
				}

				nestedScrollView {
					verticalLayout {
						Text(content = "请上传身份证头像面", textsize = 28, colorString = "#303133").apply {
							layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent)
									.apply {
										leftMargin = (26 * wProportion).toInt()
										topMargin = (20 * wProportion).toInt()
									}
						}
						// The theme argument 0 applies no extra theme. demonstrate gives the
						// picker the sample image for the portrait side. The apply block runs
						// after ankoView returns, so the layout params set there replace any
						// defaults.
						isv1 = ankoView({ ImageSubmissionView(it) }, 0) {
							demonstrate = R.mipmap.demonstrate_sfztx
						}.apply {
							layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
								topMargin = (40 * wProportion).toInt()
							}
						}
						Text(content = "请上传身份证国徽面", textsize = 28, colorString = "#303133").apply {
							layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent)
									.apply {
										leftMargin = (26 * wProportion).toInt()
										topMargin = (60 * wProportion).toInt()
									}
						}
						isv2 = ankoView({ ImageSubmissionView(it) }, 0) {
							demonstrate = R.mipmap.demonstrate_sfzgh
						}.apply {
							layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
								topMargin = (40 * wProportion).toInt()
							}
						}

						// Divider heights are a raw 2 px and are not scaled. Full-width dividers
						// frame the image section, while the row dividers below are inset 30 units
						// on the left.
						line().apply {
							layoutParams = LinearLayout.LayoutParams(matchParent, 2).apply {
								topMargin = (40 * wProportion).toInt()
							}
						}

						// Each form row is 100 units tall. Its label has a fixed width of 170
						// units and a left margin of 30, so the inputs line up in one column
						// across all rows.
						linearLayout {
							orientation = LinearLayout.HORIZONTAL
							layoutParams = LinearLayout.LayoutParams(matchParent, (100 * wProportion).toInt())
							Text(content = "法人姓名", textsize = 28, colorString = "#4C4C4C",
									isBold = true).apply {
								layoutParams = LinearLayout.LayoutParams((170 * wProportion).toInt(), wrapContent).apply {
									leftMargin = (30 * wProportion).toInt()
									gravity= Gravity.CENTER_VERTICAL
								}
							}
							// background = null removes the EditText's default underline, leaving
							// the divider lines as the only separators. maxLines = 1 keeps each
							// entry to one line.
							et1 = editText {
								horizontalPadding = (wProportion * 30).toInt()
								maxLines = 1
								pSize(28)
								hint = "请输入姓名"
								gravity = Gravity.CENTER_VERTICAL
								background = null
								textCursorDrawable(R.drawable.bg_shape_cursor)

							}.apply {
								// The input gets a 30-unit margin on both sides, and its height
								// matches the row at 100 units.
								layoutParams = LinearLayout.LayoutParams(matchParent, (100 * wProportion).toInt())
										.apply {
											horizontalMargin = (30 * wProportion).toInt()
										}
							}
						}

						line().apply {
							layoutParams = LinearLayout.LayoutParams(matchParent, 2).apply {
								leftMargin = (30 * wProportion).toInt()
							}
						}

						linearLayout {
							orientation = LinearLayout.HORIZONTAL
							layoutParams = LinearLayout.LayoutParams(matchParent, (100 * wProportion).toInt())
							Text(content = "身份证号", textsize = 28, colorString = "#4C4C4C",
									isBold = true).apply {
								layoutParams = LinearLayout.LayoutParams((170 * wProportion).toInt(), wrapContent).apply {
									leftMargin = (30 * wProportion).toInt()
									gravity= Gravity.CENTER_VERTICAL
								}
							}
							et2 = editText {
								horizontalPadding = (wProportion * 30).toInt()
								maxLines = 1
								pSize(28)
								hint = "请输入身份证号"
								gravity = Gravity.CENTER_VERTICAL
								background = null
								textCursorDrawable(R.drawable.bg_shape_cursor)

							}.apply {
								layoutParams = LinearLayout.LayoutParams(matchParent, (100 * wProportion).toInt())
										.apply {
											horizontalMargin = (30 * wProportion).toInt()
										}
							}
						}

						line().apply {
							layoutParams = LinearLayout.LayoutParams(matchParent, 2).apply {
								leftMargin = (30 * wProportion).toInt()
							}
						}

						linearLayout {
							// The whole row is the click target, not just the text, and owner is
							// the activity passed in through AnkoContext.
							throttleClicks { owner.getQx() }
							orientation = LinearLayout.HORIZONTAL
							layoutParams = LinearLayout.LayoutParams(matchParent, (100 * wProportion).toInt())
							Text(content = "证件期限", textsize = 28, colorString = "#4C4C4C",
									isBold = true).apply {
								layoutParams = LinearLayout.LayoutParams((170 * wProportion).toInt(), wrapContent).apply {
									leftMargin = (30 * wProportion).toInt()
									gravity= Gravity.CENTER_VERTICAL
								}
							}
							tvtermType = textView {
								horizontalPadding = (wProportion * 30).toInt()
								maxLines = 1
								pSize(28)
								text = "固定期限有效"
								// rightDrawable draws the icon_next arrow on the right. Its
								// numeric arguments are passed through as they stand.
								rightDrawable(R.mipmap.icon_next, 14, 22, 10)
								gravity = Gravity.CENTER_VERTICAL
								background = null

							}.apply {
								layoutParams = LinearLayout.LayoutParams(matchParent, (100 * wProportion).toInt())
										.apply {
											horizontalMargin = (30 * wProportion).toInt()
										}
							}
						}

						line().apply {
							layoutParams = LinearLayout.LayoutParams(matchParent, 2).apply {
								leftMargin = (30 * wProportion).toInt()
							}
						}

						linearLayout {
							// This row mirrors the term row, but its click goes to
							// owner.chooseTime instead.
							throttleClicks { owner.chooseTime() }
							orientation = LinearLayout.HORIZONTAL
							layoutParams = LinearLayout.LayoutParams(matchParent, (100 * wProportion).toInt())
							Text(content = "有效期限至", textsize = 28, colorString = "#4C4C4C",
									isBold = true).apply {
								layoutParams = LinearLayout.LayoutParams((170 * wProportion).toInt(), wrapContent).apply {
									leftMargin = (30 * wProportion).toInt()
									gravity= Gravity.CENTER_VERTICAL
								}
							}
							tv3 = textView {
								horizontalPadding = (wProportion * 30).toInt()
								maxLines = 1
								pSize(28)
								// The hint stays visible as long as tv3 has no text.
								hint = "请查看身份证国徽面"
								rightDrawable(R.mipmap.icon_next, 14, 22, 10)
								gravity = Gravity.CENTER_VERTICAL
								background = null

							}.apply {
								layoutParams = LinearLayout.LayoutParams(matchParent, (100 * wProportion).toInt())
										.apply {
											horizontalMargin = (30 * wProportion).toInt()
										}
							}
						}

						line().apply {
							layoutParams = LinearLayout.LayoutParams(matchParent, 2).apply {
								leftMargin = (30 * wProportion).toInt()
							}
						}

						linearLayout {
							orientation = LinearLayout.HORIZONTAL
							layoutParams = LinearLayout.LayoutParams(matchParent, (100 * wProportion).toInt())
							Text(content = "联系电话", textsize = 28, colorString = "#4C4C4C",
									isBold = true).apply {
								layoutParams = LinearLayout.LayoutParams((170 * wProportion).toInt(), wrapContent).apply {
									leftMargin = (30 * wProportion).toInt()
									gravity= Gravity.CENTER_VERTICAL
								}
							}
							et3 = editText {
								horizontalPadding = (wProportion * 30).toInt()
								maxLines = 1
								pSize(28)
								hint = "请输入联系电话"
								// typePhone is applied only to the phone input. The name and ID
								// inputs keep the default input type.
								typePhone()
								gravity = Gravity.CENTER_VERTICAL
								background = null
								textCursorDrawable(R.drawable.bg_shape_cursor)

							}.apply {
								layoutParams = LinearLayout.LayoutParams(matchParent, (100 * wProportion).toInt())
										.apply {
											horizontalMargin = (30 * wProportion).toInt()
										}
							}
						}

						line().apply {
							layoutParams = LinearLayout.LayoutParams(matchParent, 2).apply {
								leftMargin = (30 * wProportion).toInt()
							}
						}

						// The footer block has a fixed height of 368 units on a #FAFAFA
						// background. It holds the button and the agreement line, centred
						// horizontally.
						verticalLayout {
							backgroundColor = getColor("#FAFAFA")
							gravity = Gravity.CENTER_HORIZONTAL
							ankoView({ ButtonView(it) }, 0) {
								// Submitting goes through owner.complete.
								throttleClicks { owner.complete() }
								setText("提交审核", 36)
							}.apply {
								// The button is 690 by 88 units, with margins of 58 units above
								// and 24 below. For example, with wProportion 0.5 it is 345 by 44
								// px.
								layoutParams = LinearLayout.LayoutParams((wProportion * 690).toInt(), (wProportion * 88).toInt())
										.apply {
											topMargin = (58 * wProportion).toInt()
											bottomMargin = (24 * wProportion).toInt()
										}
							}

							horizontalLayout {
								gravity = Gravity.CENTER
								cv = ankoView({ CheckView(it) }, 0) {
									setImageResources(R.mipmap.check_ok, R.mipmap.check_no)
									// Because setChecked(true) is called at build time, the
									// agreement starts accepted. The click handler only toggles
									// the box.
									setChecked(true)
									throttleClicks { this.toggle() }
								}.apply {
									layoutParams = LinearLayout.LayoutParams((wProportion * 30).toInt(), (wProportion * 30).toInt())
								}

								Text(content = "我已同意", textsize = 24, colorString = "#808080").apply {
									layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent)
											.apply {
												leftMargin = (wProportion * 10).toInt()
											}
								}
								// Each agreement title is its own clickable Text that opens its
								// page through an extension called on owner. The plain "我已同意" text
								// before them has no click handler.
								Text(content = "《万商之家卖家服务协议》", textsize = 24, colorString = "#00BAFF") {
									throttleClicks { owner.goSellerServiceAgreement() }
								}.apply {
									layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent)
								}

								Text(content = "《消费者保障服务协议》", textsize = 24, colorString = "#00BAFF") {
									throttleClicks { owner.goConsumerAgreement() }
								}.apply {
									layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent)
								}
							}
						}.apply {
							layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 368).toInt())

						}

					}.apply {
						// NestedScrollView is a FrameLayout subclass, so its single child takes
						// FrameLayout.LayoutParams.
						layoutParams = FrameLayout.LayoutParams(matchParent, matchParent)
					}
				}.apply {
					// The scroll view is the last child of the outer vertical layout. With
					// matchParent height it takes the space left below the toolbar and spacer.
					layoutParams = LinearLayout.LayoutParams(matchParent, matchParent)
				}

			}
		}
	}
