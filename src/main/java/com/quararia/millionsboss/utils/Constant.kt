/*
 * Fixed app colors, each parsed from hex through the color extension on every call.
 */
package com.quararia.millionsboss.utils

fun getWhite(): Int {
    return "#ffffff".color
}

fun getBlack(): Int {
    return "#000000".color
}

fun getRed() :Int {
    return "#ff0000".color
}

fun getThemeColor():Int{
    return "#D20102".color
}
