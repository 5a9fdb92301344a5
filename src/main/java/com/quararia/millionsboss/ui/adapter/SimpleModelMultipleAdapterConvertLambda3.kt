/*
 * Hands the commodity shown in an AnchorSeizeUI row to the adapter's remind callback when invoked
 * with a View.
 */
package com.quararia.millionsboss.ui.adapter

import android.view.View
import com.quararia.millionsboss.ui.layout.item.AnchorSeizeUI
import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import kotlin.jvm.internal.Lambda

internal class SimpleModelMultipleAdapterConvertLambda3(private val data: Commodity, private val ui: AnchorSeizeUI, private val adapter: SimpleModelMultipleAdapter, private val item: SimpleModelMultiple) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        // The callback is looked up on the adapter at each click rather than held here, and it
        // receives the whole Commodity.
        adapter.remind.invoke(data)
    }
}
