/*
 * A singleton no-argument callback whose invoke has no effect when called.
 */
package com.quararia.millionsboss.ui.activity

internal object GoodsAnchorActivityAfterInitView1 : () -> Unit {
    override fun invoke() {

    }
}
