/*
 * Builds, with Anko, a bottom-anchored payment panel: a header with a title and a close action, a
 * grey box showing a coin amount and a price, two selectable payment rows each ending in a
 * CheckView, and a confirm ButtonView. Views the activity needs later are kept in lateinit
 * properties that are only assigned while createView runs. The layout attaches click handling only
 * to the close text; the rows, checks and button get none here.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.GiftCzfsActivity
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.px
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.widget.CheckView
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class GiftCzfsActivityUI: AnkoComponent<GiftCzfsActivity> {
	/**
	 * Each lateinit view is set inside createView, so reading one before the view is built throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var rlWx: RelativeLayout
	lateinit var rlZfb: RelativeLayout
	lateinit var cvWx: CheckView
	lateinit var cvZfb: CheckView
	lateinit var tvOk: ButtonView
	lateinit var tvJinBi: TextView
	lateinit var tvRmb: TextView
	override fun createView(ui: AnkoContext<GiftCzfsActivity>): View = with(ui) {
		relativeLayout {
			// The root is fixed at 750.px wide and wraps its height, so its height comes from the
			// 766.px inner panel.
			layoutParams = RelativeLayout.LayoutParams(750.px, RelativeLayout.LayoutParams.WRAP_CONTENT)
			verticalLayout {
				backgroundColor = white
				relativeLayout{
					Text(32, "#4D4D4D", "确认付款").lparams{
						centerVertically()
						leftMargin = 30.px
					}
					Text(32, "#4D4D4D", "关闭"){
						gravity = Gravity.CENTER
						horizontalPadding = 30.px
						throttleClicks {
							// Closing goes through owner.onBackPressed, so dismissal follows the
							// activity's own back handling.
							owner.onBackPressed()
						}
					}.lparams(width = wrapContent, height = matchParent){
						alignParentRight()
					}
				}.lparams(width = 750.px, height = 98.px)
				line().lparams(width = matchParent, height = 2)
				verticalLayout {
					backgroundColor = getColor("#FAFAFA")
					// Both amount texts are kept as properties so their text can be replaced after
					// the layout is built.
					tvJinBi = Text(24, "#4D4D4D", "70金币").lparams{
						gravity = Gravity.CENTER_HORIZONTAL
						topMargin = 40.px
					}
					tvRmb = Text(36, "#4D4D4D", "¥1.00", isBold = true).lparams {
						gravity = Gravity.CENTER_HORIZONTAL
						topMargin = 20.px
					}
				}.lparams{
					width = 672.px
					height = 220.px
					gravity = Gravity.CENTER_HORIZONTAL
					topMargin = 20.px
				}
				// The whole 120.px row is exposed, not just the check, so a caller can treat the
				// full row as the touch target.
				rlWx = relativeLayout {
					Text(28, "#4D4D4D", "微信支付"){
						centerInParent()
						leftDrawable(R.mipmap.chongzhi_wx, 76, 67, 12)
					}.lparams {
						centerVertically()
						leftMargin = 30.px
					}
					// The two image resources passed to the CheckView are its checked and
					// unchecked pictures.
					cvWx = ankoView({ CheckView(it) }, theme = 0) {
						setImageResources(R.mipmap.check_ok, R.mipmap.check_no)
					}.lparams(40.px, 40.px) {
						alignParentRight()
						rightMargin = 30.px
						centerVertically()
					}
				}.lparams(width = matchParent, height = 120.px)
				line("#fafafa").lparams(width = matchParent, height = 2.px) {
					leftMargin = 30.px
				}
				rlZfb = relativeLayout {
					Text(28, "#4D4D4D", "支付宝"){
						centerInParent()
						leftDrawable(R.mipmap.chongzhi_zfb, 76, 76, 12)
					}.lparams {
						centerVertically()
						leftMargin = 30.px
					}
					cvZfb = ankoView({ CheckView(it) }, theme = 0) {
						setImageResources(R.mipmap.check_ok, R.mipmap.check_no)
					}.lparams(40.px, 40.px) {
						alignParentRight()
						rightMargin = 30.px
						centerVertically()
					}
				}.lparams(width = matchParent, height = 120.px){
					horizontalMargin = 12.px
				}
				line("#fafafa").lparams(width = matchParent, height = 2.px) {
					leftMargin = 30.px
				}
				tvOk = ankoView({ ButtonView(it) }, theme = 0) {
					setText("确认付款", 34)
				}.lparams{
					width = 690.px
					height = 88.px
					topMargin = 58.px
					gravity = Gravity.CENTER_HORIZONTAL
				}
			}.lparams(width = matchParent, height = 766.px) {
				alignParentBottom()
			}
		}
	}
}
