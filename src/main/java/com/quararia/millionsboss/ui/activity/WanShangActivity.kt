/*
 * Pages through the headline list, turning each record into a row. It tells the base list whether
 * more pages remain, and it steps the page back when a load-more request fails.
 */
package com.quararia.millionsboss.ui.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BaseListActivity
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import kotlinx.coroutines.launch

class WanShangActivity : BaseListActivity() {


    override val title_2 = "万商云洽会"

    override fun setLayoutManager() {
        // Every position spans both columns, so this two-column grid shows one item per row.
        ui.rcv.layoutManager = GridLayoutManager(act, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) = 2
            }
        }
    }

    override fun doSomeThing() {

    }

    override fun refresh() {
        presenterScope.launch {
            try {
                val res = apiservice.headlineList(page)
                val list = arrayListOf<SimpleModelMultiple>()
                // A null records list adds no rows but still reaches the end-of-list checks below.
                res.data.records?.forEach {
                    list.add(SimpleModelMultiple(13).apply {
                        mHeadline = it
                    })
                }

                // For example, current 2 of 3 pages gives true, and current 3 of 3 gives false.
                val haveMore = res.data.current < res.data.pages
                // Type 8 is added when total is 0; type 4 is added only on the final page of a
                // non-empty list.
                if (res.data.total == 0) {
                    list.add(SimpleModelMultiple(8))
                } else if (!haveMore) {
                    list.add(SimpleModelMultiple(4))
                }
                requestEnd()
                onResult(list, isLoadMore, haveMore)
            } catch (e: Throwable) {
                // request failures end the loading state
                if (isLoadMore) page--
                requestEnd()
            }
        }
    }
}
