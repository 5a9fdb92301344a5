/*
 * Bridges a row's delete control to the event bus, holding the address, adapter and row model it
 * was built with.
 */
package com.quararia.millionsboss.ui.adapter

import android.view.View
import com.quararia.millionsboss.ui.event.AddressEvent
import com.quararia.millionsboss.ui.model.Address
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.showIosDialog
import kotlin.jvm.internal.Lambda

// Asks for confirmation before posting the address delete event.
internal class SimpleModelMultipleAdapterConvertLambda21(private val data: Address, private val adapter: SimpleModelMultipleAdapter, private val item: SimpleModelMultiple) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        adapter.mContext.showIosDialog("", "确定删除？") {
            // Runs only from the dialog's callback, so nothing is posted at the moment of the tap
            // itself; receivers get code 3 with this address's id.
            eventbus.post(AddressEvent(3, data.id))
        }
    }
}
