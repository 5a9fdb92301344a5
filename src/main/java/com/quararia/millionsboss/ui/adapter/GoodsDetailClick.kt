/*
 * Click handler that opens GoodsDetailActivity for the bound Commodity from the adapter's context,
 * passing only the commodity's id.
 */
package com.quararia.millionsboss.ui.adapter

import android.content.Intent
import android.view.View
import com.quararia.millionsboss.ui.activity.GoodsDetailActivity
import com.quararia.millionsboss.ui.layout.item.ShopItemUI
import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import czh.adapter.holer.AnkoViewHolder
import czh.fast.lib.utils.fillIntentArguments

/**
 * 查看商品详情
 *
 * @property commodity Commodity
 * @property ui ShopItemUI
 * @property adapter SimpleModelMultipleAdapter
 * @property item SimpleModelMultiple
 * @property holder AnkoViewHolder
 */
class GoodsDetailClick(private val commodity: Commodity,
                       private val ui: ShopItemUI,
                       private val adapter: SimpleModelMultipleAdapter,
                       private val item: SimpleModelMultiple,
                       private val holder: AnkoViewHolder) : (View) -> Unit {

    override fun invoke(it: View) {
        val context = adapter.mContext
        // Unlike the address and anchor handlers, no overridePendingTransition follows here, so
        // the default activity animation is used.
        val intent = Intent(context, GoodsDetailActivity::class.java)
        // Only commodity.id goes in, under "id"; this fillIntentArguments is the library one from
        // czh.fast.lib.utils, not the app's utils version.
        fillIntentArguments(intent, arrayOf("id" to commodity.id))
        context.startActivity(intent)
    }

}
