/*
 * Offers to dial the phone number of an SJModel entry, asking first through a dialog that shows
 * the number.
 */
package com.quararia.millionsboss.ui.adapter

import android.view.View
import com.quararia.millionsboss.ui.model.SJModel
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.callPhone
import com.quararia.millionsboss.utils.showIosDialog
import kotlin.jvm.internal.Lambda

internal class SimpleModelMultipleAdapterConvertLambda28(private val data: SJModel, private val adapter: SimpleModelMultipleAdapter, private val item: SimpleModelMultiple) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        // Nothing happens when phone is null; inside this let, it is the number, not the clicked
        // View.
        data.phone?.let {
            adapter.mContext.showIosDialog("", "拨打 :${it}") {
                // callPhone runs only from the dialog's callback, never directly on the tap.
                adapter.mContext.callPhone(it)
            }
        }
    }
}
