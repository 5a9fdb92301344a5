/*
 * Leaves the TextView passed to invoke unchanged, because the body is empty.
 */
package com.quararia.millionsboss.ui.layout

import android.widget.TextView

private object GoodsAnchorEmptyTextAction2 : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
    }
}
