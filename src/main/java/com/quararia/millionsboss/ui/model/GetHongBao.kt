/*
 * Immutable pair of a non-null Int type and String value.
 */
package com.quararia.millionsboss.ui.model

data class GetHongBao(val type:Int, val value:String)
