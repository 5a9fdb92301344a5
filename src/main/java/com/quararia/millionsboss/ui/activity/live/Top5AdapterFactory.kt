/*
 * Factory function object creating a new SimpleModelMultipleAdapter, constructed with null, on
 * every call.
 */
package com.quararia.millionsboss.ui.activity.live

import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter

internal object Top5AdapterFactory : () -> SimpleModelMultipleAdapter {
    override fun invoke() = SimpleModelMultipleAdapter(null)
}
