package com.quararia.millionsboss.ui.adapter

import android.view.View
import com.quararia.millionsboss.ui.layout.item.ShopItemUI
import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import czh.adapter.holer.AnkoViewHolder

/**
 * 购买商品
 *
 * @property commodity Commodity
 * @property ui ShopItemUI
 * @property adapter SimpleModelMultipleAdapter
 * @property item SimpleModelMultiple
 * @property holder AnkoViewHolder
 */
class BuyClick(private val commodity: Commodity,
               private val ui: ShopItemUI,
               private val adapter: SimpleModelMultipleAdapter,
               private val item: SimpleModelMultiple,
               private val holder: AnkoViewHolder) : (View) -> Unit {

    /**
     * Hands the commodity to the adapter's buy, so every row's purchase goes through the same
     * adapter handler.
     */
    override fun invoke(it: View) {
        adapter.buy(commodity)
    }

}
