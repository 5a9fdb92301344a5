package com.quararia.millionsboss.ui.adapter

import android.view.View
import com.quararia.millionsboss.ui.model.Shop
import com.quararia.millionsboss.ui.model.SimpleModelMultiple

/**
 * 商品删除事件
 *
 * @property data Shop
 * @property adapter SimpleModelMultipleAdapter
 * @property item SimpleModelMultiple
 * @property position Int
 */
class DeleteClick(private val data: Shop,
                  private val adapter: SimpleModelMultipleAdapter,
                  private val item: SimpleModelMultiple,
                  private val position: Int) : (View) -> Unit {

    override fun invoke(it: View) {
        // Passes both the row position and the item id; this click asks for no confirmation before
        // deleting.
        adapter.delete(position, data.id)
    }

}
