/*
 * Removes a question from the adapter's list when invoked, redraws the list and then posts a
 * CollectEvent with code 2 and the question's id, so the list is updated before the event goes
 * out.
 */
package com.quararia.millionsboss.ui.adapter

import android.view.View
import com.quararia.millionsboss.ui.event.CollectEvent
import com.quararia.millionsboss.ui.model.Questions
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.eventbus
import czh.adapter.holer.AnkoViewHolder
import kotlin.jvm.internal.Lambda

internal class SimpleModelMultipleAdapterConvertLambda23(private val data: Questions, private val adapter: SimpleModelMultipleAdapter, private val item: SimpleModelMultiple, private val position: Int, private val holder: AnkoViewHolder) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        // position is the index captured when the row was bound; removing it shifts every later
        // item down by one.
        adapter.mData.removeAt(position)
        adapter.notifyDataSetChanged()
        // A null id is sent as an empty string.
        eventbus.post(CollectEvent(2, data.id ?: ""))
    }

}
