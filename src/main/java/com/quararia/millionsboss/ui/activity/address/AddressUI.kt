/*
 * Builds one fixed-size address card with Anko and keeps its text, check and action views in
 * lateinit fields so callers can fill them and attach listeners. Those fields are assigned only
 * inside createView, so reading any of them before the view is built throws. The card is a
 * FrameLayout-style container, so its rows do not stack: each is placed by its own top margin or
 * bottom gravity. Every size is a design unit multiplied by wProportion.
 */
package com.quararia.millionsboss.ui.activity.address

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.CheckView

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.custom.ankoView

class AddressUI : AnkoComponent<Context>{

    lateinit var cv:CheckView
    lateinit var tvAddress:TextView
    lateinit var tvName:TextView
    lateinit var tvPhone:TextView
    lateinit var llcv:LinearLayout
    lateinit var tvIsDefault:ButtonView
    lateinit var tvBJ:TextView
    lateinit var tvSc:TextView

    override fun createView(ui: AnkoContext<Context>): CardView =  with(ui) {

        cardView {
            // The card is 690 by 250 design units. For example, with wProportion at 1.5 it
            // measures 1035 by 375 pixels, less 45 pixels of margin on each side.
            layoutParams = FrameLayout.LayoutParams((wProportion * 690) .toInt(),(wProportion * 250).toInt()).apply {
                horizontalMargin = (wProportion * 30) .toInt()
                topMargin = (wProportion * 20).toInt()
            }

            linearLayout{
                gravity = Gravity.CENTER_VERTICAL
                orientation = LinearLayout.HORIZONTAL

                tvName = this.Text(32,"#303133"){}

                tvPhone = this.Text(32,"#303133"){
                    leftPadding = (wProportion * 22).toInt()
                }

                // The ButtonView is built inline and then stored through also, so tvIsDefault
                // points at the same view that has the layout params.
                ankoView({ ButtonView(it) }, theme = 0){
                    setText("默认", 20, 5)
                }.lparams(width = (wProportion * 56).toInt(),height = (wProportion * 26).toInt()){
                    leftMargin = (wProportion * 16).toInt()
                }.also{
                    tvIsDefault = it
                }

            }.lparams(width = wrapContent,height = wrapContent){
                leftMargin = (wProportion * 30).toInt()
                topMargin = (wProportion * 26).toInt()
            }

            // Children of the card overlap unless offset, so the address is pushed down 80 units
            // to sit below the name row, which starts at 26.
            tvAddress = this.Text(24,"#606266"){}.lparams(width = wrapContent,height = wrapContent){
                leftMargin = (wProportion * 30).toInt()
                topMargin = (wProportion * 80).toInt()
            }

            // The divider is always 1 pixel high and is not scaled. Its top margin of 170 units
            // sets where it falls.
            this.line().lparams(width = matchParent,height = 1) {
                horizontalMargin = (wProportion * 30) .toInt()
                topMargin = (wProportion * 170).toInt()
            }


            linearLayout{
                gravity = Gravity.CENTER_VERTICAL
                orientation = LinearLayout.HORIZONTAL

                cv = ankoView({ CheckView(it) }, theme = 0) {
                    setImageResources(R.mipmap.check_ok, R.mipmap.check_no)
                }.lparams(width = (wProportion * 40).toInt(),height = (wProportion * 40).toInt())

                this.Text(24,"#303133","默认地址"){}.lparams(width = wrapContent,height = wrapContent){
                    leftMargin = (wProportion * 12).toInt()
                }

            }.lparams(width = wrapContent,height = (wProportion * 78).toInt()){
                leftMargin = (wProportion * 30) .toInt()
                gravity = Gravity.BOTTOM
            }.also {
                // Keeping the whole row in llcv lets the check and its label be reached as a
                // single view.
                llcv = it
            }

            linearLayout{
                gravity = Gravity.CENTER_VERTICAL
                orientation = LinearLayout.HORIZONTAL

                tvBJ = this.Text(24,"#303133","编辑"){
                    leftDrawable(R.mipmap.address_bianji,40,40,10)
                }.lparams(width = wrapContent,height = wrapContent)

                tvSc = this.Text(24,"#303133","删除"){
                    leftDrawable(R.mipmap.address_delete,40,40,10)
                }.lparams(width = wrapContent,height = wrapContent){
                    leftMargin = (wProportion * 28).toInt()
                }
            }.lparams(width = wrapContent,height = (wProportion * 78).toInt()){
                rightMargin = (wProportion * 30) .toInt()
                // END combined with BOTTOM pins the edit and delete row to the lower right. It
                // lines up with the check row on the left because both rows share the same height.
                gravity = Gravity.END or Gravity.BOTTOM
            }


        }
    }


}
