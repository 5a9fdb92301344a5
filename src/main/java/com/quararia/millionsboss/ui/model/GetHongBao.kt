package com.quararia.millionsboss.ui.model

/**
 * Unlike the other models, all fields are non-null; type and state are Ints.
 */
data class GetHongBao(val type:Int, val value:String, val state:Int)
