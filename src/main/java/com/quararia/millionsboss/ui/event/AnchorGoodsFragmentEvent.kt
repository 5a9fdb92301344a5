/*
 * Carries a type code, an optional id and an optional CommodityId list; DELETE and SELECT are the
 * only codes declared.
 */
package com.quararia.millionsboss.ui.event

class AnchorGoodsFragmentEvent(var type: Int, var id: String? = null, val commodityIds: MutableList<CommodityId>? = null) {
    companion object {
        const val DELETE = 0X01
        const val SELECT = 0X02
    }
}
