/*
 * Screen that sets its layout, lightens the status bar and ties tvOK's type to the result that
 * checkALL reports for the fields of ev1 and ev2.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.layout.MyLianMaiActivityUI
import com.quararia.millionsboss.utils.checkALL
import org.jetbrains.anko.setContentView

class MyLianMaiActivity : AnkoActivity() {

    val ui = MyLianMaiActivityUI()

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setLightStatusBar()
        arrayOf(ui.ev1.et!!, ui.ev2.et!!).checkALL {
            // True gives type 1 and false gives 0.
            ui.tvOK.type = if (it) {
                1
            } else {
                0
            }
        }

    }


}
