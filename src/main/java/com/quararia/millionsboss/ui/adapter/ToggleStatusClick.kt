package com.quararia.millionsboss.ui.adapter

import android.view.View
import com.quararia.millionsboss.ui.model.Shop
import com.quararia.millionsboss.ui.model.SimpleModelMultiple

/**
 * 商品上架和下架事件
 *
 * @property data Shop
 * @property adapter SimpleModelMultipleAdapter
 * @property item SimpleModelMultiple
 * @property position Int
 */
class ToggleStatusClick(private val data: Shop,
                        private val adapter: SimpleModelMultipleAdapter,
                        private val item: SimpleModelMultiple,
                        private val position: Int) : (View) -> Unit {

    override fun invoke(it: View) {
        // Status 1 means listed, so the item is taken down; any other value, unknown ones
        // included, puts it up.
        if (data.status == 1) //上架
            adapter.down(position, data.id)
        else            //下架
            adapter.up(position, data.id)
    }

}
