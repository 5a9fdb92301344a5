/*
 * Click handler that opens ShopSetActivity for the shop id it carries.
 */
package com.quararia.millionsboss.ui.adapter

import android.content.Intent
import android.view.View

import com.quararia.millionsboss.ui.activity.shop.activity.ShopSetActivity
import com.quararia.millionsboss.ui.layout.item.HasShopUI
import com.quararia.millionsboss.ui.model.JudgeShopName
import com.quararia.millionsboss.ui.model.SimpleModelMultiple

import czh.fast.lib.utils.fillIntentArguments

class ShopSetClickListener internal constructor(private val judgeShopName: JudgeShopName, private val hasShopUi: HasShopUI, private val adapter: SimpleModelMultipleAdapter, private val item: SimpleModelMultiple) : (View) -> Unit {
    override fun invoke(it: View) {
        val context = adapter.mContext
        val intent = Intent(context, ShopSetActivity::class.java)
        // The shop id is added to the intent as the extra named "id".
        fillIntentArguments(intent, arrayOf("id" to judgeShopName.id))
        // The activity is started from the adapter's context rather than from the clicked view's
        // context.
        context.startActivity(intent)
    }
}
