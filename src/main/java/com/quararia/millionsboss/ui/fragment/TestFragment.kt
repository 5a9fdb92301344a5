/*
 * A plain fragment that builds its view from TestFragmentUI through setContentView; its
 * afterInitView hook is empty.
 */
package com.quararia.millionsboss.ui.fragment

import android.view.View
import com.quararia.millionsboss.base.AnkoFragment
import com.quararia.millionsboss.ui.layout.TestFragmentUI
import czh.fast.lib.utils.anko.setContentView

class TestFragment : AnkoFragment() {
    override fun afterInitView() {

    }

    val ui = TestFragmentUI()
    override fun ankoLayout(): View {
        return setContentView(ui, this)
    }

}
