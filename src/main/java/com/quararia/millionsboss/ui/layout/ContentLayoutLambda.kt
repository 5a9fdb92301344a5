/*
 * Builds two rounded, translucent rows inside a horizontal LinearLayout: one with an icon, a count
 * and an arrow, the other with an icon and a second count. Both count TextViews are stored on ui
 * as tvNum and tvStar so the activity can update them later, so invoke must run before those
 * fields are read.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.GoodsAnchorActivity
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.wProportion
import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.view

internal class ContentLayoutLambda(
    private val context: AnkoContext<GoodsAnchorActivity>,
    private val ui: GoodsAnchorActivityUI
) : Lambda<kotlin.Unit>(1), Function1<_LinearLayout, kotlin.Unit> {
    override fun invoke(receiver: _LinearLayout) {
        with(receiver) {
            horizontalLayout {
                gravity = Gravity.CENTER_VERTICAL
                // Every size is a design value times wProportion, cut down by toInt; if
                // wProportion were 2.5, padding 14 becomes 35 and the row height 44 becomes 110.
                horizontalPadding = (wProportion * 14).toInt()
                bgHelper(RoundBackgroundA)
                view {
                    backgroundResource = R.mipmap.daihuo_icon_huo
                }.lparams((wProportion * 20).toInt(), (wProportion * 24).toInt())
                // Starts as white "0" at size 20; a rebuild overwrites the earlier ui.tvNum
                // reference.
                ui.tvNum = Text(20, "#FFFFFF", "0").lparams() {
                    leftMargin = (wProportion * 10).toInt()
                }
                view {
                    backgroundResource = R.mipmap.next_white
                }.lparams((wProportion * 8).toInt(), (wProportion * 16).toInt()) {
                    leftMargin = (wProportion * 20).toInt()
                }
            }.lparams(height = (wProportion * 44).toInt())
            horizontalLayout {
                gravity = Gravity.CENTER_VERTICAL
                horizontalPadding = (wProportion * 14).toInt()
                bgHelper(RoundBackgroundB)
                view {
                    backgroundResource = R.mipmap.daihuo_icon_dianzan
                }.lparams((wProportion * 20).toInt(), (wProportion * 24).toInt())
                ui.tvStar = Text(20, "#FFFFFF", "0").lparams() {
                    leftMargin = (wProportion * 10).toInt()
                }
            }.lparams(height = (wProportion * 44).toInt()) {
                leftMargin = (wProportion * 10).toInt()
            }
        }
    }

}
