/*
 * Builds, with Anko, a red-packet result dialog: a centred background image, two overlapping text
 * groups for the two outcomes, an acknowledge button and a round close icon below the image.
 * createView assigns every lateinit field, so it must run before any of them is read. Otherwise an
 * UninitializedPropertyAccessException is thrown. All sizes pass through the W extension before
 * conversion to pixels.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.W
import com.quararia.millionsboss.utils.centerInParent

import czh.fast.lib.utils.invisible
import czh.fast.lib.utils.setShape

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class OpenRedPackageUI : AnkoComponent<Context> {
    /**
     * Starts with placeholder text and stays that way until the owner sets the real amount.
     */
    lateinit var tvNum: TextView
    lateinit var ivClose: View
    /**
     * type1 and type2 both start invisible, and nothing here shows either, so the caller must
     * reveal the one that fits the outcome.
     */
    lateinit var type1: LinearLayout
    lateinit var type2: LinearLayout
    lateinit var tvClose: TextView

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        relativeLayout {
            // RelativeLayout draws children in the order they are added, so every later view
            // appears on top of this background.
            view {
                backgroundResource = R.mipmap.open_red
            }.lparams {
                width = (382.W).toInt()
                height = (486.W).toInt()
                centerHorizontally()
            }

            type1 = verticalLayout {
                invisible()
                gravity = Gravity.CENTER_HORIZONTAL
                Text(32, "#606266", "已抢到")
                tvNum = Text(50, "#D20102", "0金币").lparams {
                    topMargin = (10.W).toInt()
                }
                Text(28, "#999999", "奖励已放入你的账户").lparams {
                    topMargin = (10.W).toInt()
                }
            }.lparams {
                centerHorizontally()
                width = wrapContent
                // type2 uses the same centring and top margin, so the two groups occupy one spot
                // and would overlap if both were shown.
                topMargin = (62.W).toInt()
            }
            type2 = verticalLayout {

                invisible()
                gravity = Gravity.CENTER_HORIZONTAL
                Text(32, "#606266", "已抢到")
                Text(28, "#999999", "手慢了，红包已被抢完\n下次加油哦").lparams {
                    topMargin = (42.W).toInt()
                }
            }.lparams {
                centerHorizontally()
                width = wrapContent
                topMargin = (62.W).toInt()
            }


            tvClose = Text(28, "#FD1450", "我知道了") {
                centerInParent()
                horizontalPadding = (10.W).toInt()
                setShape("#FFF4E1", 39.W.toFloat())
            }.lparams {
                // 372 is less than the background's 486 height, so the button sits over the
                // image's lower part.
                topMargin = (372.W).toInt()
                centerHorizontally()
            }



            view {
                backgroundResource = R.mipmap.btn_close
            }.lparams {
                width = (40.W).toInt()
                height = (40.W).toInt()
                // 526 minus the 486 background height leaves a 40-unit gap between the image and
                // the icon.
                topMargin = (526.W).toInt()
                centerHorizontally()
            }.apply {
                ivClose = this
            }


        }
    }
}
