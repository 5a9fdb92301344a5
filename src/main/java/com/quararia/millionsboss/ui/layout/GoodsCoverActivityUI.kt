/*
 * Builds the goods cover screen as a vertical stack on a light grey background. The stack holds a
 * 48dp toolbar whose right-hand text calls complete() on the owning GoodsCoverActivity, a hint
 * line, and a white GridImageView of Uri images stored in giv. All other sizes and paddings scale
 * with wProportion. giv is assigned only inside createView, so reading it before createView runs
 * throws.
 */
package com.quararia.millionsboss.ui.layout

import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.quararia.millionsboss.ui.activity.GoodsCoverActivity
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.widget.AnkoToolBar
import com.quararia.millionsboss.widget.gridimageview.GridImageView
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class GoodsCoverActivityUI : AnkoComponent<GoodsCoverActivity> {
    lateinit var giv: GridImageView<Uri>
    override fun createView(ui: AnkoContext<GoodsCoverActivity>): View = ui.verticalLayout {
        backgroundColor = "#F4F3F3".getColor()
        // AnkoToolBar is not an Anko DSL builder, so the code sets its layout params itself and
        // adds it to the layout by hand.
        AnkoToolBar(context).apply {
            layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
            title = "商品封面"
            rightText = "完成"
            // throttleClicks filters the clicks, and each click that gets through calls complete()
            // on the activity passed in as the AnkoContext owner.
            tvRight.throttleClicks {
                ui.owner.complete()
            }
            this@verticalLayout.addView(this)
        }
        Text(24, "#bbbbbb") {
            text = "封面建议尺寸px*px，最多上传6张，支持图片格式为：\njpg、png、jpeg，图片大小<5M"
            gravity=Gravity.CENTER_VERTICAL
            // The left padding is 45 times wProportion, and the row height is 122 times
            // wProportion, so the hint scales with screen width.
            leftPadding = (wProportion * 45).toInt()
        }.lparams(-1, (wProportion * 122).toInt())
        giv = GridImageView<Uri>(context).apply {
            // One value, 40 times wProportion, pads all four sides of the grid.
            val padding = (wProportion * 40).toInt()
            setPadding(padding, padding, padding, padding)
            backgroundColor = white
            this@verticalLayout.addView(this)
        }.lparams(matchParent, wrapContent)

    }

}
