/*
 * Holds one entry's context, time and ftime as nullable, unparsed strings.
 */
package com.quararia.millionsboss.ui.model

data class WuliuDataInfo(
    var context: String?,
    var ftime: String?,
    var time: String?
)
