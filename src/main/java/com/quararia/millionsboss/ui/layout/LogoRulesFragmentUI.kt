/*
 * Builds the logo upload rules popup with the Anko DSL: a white card holding a centred title and
 * four numbered rules, with a close icon underneath. Every size is a design value multiplied by
 * wProportion. The caller reads ivClose after createView to attach its close action.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.view.Gravity
import android.widget.ImageView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.black
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.Text

import czh.fast.lib.utils.changeAlpha
import czh.fast.lib.utils.setShape

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

class LogoRulesFragmentUI : AnkoComponent<Context> {
    /**
     * Assigned only inside createView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ivClose: ImageView

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        frameLayout {
            verticalLayout {
                gravity = Gravity.CENTER_HORIZONTAL
                verticalLayout {
                    // The second argument is scaled by wProportion, like every other dimension in
                    // this layout.
                    setShape("#ffffff", wProportion * 18)

                    Text(36, "#000000", "logo上传规则", false, true).lparams(wrapContent,wrapContent){
                        gravity = Gravity.CENTER_HORIZONTAL
                        topMargin = (wProportion * 44).toInt()
                    }

                    Text(24, "#000000") {
                        gravity = Gravity.START
                        textColor = black.changeAlpha(0.5f)
                        // appendLine goes only between items, so each rule starts on its own line
                        // and no blank line trails the last one.
                        text = buildString {
                            append("1、请按照要求上传一张1:1的店铺logo图。图片最好带有明显的识别度，不得使用未经授权的品牌logo")
                            appendLine()
                            append("2、文字logo必须与店铺名称相符")
                            appendLine()
                            append("3、logo中不得含有广告语、二维码、网址或任何联系方式")
                            appendLine()
                            append("4、不得出现今日头条或第三方平台的logo")
                        }
                    }.lparams{
                        leftMargin = (wProportion * 40).toInt()
                        rightMargin = (wProportion * 38).toInt()
                        topMargin = (wProportion * 44).toInt()
                    }
                }.lparams{
                    // The card has a fixed size rather than wrap_content, so the title and rules
                    // must fit within 454 scaled units of height.
                    width = (wProportion * 650).toInt()
                    height = (wProportion * 454).toInt()
                }

                ivClose = imageView(R.mipmap.btn_close) {
                    // Padding of 30 on every side of a 100-unit box leaves 40 units for the icon.
                    // For example, with wProportion 1.0 the view is 100 px and the image area is
                    // 40 px, which keeps the tap target larger than the drawn icon.
                    setPadding((wProportion * 30).toInt(),(wProportion * 30).toInt(),(wProportion * 30).toInt(),(wProportion * 30).toInt())
                }.lparams{
                    width = (wProportion * 100).toInt()
                    // Copying width keeps the button square, so this must follow the width
                    // assignment.
                    height = width
                    // Sets both top and bottom margins to 40 scaled units, spacing the icon away
                    // from the card.
                    verticalMargin = (wProportion * 40).toInt()
                }
            }.lparams(matchParent,wrapContent)
        }
    }
}
