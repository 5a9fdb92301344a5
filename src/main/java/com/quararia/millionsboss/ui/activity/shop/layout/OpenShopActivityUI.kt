/*
 * Builds with Anko the store basic-information form: a toolbar, a warning banner, a name input
 * row, three tappable selection rows, a hint line and a bottom button, all stacked in one white
 * vertical layout. Clicks on the selection rows and the button are passed to methods on the owning
 * OpenShopActivity. The public fields hold the name input and the value and hint views, so the
 * activity can read the entered name and write chosen values and hint text back. Those fields are
 * assigned only while createView runs, so it must run before the activity reads them.
 */
package com.quararia.millionsboss.ui.activity.shop.layout

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.shop.activity.OpenShopActivity
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.pSize
import com.quararia.millionsboss.utils.rightDrawable
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.AnkoToolBar

import czh.fast.lib.utils.textCursorDrawable

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class OpenShopActivityUI : AnkoComponent<OpenShopActivity> {
    /**
     * Assigned only inside createView, so reading any of these lateinit fields earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvStoreType: TextView
    lateinit var tvIndustry: TextView
    lateinit var tvCategory: TextView
    lateinit var tvHint: TextView
    lateinit var et: EditText

    /**
     * with(ui) makes the AnkoContext the receiver, so owner in the click handlers below is the
     * OpenShopActivity this view is built for, and the root verticalLayout is what gets returned.
     */
    override fun createView(ui: AnkoContext<OpenShopActivity>): View = with(ui) {
        verticalLayout {
            backgroundColor = white
            ankoView({ AnkoToolBar(it) }, theme = 0) {
                layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                title = "店铺基本信息"
            }
            // Banner warning that the store name and main category cannot be changed once review
            // has passed, shown on a pale fill across the full width.
            Text(28, "#EE9239", "店铺名称和主营类目审核通过后无法修改"){
                gravity = Gravity.CENTER_VERTICAL
                backgroundColor = "#FEF0DA".getColor()
                leftPadding = 30.wProportion()
            }.lparams(width = matchParent, height = 56.wProportion())
            linearLayout {
                orientation = LinearLayout.HORIZONTAL
                // Each row is 100.wProportion() tall; the label takes a fixed 170.wProportion()
                // width and the matchParent field fills the remaining width of the horizontal row.
                lparams(width = matchParent, height = 100.wProportion())
                // The gravity set in this lparams block centres the wrapContent label vertically
                // within the taller row.
                Text(28, "#4C4C4C", "店铺名称", isBold = true).lparams(width = 170.wProportion(), height = wrapContent){
                    leftMargin = 30.wProportion()
                    gravity = Gravity.CENTER_VERTICAL
                }
                // Kept in et so the activity can read the typed name; background is cleared so the
                // default EditText underline is not drawn and only the divider below separates
                // rows.
                et = editText {
                    horizontalPadding = 30.wProportion()
                    maxLines = 1
                    pSize(28)
                    hint = "请输入店铺名称"
                    gravity  = Gravity.CENTER_VERTICAL
                    background = null
                    //设置光标样式
                    textCursorDrawable(R.drawable.bg_shape_cursor)
                }.lparams(width = matchParent, height = 100.wProportion()){
                    horizontalMargin = 30.wProportion()
                }
            }

            // Height 2 here is raw pixels, not scaled, and only the left side is inset, so the
            // divider runs to the right edge.
            line().lparams(width = matchParent, height = 2){
                leftMargin = 30.wProportion()
            }

            linearLayout {
                orientation = LinearLayout.HORIZONTAL
                // The handler is on the whole row, so tapping either the label or the value calls
                // owner.getStoreType_2().
                throttleClicks {
                    owner.getStoreType_2()
                }
                lparams(width = matchParent, height = 100.wProportion())
                Text(28, "#4C4C4C", "店铺类型", isBold = true).lparams(width = 170.wProportion(), height = wrapContent){
                    leftMargin = 30.wProportion()
                    gravity = Gravity.CENTER_VERTICAL
                }
                // A plain TextView rather than an input, so its hint shows until the activity
                // assigns text through tvStoreType.
                tvStoreType = textView{
                    horizontalPadding = 30.wProportion()
                    maxLines = 1
                    pSize(28)
                    hint = "请选择"
                    // The same rightDrawable arguments are used in all three selection rows, so
                    // their arrow icons match.
                    rightDrawable(R.mipmap.icon_next,
                        14,
                        22,
                        10)
                    gravity  = Gravity.CENTER_VERTICAL
                    background = null
                }.lparams(width = matchParent, height = 100.wProportion()){
                    horizontalMargin = 30.wProportion()
                }
            }

            line().lparams(width = matchParent, height = 2){
                leftMargin = 30.wProportion()
            }

            linearLayout {
                // Same row pattern as the store type row; a tap anywhere on it calls
                // owner.getIndustry(), and the result belongs in tvIndustry.
                throttleClicks {
                    owner.getIndustry()
                }
                orientation = LinearLayout.HORIZONTAL
                lparams(width = matchParent, height = 100.wProportion())
                Text(28, "#4C4C4C", "所属行业", isBold = true).lparams(width = 170.wProportion(), height = wrapContent){
                    leftMargin = 30.wProportion()
                    gravity = Gravity.CENTER_VERTICAL
                }
                tvIndustry = textView{
                    horizontalPadding = 30.wProportion()
                    maxLines = 1
                    pSize(28)
                    hint = "请选择"
                    rightDrawable(R.mipmap.icon_next,
                        14,
                        22,
                        10)
                    gravity  = Gravity.CENTER_VERTICAL
                    background = null
                }.lparams(width = matchParent, height = 100.wProportion()){
                    horizontalMargin = 30.wProportion()
                }
            }

            line().lparams(width = matchParent, height = 2){
                leftMargin = 30.wProportion()
            }

            linearLayout {
                // Same row pattern again; a tap calls owner.getCategory(), and the chosen value
                // belongs in tvCategory.
                throttleClicks {
                    owner.getCategory()
                }
                orientation = LinearLayout.HORIZONTAL
                lparams(width = matchParent, height = 100.wProportion())
                Text(28, "#4C4C4C", "主营类目", isBold = true).lparams(width = 170.wProportion(), height = wrapContent){
                    leftMargin = 30.wProportion()
                    gravity = Gravity.CENTER_VERTICAL
                }
                tvCategory = textView{
                    horizontalPadding = 30.wProportion()
                    maxLines = 1
                    pSize(28)
                    hint = "请选择"
                    rightDrawable(R.mipmap.icon_next,
                        14,
                        22,
                        10)
                    gravity  = Gravity.CENTER_VERTICAL
                    background = null
                }.lparams(width = matchParent, height = 100.wProportion()){
                    horizontalMargin = 30.wProportion()
                }
            }

            line().lparams(width = matchParent, height = 2){
                leftMargin = 30.wProportion()
            }

            // Created with no text, only size 24 and grey colour, so nothing shows here until the
            // activity sets text through tvHint; the bottom padding leaves space above the button.
            tvHint = Text(24, "#999999") {
                topPadding = 10.wProportion()
                bottomPadding = 40.wProportion()
            }.lparams(width = wrapContent, height = wrapContent) {
                horizontalMargin = 30.wProportion()
            }

            // The button's click calls owner.complete(), and setText gives it its label at size
            // 34.
            ankoView({ ButtonView(it) }, theme = 0) {
                throttleClicks {
                    owner.complete()
                }
                setText("前往填写资料", 34)
            }.lparams(width = 690.wProportion(), height = 88.wProportion()){
                // Layout gravity centres the 690.wProportion() wide button horizontally inside the
                // vertical parent.
                gravity = Gravity.CENTER_HORIZONTAL
            }
        }
    }
}
