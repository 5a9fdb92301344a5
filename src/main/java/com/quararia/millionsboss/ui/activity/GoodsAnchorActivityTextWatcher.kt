/*
 * Updates the name counter on each text change to show the current length over 12. A null text
 * shows 0/12.
 */
package com.quararia.millionsboss.ui.activity

import android.text.Editable
import com.quararia.millionsboss.ui.layout.GoodsAnchorActivityUI

internal class GoodsAnchorActivityTextWatcher(private val ui: GoodsAnchorActivityUI) : (Editable?) -> Unit {
    override fun invoke(p1: Editable?) {
        ui.tvNameSize.text = "${p1?.length ?: 0}/12"
    }
}
