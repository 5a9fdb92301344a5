/*
 * Builds the success screen in code with Anko: a toolbar titled with the submission-success text,
 * then a gray panel filling the rest of the screen with an icon and two lines of text centered
 * horizontally. Sizes and margins are design values multiplied by wProportion. bar is assigned
 * inside createView, so it must not be read before the layout has been built.
 */
package com.quararia.millionsboss.ui.activity.shop.layout

import android.view.Gravity
import android.view.ViewGroup
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.black
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.AnkoToolBar
import czh.fast.lib.utils.changeAlpha
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view

class OpenShopSuccessActivityUI :AnkoComponent<Any>{
    lateinit var bar:AnkoToolBar
    override fun createView(ui: AnkoContext<Any>) = ui.run {
        verticalLayout {
            // Keeps a reference to the toolbar so the host screen can configure it once the layout
            // exists.
            bar = ankoView({ AnkoToolBar(it) }, 0) {
                layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                title = "信息提交成功"
            }
            verticalLayout {
                backgroundColor = getColor("#F4F3F3")
                gravity = Gravity.CENTER_HORIZONTAL
                view {
                    backgroundResource = R.mipmap.icon_rzcg
                }.lparams((wProportion * 238).toInt(),(wProportion * 238).toInt()){
                    topMargin = (wProportion * 234).toInt()
                }
                Text(36,"#000000","店铺信息提交成功").lparams{
                    topMargin = (wProportion * 50).toInt()
                }
                // The newline splits the message into two lines.
                Text(28,"#000000","平台将在2个工作日内审核完成\n请耐心等待") {
                    // Replaces the color passed to Text with black at 30 percent opacity, so this
                    // line appears gray.
                    textColor = changeAlpha(black,0.3f)
                    centerInParent()
                }.lparams{
                    topMargin = (wProportion * 50).toInt()
                }
            }.lparams(matchParent,matchParent)

        }
    }
}
