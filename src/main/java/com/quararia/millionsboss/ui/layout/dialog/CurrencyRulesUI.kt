/*
 * Builds the layout for the withdrawal and currency rules dialog. It is a white column with a
 * title, a fixed-size scrolling area showing the currency_rules text, and a full-width acknowledge
 * button. The button is saved in tvOK while createView runs, so the caller must build the view
 * before attaching its listener.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout

import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.currency_rules
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.verticalLayout

/**
 * 货币规则dialog
 */
class CurrencyRulesUI: AnkoComponent<Context> {
    lateinit var tvOK:ButtonView
    override fun createView(ui: AnkoContext<Context>): LinearLayout = with(ui) {
        // This column sets no gravity of its own, so each child sets gravity CENTER in its layout
        // params to be centered horizontally.
        verticalLayout {
            backgroundColor = white
            Text(34, "#303133", "提现规则说明").lparams{
                gravity = Gravity.CENTER
                topMargin = (60 * wProportion).toInt()
            }

            // The scroll area has a fixed scaled height of 720 units, so rules text longer than
            // that scrolls instead of stretching the dialog.
            scrollView {
                Text(28, "#000000") {
                    text = currency_rules
                }.lparams(matchParent, matchParent)
            }.lparams(
                    (wProportion * 574).toInt(),
                    (wProportion * 720).toInt()
            ){
                gravity = Gravity.CENTER
                topMargin = (wProportion * 40).toInt()
            }

            // ankoView wraps a ButtonView in this builder's layout. With theme 0, no themed
            // context is applied to it.
            tvOK = ankoView({ ButtonView(it) }, theme = 0){
                setText("我已阅读并同意货币规则",34)
            }.lparams(
                    (wProportion * 582).toInt(),
                    (wProportion * 88).toInt()) {
                gravity = Gravity.CENTER
                topMargin = (wProportion * 40).toInt()
                // The bottom margin matches the top margin, so the button sits evenly spaced above
                // the dialog's lower edge.
                bottomMargin = (wProportion * 40).toInt()
            }

        }
    }
}
