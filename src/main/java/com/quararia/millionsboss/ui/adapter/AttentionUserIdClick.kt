/*
 * Click handler that passes the record's own userId, not the target's, plus the record id to the
 * adapter's updateAttentionStatus callback.
 */
package com.quararia.millionsboss.ui.adapter

import android.view.View

import com.quararia.millionsboss.ui.MyAttentionUI
import com.quararia.millionsboss.ui.model.Attention
import com.quararia.millionsboss.ui.model.SimpleModelMultiple

class AttentionUserIdClick internal constructor(private val attention: Attention, private val ui: MyAttentionUI, private val adapter: SimpleModelMultipleAdapter, private val item: SimpleModelMultiple) : (View) -> Unit {
    override fun invoke(it: View) {
        // A null userId becomes an empty string.
        adapter.updateAttentionStatus.invoke(attention.userId ?: ""  , attention.id)
    }

}
