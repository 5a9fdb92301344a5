/*
 * Bundles four lists; each starts as an empty mutable list, yet may be set to null.
 */
package com.quararia.millionsboss.ui.model

data class HomeZip(
    var today: MutableList<Recommend>? = mutableListOf(),
    var fashou: MutableList<Recommend>? = mutableListOf(),
    var tuijian: MutableList<Recommend>? = mutableListOf(),
    var tabList: MutableList<TabRecommend>? = mutableListOf()
)
