/*
 * Turns a tag selection into a search: it looks up the selected tag's text in data and broadcasts
 * it on the default EventBus.
 */
package com.quararia.millionsboss.ui.adapter

import com.quararia.millionsboss.ui.event.SearchRefresh
import com.quararia.millionsboss.ui.event.ShowSearchResultEvent
import com.quararia.millionsboss.ui.layout.item.LatelyUI
import com.zhy.view.flowlayout.TagFlowLayout
import czh.adapter.holer.AnkoViewHolder
import org.greenrobot.eventbus.EventBus

internal class SimpleModelMultipleAdapterConvertLambda31(private val ui: LatelyUI, private val data: List<String>, private val adapter: SimpleModelMultipleAdapter, private val holder: AnkoViewHolder) : TagFlowLayout.OnSelectListener {
    override fun onSelected(selectPosSet: MutableSet<Int>?) {
        val itr = selectPosSet?.iterator()
        // only the first selected tag is searched
        if (itr?.hasNext()!!){
            // The set holds indices into data.
            val s = data[itr.next()]
            // Clearing all sticky events first leaves SearchRefresh as the only sticky event, so a
            // subscriber registering later receives this text and no earlier one.
            EventBus.getDefault().removeAllStickyEvents()
            EventBus.getDefault().postSticky(SearchRefresh(s))
            // ShowSearchResultEvent is posted non-sticky, so it reaches only subscribers
            // registered at this moment.
            EventBus.getDefault().post(ShowSearchResultEvent(s))
        }

    }
}
