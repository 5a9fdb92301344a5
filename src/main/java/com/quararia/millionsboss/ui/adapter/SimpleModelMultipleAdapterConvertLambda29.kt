/*
 * Implements View.OnClickListener directly and forwards the record's live id, playback URL and
 * status to goLive2 on the adapter's context.
 */
package com.quararia.millionsboss.ui.adapter

import android.view.View
import com.quararia.millionsboss.ui.model.Record
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.goLive2
import czh.adapter.holer.AnkoViewHolder

internal class SimpleModelMultipleAdapterConvertLambda29(private val data: Record?, private val adapter: SimpleModelMultipleAdapter, private val item: SimpleModelMultiple, private val holder: AnkoViewHolder) : View.OnClickListener{
    override fun onClick(v: View?) {
        // A null record gives three null arguments rather than skipping the call.
        adapter.mContext.goLive2(data?.liveId,data?.playbackUrl,data?.status)
    }

}
