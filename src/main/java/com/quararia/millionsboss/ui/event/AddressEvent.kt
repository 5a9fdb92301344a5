/*
 * Carries an integer type and an immutable id that defaults to an empty string.
 */
package com.quararia.millionsboss.ui.event

class AddressEvent(val type: Int, val id: String = "")
