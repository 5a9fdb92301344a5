/*
 * Builds one reply row as a vertical stack: an indented divider, a fixed-height header with a head
 * view on the left and a time label on the right, then the reply text below. The three lateinit
 * views are assigned only while createView runs, so createView must be called before tvTime, hv or
 * tvContent are read or written, or Kotlin throws UninitializedPropertyAccessException. Every size
 * is a multiple of wProportion.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.HeadView
import com.quararia.millionsboss.widget.headView
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout

class QuestionsReplyUI : AnkoComponent<Context> {
    lateinit var tvTime: TextView
    lateinit var hv: HeadView
    lateinit var tvContent: TextView

    override fun createView(ui: AnkoContext<Context>): LinearLayout = with(ui) {
        verticalLayout {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row spans the parent's width and
            // grows with its content.
            layoutParams = LinearLayout.LayoutParams(-1,-2)
            // divider line, indented on the left
            line().apply {
                // The divider is 1 pixel tall and full width; its 30-unit left margin equals the
                // head view's left inset, so the line starts under the avatar.
                layoutParams = LinearLayout.LayoutParams(-1, 1).also {
                    it.leftMargin = (wProportion * 30).toInt()
                }
            }
            relativeLayout {
                hv = headView(52, 32, "#303133").apply {
                    layoutParams = RelativeLayout.LayoutParams(-2,-2).also {
                        it.addRule(RelativeLayout.CENTER_VERTICAL)
                        it.leftMargin = (wProportion * 30).toInt()
                    }
                }
                tvTime = Text(24,"#999999").apply {
                    layoutParams = RelativeLayout.LayoutParams(-2,-2).also {
                        it.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        it.addRule(RelativeLayout.CENTER_VERTICAL)
                        it.rightMargin = (wProportion * 30).toInt()
                    }
                }
            }.apply {
                // The header band is fixed at 90 units tall, and CENTER_VERTICAL on both children
                // centres them in that band.
                layoutParams = LinearLayout.LayoutParams(-1, (wProportion * 90).toInt())
            }
            tvContent = Text(28,"#303133").apply {
                layoutParams = LinearLayout.LayoutParams(-2,-2).also {
                    // The 30-unit margin on both sides keeps the content in line with the header's
                    // insets, and the bottom margin adds space before the next row.
                    it.horizontalMargin = (wProportion * 30).toInt()
                    it.bottomMargin = (wProportion * 30).toInt()
                }
            }
        }
    }
}
