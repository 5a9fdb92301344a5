/*
 * Same shape as AddressEvent: an integer type plus an id defaulting to empty.
 */
package com.quararia.millionsboss.ui.event

class CollectEvent(val type: Int, val id: String = "")
