/*
 * Wraps a single immutable integer result; the empty body adds no members.
 */
package com.quararia.millionsboss.ui.event

class PayEvent(val result: Int) {
}
