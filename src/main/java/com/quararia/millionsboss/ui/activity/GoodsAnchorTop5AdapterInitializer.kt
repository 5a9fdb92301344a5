/*
 * Acts as a no-argument function that returns a new SimpleModelMultipleAdapter created with null
 * on every call.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter

internal object GoodsAnchorTop5AdapterInitializer : () -> SimpleModelMultipleAdapter {

    override fun invoke(): SimpleModelMultipleAdapter {
        return SimpleModelMultipleAdapter(null)
    }

}
