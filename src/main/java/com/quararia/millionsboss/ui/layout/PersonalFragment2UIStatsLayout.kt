/*
 * Adds four equal counter columns to the given LinearLayout, each a centered vertical layout with
 * a bold number TextView above a smaller label. The number TextViews are stored on the shared
 * PersonalFragment2UI so other code can change the counts later. The first two column containers
 * are stored there as well. Call this while _l is being built so the views attach to it.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import androidx.fragment.app.Fragment
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class PersonalFragment2UIStatsLayout(private val context: AnkoContext<Fragment>, private val ui: PersonalFragment2UI) : (_LinearLayout) -> Unit {
    override fun invoke(_l: _LinearLayout) {
        with(_l) {

            verticalLayout {
                gravity = Gravity.CENTER
                // lparams returns the same TextView, so ui keeps the count view, which starts as
                // "0".
                ui.tvguanzhu = Text(32, "#ffffff", "0", isBold = true).lparams(wrapContent, wrapContent)
                Text(20, "#ffffff", "关注").lparams(wrapContent, wrapContent) {
                    // Sets the gap below the number, scaled by wProportion and truncated to Int.
                    topMargin = (2 * wProportion).toInt()
                }
            }.lparams(0, wrapContent, 1f).apply {
                // apply runs on the column's LinearLayout, so ui holds the container and not the
                // TextView.
                ui.vlguanzhu = this
            }

            verticalLayout {
                gravity = Gravity.CENTER
                ui.tvfensi = Text(32, "#ffffff", "0", isBold = true).lparams(wrapContent, wrapContent)
                Text(20, "#ffffff", "粉丝").lparams(wrapContent, wrapContent) {
                    topMargin = (2 * wProportion).toInt()
                }
            }.lparams(0, wrapContent, 1f).apply {
                ui.vlfensi = this
            }

            verticalLayout {
                gravity = Gravity.CENTER
                ui.tvhaoyou = Text(32, "#ffffff", "0", isBold = true).lparams(wrapContent, wrapContent)
                Text(20, "#ffffff", "好友").lparams(wrapContent, wrapContent) {
                    topMargin = (2 * wProportion).toInt()
                }
            }.lparams(0, wrapContent, 1f)

            verticalLayout {
                gravity = Gravity.CENTER
                ui.tvxiaoxi = Text(32, "#ffffff", "0", isBold = true).lparams(wrapContent, wrapContent)
                Text(20, "#ffffff", "消息").lparams(wrapContent, wrapContent) {
                    topMargin = (2 * wProportion).toInt()
                }
            }.lparams(0, wrapContent, 1f)

        }
    }
}
