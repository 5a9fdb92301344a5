/*
 * Click handler that hands the bound Record's live id, playback URL and status to the context's
 * goLive2 extension.
 */
package com.quararia.millionsboss.ui.adapter

import android.view.View
import com.quararia.millionsboss.ui.model.Record
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.goLive2
import czh.adapter.holer.AnkoViewHolder

/**
 * 直播的点击事件
 *
 * @property data Record
 * @property adapter SimpleModelMultipleAdapter
 * @property item SimpleModelMultiple
 * @property holder AnkoViewHolder
 */
class GoLiveClick(private val data: Record?,
                  private val adapter: SimpleModelMultipleAdapter,
                  private val item: SimpleModelMultiple,
                  private val holder: AnkoViewHolder) : (View) -> Unit {

    override fun invoke(it: View) {
        // The Record may be null; the safe calls then pass three nulls to goLive2 instead of
        // throwing.
        adapter.mContext.goLive2(data?.liveId, data?.playbackUrl, data?.status)
    }

}
