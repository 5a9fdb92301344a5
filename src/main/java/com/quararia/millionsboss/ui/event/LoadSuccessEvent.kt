/*
 * Holds a Class reference and an integer status that defaults to zero.
 */
package com.quararia.millionsboss.ui.event

class LoadSuccessEvent(val str: Class<*>,val status: Int = 0)
