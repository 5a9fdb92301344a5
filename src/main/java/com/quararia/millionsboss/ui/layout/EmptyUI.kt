/*
 * Builds a centered empty-state column with Anko: an image above a grey message, stored in img and
 * tv so callers can swap the picture or text once createView has run.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.imageView
import org.jetbrains.anko.verticalLayout

class EmptyUI : AnkoComponent<Context> {

    lateinit var img: ImageView
    lateinit var tv: TextView

    override fun createView(ui: AnkoContext<Context>) = ui.verticalLayout {
        gravity = Gravity.CENTER
        // Width is 750 × wProportion, e.g. 375 px when wProportion is 0.5; height -1 is
        // MATCH_PARENT, so the centered content sits in the vertical middle.
        layoutParams = LinearLayout.LayoutParams((750 * wProportion).toInt(), -1)

        img = imageView {
            setImageResource(R.mipmap.empty)
            layoutParams = LinearLayout.LayoutParams(-2, -2)
        }

        tv = Text(28, "#9D9D9D", "没有找到相关内容").apply {
            layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                topMargin = (28 * wProportion).toInt()
            }
        }
    }
}
