/*
 * Click handler that opens SomeoneShopActivity for a shop search result, keyed by the SearchShop's
 * userId.
 */
package com.quararia.millionsboss.ui.adapter

import android.content.Intent
import android.view.View
import com.quararia.millionsboss.ui.activity.SomeoneShopActivity
import com.quararia.millionsboss.ui.layout.item.SearchShopUI
import com.quararia.millionsboss.ui.model.SearchShop
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import czh.adapter.holer.AnkoViewHolder
import czh.fast.lib.utils.fillIntentArguments

/**
 * 打开个人店铺
 *
 * @property data SearchShop
 * @property ui SearchShopUI
 * @property adapter SimpleModelMultipleAdapter
 * @property item SimpleModelMultiple
 * @property holder AnkoViewHolder
 */
class OpenShopClick(private val data: SearchShop,
                    private val ui: SearchShopUI,
                    private val adapter: SimpleModelMultipleAdapter,
                    private val item: SimpleModelMultiple,
                    private val holder: AnkoViewHolder) : (View) -> Unit {

    override fun invoke(it: View) {
        val context = adapter.mContext
        val intent = Intent(context, SomeoneShopActivity::class.java)
        // The extra key is "id" but its value is data.userId, so the receiving screen gets a user
        // id under that key.
        fillIntentArguments(intent, arrayOf("id" to data.userId))
        // No transition override follows startActivity, so the default animation applies.
        context.startActivity(intent)
    }

}
