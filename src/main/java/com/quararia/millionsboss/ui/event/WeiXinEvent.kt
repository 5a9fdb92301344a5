/*
 * Holds a type, an errCode and a code string, all mutable and required.
 */
package com.quararia.millionsboss.ui.event

class WeiXinEvent(var type: Int, var errCode: Int, var code: String)
