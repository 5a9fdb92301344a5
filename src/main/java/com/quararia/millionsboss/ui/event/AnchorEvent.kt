/*
 * Pairs a mutable integer type with optional text; the companion declares seven distinct type
 * codes, 0x01 through 0x07.
 */
package com.quararia.millionsboss.ui.event

class AnchorEvent(var type: Int, var text: String? = null) {
    companion object {
        const val MP4 = 0x01
        const val TOP5 = 0x02
        const val MORETOOL = 0x03

        const val SHARE = 0x04
        const val MEIYAN = 0x05
        const val LVJING = 0x06
        const val FANZHUAN = 0x07
    }
}
