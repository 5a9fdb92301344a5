/*
 * Click handler that posts an address event on the shared event bus.
 */
package com.quararia.millionsboss.ui.adapter

import android.view.View

import com.quararia.millionsboss.ui.event.AddressEvent
import com.quararia.millionsboss.ui.model.Address
import com.quararia.millionsboss.utils.eventbus

class AddressEventClick internal constructor(private val data: Address) : (View) -> Unit {
    override fun invoke(v: View) {
        // When defaultAddress equals 1 the click is ignored; otherwise event code 2 is posted with
        // the address id.
        if (data.defaultAddress != 1) {
            eventbus.post(AddressEvent(2,data.id))
        }
    }
}
