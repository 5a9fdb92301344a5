/*
 * Builds the question-and-answer detail screen as one vertical column: a 48dp toolbar titled "Q&A
 * details", a weighted scrolling area, and a fixed bottom bar. The scrolling area stacks the
 * question header from QAitemUI, a divider, an answer-count label and a RecyclerView, so they
 * scroll as one unit. The host reads rcv, tvNum, qaui and tvHD after createView, since they are
 * lateinit and only assigned while the tree is built. Most sizes are multiples of wProportion, so
 * they scale with that factor rather than with dp.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quararia.millionsboss.ui.fragment.business.QAitemUI
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.color
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.AnkoToolBar
import czh.fast.lib.utils.anko.setContentView
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.support.v4.nestedScrollView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class QAdetailsActivityUI : AnkoComponent<Any> {


    /**
     * Assigned only inside createView; reading any of these four fields before it runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rcv:RecyclerView
    lateinit var tvNum:TextView
    lateinit var qaui:QAitemUI
    lateinit var tvHD:TextView
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {

            ankoView({ AnkoToolBar(it) }, theme = 0) {
                layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                title = "问答详情"
            }
            // Height 0 with weight 1 gives this area all the height left between the toolbar and
            // the bottom bar.
            constraintLayout {
                nestedScrollView {
                    verticalLayout {
                        // The QAitemUI instance is kept so its views stay reachable; the view it
                        // builds with this context becomes the first row.
                        qaui = QAitemUI()
                        addView(qaui.setContentView(ui.ctx))

                        line("#fafafa").lparams(width = matchParent, height = (wProportion * 20).toInt())
                        // Starts as "0 answers"; callers change the count through tvNum.
                        tvNum = Text(28, "#303133", "0个回答") {
                            gravity = Gravity.CENTER_VERTICAL
                            leftPadding = (wProportion * 30).toInt()
                        }.lparams(matchParent, (wProportion * 88).toInt())

                        // Height wrapContent lets the list grow inside the scroll view instead of
                        // scrolling by itself; LinearLayoutManager defaults to vertical.
                        rcv = ankoView({ RecyclerView(it).apply { overScrollMode = View.OVER_SCROLL_NEVER } }, theme = 0) {
                            overScrollMode = View.OVER_SCROLL_NEVER
                            layoutManager = LinearLayoutManager(ui.ctx)

                        }.lparams(width = matchParent, height = wrapContent)


                        line().lparams(matchParent, (wProportion * 1).toInt())

                    }

                }.lparams(width = matchParent, height = matchParent)
            }.lparams(width = matchParent, height = 0, weight = 1f)
            relativeLayout {
                tvHD = Text(34, "#BBBBBB", "我来回答") {
                    centerInParent()
                    backgroundColor = "#F1F1F1".color
                }.lparams(width = (wProportion * 480).toInt(), height = (wProportion * 80).toInt()) {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    leftMargin = (wProportion * 30).toInt()
                }

                // The gradient "Confirm" button is not stored in a field, unlike tvHD.
                Text(34, "#ffffff", "确定") {
                    centerInParent()
                    bgHelper {
                        radius = wProportion * 10
                        isGradient = true
                        startColor = "#FD1450".color
                        endColor = "#FF4403".color

                    }
                }.lparams(width = (wProportion * 190).toInt(), height = (wProportion * 80).toInt()) {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    rightMargin = (wProportion * 30).toInt()
                }
            }.lparams(width = matchParent, height = (wProportion * 128).toInt())
        }
    }


}
