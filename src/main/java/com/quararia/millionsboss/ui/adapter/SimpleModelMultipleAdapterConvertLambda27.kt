/*
 * Toggles an SJModel row's whetherCollection flag when invoked, posts a CollectEvent with code 5
 * and the row's id, then drops the row from the adapter's list and redraws.
 */
package com.quararia.millionsboss.ui.adapter

import android.view.View
import com.quararia.millionsboss.ui.event.CollectEvent
import com.quararia.millionsboss.ui.model.SJModel
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.eventbus
import kotlin.jvm.internal.Lambda

internal class SimpleModelMultipleAdapterConvertLambda27(private val data: SJModel, private val adapter: SimpleModelMultipleAdapter, private val item: SimpleModelMultiple, private val position: Int) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        // The flag is flipped on the model object itself, so any other holder of the same SJModel
        // sees the change.
        data.whetherCollection = !data.whetherCollection
        eventbus.post(CollectEvent(5,data.id ?: ""))
        adapter.mData.removeAt(position)
        // notifyDataSetChanged rebinds every row, which also refreshes rows whose indices shifted
        // after the removal.
        adapter.notifyDataSetChanged()
    }
}
