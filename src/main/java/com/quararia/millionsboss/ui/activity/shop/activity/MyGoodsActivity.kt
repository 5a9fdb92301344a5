/*
 * Hosts MyGoodsFragment in the fl_content container and lets callers holding this activity hide or
 * show the bottom view bv.
 */
package com.quararia.millionsboss.ui.activity.shop.activity

import android.view.View
import com.quararia.millionsboss.R
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.fragment.MyGoodsFragment
import com.quararia.millionsboss.ui.layout.MyGoodsActivityUI
import com.quararia.millionsboss.utils.replace
import czh.fast.lib.utils.gone
import org.jetbrains.anko.setContentView

class MyGoodsActivity : AnkoActivity() {
    val ui = MyGoodsActivityUI()

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setLightStatusBar()
        replace(R.id.fl_content, MyGoodsFragment())
    }

    fun hideBottom() {
        // gone also frees bv's layout space until showBottom makes it visible again.
        ui.bv.gone()
    }

    fun showBottom() {
        ui.bv.visibility = View.VISIBLE
    }
}
