/*
 * Builds a members-only notice dialog: a white rounded card with a bold heading, a two-line
 * message, an action button and a status line, followed by a close icon under the card. bvOk and
 * ivClose are assigned inside createView, so click handlers can be attached only after it runs.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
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

class HuiYuanRenZhengDialogUI : AnkoComponent<Context> {

    lateinit var bvOk: ButtonView
    lateinit var ivClose: View

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        verticalLayout {
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)

            gravity = Gravity.CENTER

            // The card has a fixed 570 by 450 size. Its top margins add up to 84+24+52+30 = 190
            // units and the button takes 80, leaving 180 units for the heights of the three texts.
            verticalLayout {
                gravity = Gravity.CENTER_HORIZONTAL
                setShape("#ffffff", 20 * wProportion)

                Text(34, "#333333", "本服务为会员专享", isBold = true).lparams {
                    topMargin = (84 * wProportion).toInt()
                }

                // The embedded newline splits this message onto two lines.
                Text(24, "#333333", "您还不是平台会员\n暂无使用权限").lparams {
                    topMargin = (24 * wProportion).toInt()
                }

                bvOk = ankoView({ ButtonView(it) }, 0) {
                    setText("成为会员", 34)
                }.lparams(
                    (280 * wProportion).toInt(),
                    (80 * wProportion).toInt()
                ) {
                    topMargin = (52 * wProportion).toInt()
                }

                Text(24, "#A3A3A3", "您当前身份为注册用户").lparams {
                    topMargin = (30 * wProportion).toInt()
                }


            }.lparams(
                (570 * wProportion).toInt(),
                (450 * wProportion).toInt()
            )

            ivClose = view {
                backgroundResource = R.mipmap.btn_close
            }.lparams(
                (40 * wProportion).toInt(),
                (40 * wProportion).toInt()
            ) {
                // Top and bottom margins of 40 each keep the icon spaced from the card and from
                // the dialog's bottom edge.
                verticalMargin = (40 * wProportion).toInt()
            }

        }
    }

}
