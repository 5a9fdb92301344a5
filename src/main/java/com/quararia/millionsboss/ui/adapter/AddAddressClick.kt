/*
 * Click handler that opens AddAddressActivity for an existing Address, using the adapter's
 * context, and fades the transition when that context is an Activity.
 */
package com.quararia.millionsboss.ui.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.address.AddAddressActivity
import com.quararia.millionsboss.ui.model.Address
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.fillIntentArguments
import com.quararia.millionsboss.utils.gson

/**
 * 打开收货地址页面的点击事件
 *
 * @property data Address
 * @property adapter SimpleModelMultipleAdapter
 * @property item SimpleModelMultiple
 */
class AddAddressClick(private val data: Address,
                      private val adapter: SimpleModelMultipleAdapter,
                      private val item: SimpleModelMultiple) : (View) -> Unit {

    override fun invoke(it: View) {
        val context = adapter.mContext
        val intent = Intent(context, AddAddressActivity::class.java)
        // The Address is passed as a Gson JSON string under "data", with "type" set to 2.
        fillIntentArguments(intent, arrayOf("type" to 2, "data" to gson.toJson(data)))
        // The fade is applied after this call because it only affects the launch just made.
        context.startActivity(intent)
        (context as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
    }

}
