/*
 * Stacks a toolbar over a black relative-layout panel that holds a TestView pinned to the panel's
 * bottom edge. The panel and TestView heights both scale with wProportion, so at a factor of 1.0
 * they are 300 and 50 px.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.quararia.millionsboss.utils.black
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.AnkoToolBar
import com.quararia.millionsboss.widget.TestView
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout

class TestActivityUI : AnkoComponent<Any> {

    override fun createView(ui: AnkoContext<Any>): View {

        return with(ui) {
            verticalLayout {
                backgroundColor = white

                ankoView({ AnkoToolBar(it) }, theme = 0) {
                        // The toolbar is 48 dp high, and dip() converts that to pixels for the
                        // screen density.
                        layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                        title = "测试"
                }

                relativeLayout {

                    backgroundColor = black
                    // TestView is created outside the DSL, so it is added by hand. The lparams
                    // call below then replaces its layout params with RelativeLayout params.
                    val testView = TestView(context)

                    addView(testView)

                    testView.lparams(width = matchParent, height = (50 * wProportion).toInt()){

                        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    }

                }.lparams(matchParent, (300 * wProportion).toInt())
            }
        }

    }
}
