/*
 * Fragment that only inflates MsgFragmentUI as its view; afterInitView is empty, so nothing is
 * loaded or bound.
 */
package com.quararia.millionsboss.ui.fragment

import android.view.View
import com.quararia.millionsboss.base.AnkoFragment
import com.quararia.millionsboss.ui.layout.MsgFragmentUI
import czh.fast.lib.utils.anko.setContentView

class MsgFragment : AnkoFragment() {

    val ui = MsgFragmentUI()

    override fun ankoLayout(): View = ui.setContentView(this)

    override fun afterInitView() {}
}
