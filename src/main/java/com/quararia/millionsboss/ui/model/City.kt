/*
 * City node whose childList holds more City entries, so cities form a tree.
 */
package com.quararia.millionsboss.ui.model

data class City(
    var childList: List<City>,
    var id: String,
    var name: String,
    var pid: String
)
