/*
 * Opens a record's live content when invoked with a View, passing the record's live id, playback
 * URL and status to goLive2 on the adapter's context.
 */
package com.quararia.millionsboss.ui.adapter

import android.view.View
import com.quararia.millionsboss.ui.model.Record
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.goLive2
import czh.adapter.holer.AnkoViewHolder
import kotlin.jvm.internal.Lambda

internal class SimpleModelMultipleAdapterConvertLambda22(private val data: Record?, private val adapter: SimpleModelMultipleAdapter, private val item: SimpleModelMultiple, private val holder: AnkoViewHolder) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        // A null record turns all three arguments into null, and the call is still made.
        adapter.mContext.goLive2(data?.liveId,data?.playbackUrl,data?.status)
    }
}
