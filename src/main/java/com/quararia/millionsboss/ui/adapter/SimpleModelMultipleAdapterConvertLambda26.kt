/*
 * Passes a headline's id to gowstt on the adapter's context when invoked with a View.
 */
package com.quararia.millionsboss.ui.adapter

import android.view.View
import com.quararia.millionsboss.ui.model.Headline
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.gowstt
import czh.adapter.holer.AnkoViewHolder
import kotlin.jvm.internal.Lambda

internal class SimpleModelMultipleAdapterConvertLambda26(private val data: Headline?, private val adapter: SimpleModelMultipleAdapter, private val item: SimpleModelMultiple, private val holder: AnkoViewHolder) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        // When the headline or its id is null, gowstt receives an empty string instead, so the
        // call is always made.
        adapter.mContext.gowstt(data?.id?:"")
    }
}
