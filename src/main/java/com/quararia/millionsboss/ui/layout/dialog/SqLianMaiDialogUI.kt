/*
 * Builds the layout for a white dialog that sends a request to link mics with the host. The dialog
 * holds a title, a hint text and two buttons, placed inside an inner RelativeLayout of fixed
 * height. The fields bv1, bv2 and hint are assigned only while createView runs, so callers must
 * build the view first and only then wire clicks or change the hint.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView

import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.w

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.wrapContent

class SqLianMaiDialogUI : AnkoComponent<Context> {

    /**
     * Reading bv1, bv2 or hint before createView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bv1: ButtonView
    lateinit var bv2: ButtonView
    lateinit var hint: TextView

    override fun createView(ui: AnkoContext<Context>): RelativeLayout = with(ui) {
        relativeLayout {
            // The outer height is wrap content, so the inner block of 400.w sets the height of the
            // dialog.
            layoutParams= RelativeLayout.LayoutParams(matchParent, wrapContent)
            backgroundColor=white
            relativeLayout {
                Text(32,"#4d4d4d","申请连麦").lparams{
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                    topMargin=26.w

                }
                hint=Text(28,"#303133","将向主播发送连麦申请，对方同意后可进行连麦").lparams{
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                    // This sits 158.w below the top of the inner block, well under the title at
                    // 26.w, which leaves space between the two.
                    topMargin=158.w
                }

                // In Anko, a theme argument of 0 applies no extra theme to the ButtonView.
                bv1=ankoView({ ButtonView(it) }, 0){
                    setText("取消",34,3)
                }.lparams(336.w,80.w){
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    bottomMargin=36.w
                    leftMargin =30.w
                }
                // This button is aligned right with a 30.w right margin, which mirrors the cancel
                // button on the left.
                bv2=ankoView({ ButtonView(it) }, 0){
                    setText("发送申请",34,2)
                }.lparams(336.w,80.w){
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    bottomMargin=36.w
                    rightMargin=30.w
                }
            }.lparams(matchParent,400.w)
        }
    }
}
