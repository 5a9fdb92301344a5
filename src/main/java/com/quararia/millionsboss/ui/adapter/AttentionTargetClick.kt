/*
 * Click handler that forwards the attention target's user id and the record id to the adapter's
 * updateAttentionStatus callback.
 */
package com.quararia.millionsboss.ui.adapter

import android.view.View

import com.quararia.millionsboss.ui.MyAttentionUI
import com.quararia.millionsboss.ui.model.Attention
import com.quararia.millionsboss.ui.model.SimpleModelMultiple

class AttentionTargetClick internal constructor(private val attention: Attention, private val ui: MyAttentionUI, private val adapter: SimpleModelMultipleAdapter, private val item: SimpleModelMultiple) : (View) -> Unit {

    override fun invoke(v: View) {
        // A null attentionUserId is passed on as an empty string.
        adapter.updateAttentionStatus.invoke(attention.attentionUserId ?: ""  , attention.id)
    }
}
