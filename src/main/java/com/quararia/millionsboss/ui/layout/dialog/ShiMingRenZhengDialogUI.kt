/*
 * Builds in code the identity-verification prompt dialog, which says verification must come first
 * and offers a button. An outer vertical layout centres a fixed-size white card and a close button
 * beneath it. The card stacks a title, the prompt, the confirm ButtonView and a note on the user's
 * current status. Each size is a design value times wProportion. bvOk and ivClose are kept so the
 * caller can attach click handling once createView has run.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.setShape
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class ShiMingRenZhengDialogUI : AnkoComponent<Context> {
    /**
     * These are lateinit and assigned inside createView, so reading them before then throws.
     */
    lateinit var bvOk: ButtonView
    lateinit var ivClose: View

    override fun createView(ui: AnkoContext<Context>) = with(ui){
        verticalLayout {
            lparams(matchParent, wrapContent)
            // CENTER keeps both the card and the close button centred horizontally in the
            // full-width layout.
            gravity = Gravity.CENTER
            verticalLayout {
                gravity = Gravity.CENTER_HORIZONTAL
                this.setShape("#ffffff", 20 * wProportion)
                Text(34, "#333333", "实名认证", isBold = true).lparams{
                    topMargin = (84 * wProportion).toInt()
                }

                Text(24, "#333333", "直播开通需要先通过实名认证\n是否马上进行认证？").lparams{
                    topMargin = (24 * wProportion).toInt()
                }

                // A theme of 0 tells ankoView to use the current context without a theme wrapper.
                bvOk = ankoView({ ButtonView(it) }, 0) {
                    setText("去认证", 34)
                }.lparams((280 * wProportion).toInt(), (80 * wProportion).toInt()){
                    topMargin = (52 * wProportion).toInt()
                }

                Text(24, "#A3A3A3", "您当前身份为注册用户").lparams{
                    topMargin = (30 * wProportion).toInt()
                }

            }.lparams((570 * wProportion).toInt(), (450 * wProportion).toInt())

            ivClose = view {
                this.backgroundResource = R.mipmap.btn_close
            }.lparams((40 * wProportion).toInt(), (40 * wProportion).toInt()){
                // verticalMargin sets both the top and bottom margins, which gives 40 design units
                // of space above and below the close button.
                verticalMargin = (40 * wProportion).toInt()
            }

        }
    }
}
