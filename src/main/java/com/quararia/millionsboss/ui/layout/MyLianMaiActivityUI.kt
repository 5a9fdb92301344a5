/*
 * Builds a room-joining screen with Anko: a toolbar, a divider, two labelled input rows for room
 * number and key, and a join button, stacked top to bottom in one vertical layout. ev1, ev2 and
 * tvOK are assigned only inside createView, so callers must read input or attach clicks after it
 * runs.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.AnkoToolBar
import com.quararia.millionsboss.widget.EditView
import com.quararia.millionsboss.widget.editView

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout

class MyLianMaiActivityUI : AnkoComponent<Any> {

    lateinit var ev1:EditView
    lateinit var ev2:EditView
    lateinit var tvOK:ButtonView

    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {
            backgroundColor= white
            ankoView({ AnkoToolBar(it).apply { layoutParams=ViewGroup.LayoutParams(matchParent,dip(48)) } },0){
                title = "连麦房间"
            }
            // The divider height of 20 is raw pixels and does not scale with wProportion like the
            // other sizes, while its bottom margin does scale.
            line().lparams(matchParent,20){
                bottomMargin=(wProportion*40).toInt()
            }
            ev1=editView("房间号","请输入房间号"){  }
            ev2=editView("秘钥","请输入房间秘钥"){  }
            tvOK= ankoView({ ButtonView(it) },0){
                setText("加入连麦",34,0)
            }.lparams((wProportion*490).toInt(),(wProportion*80).toInt()){
                topMargin=(wProportion*50).toInt()
                // In these LinearLayout params, gravity centers the button horizontally inside the
                // vertical layout; its 490 by 80 size scales by wProportion.
                gravity=Gravity.CENTER_HORIZONTAL
            }
        }
    }
}
