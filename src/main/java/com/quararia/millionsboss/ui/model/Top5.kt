/*
 * Groups a list of Top entries with two counts; all three fields are immutable and non-null.
 */
package com.quararia.millionsboss.ui.model

data class Top5(
    val giftnumber: Int,
    val top: List<Top>,
    val viewsnumber: Int
)
