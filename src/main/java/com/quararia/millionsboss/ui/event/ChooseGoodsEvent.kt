/*
 * Wraps a CommodityId list whose contents remain modifiable after construction.
 */
package com.quararia.millionsboss.ui.event

class ChooseGoodsEvent(val commodityIds: MutableList<CommodityId>)
