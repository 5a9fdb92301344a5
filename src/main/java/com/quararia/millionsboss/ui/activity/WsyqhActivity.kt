/*
 * Shows a two-column paged list for the label id taken from the screen's arguments. The first load
 * starts with a full-width banner item built from getRecommend. Each page of listSearch records
 * follows as half-width items. A footer item closes the list when there are no results or no
 * further pages. Failures roll the page back and end the loading state.
 */
package com.quararia.millionsboss.ui.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BaseListActivity
import com.quararia.millionsboss.ui.model.CreateLive
import com.quararia.millionsboss.ui.model.ListResult
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.toObj
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.optString
import kotlinx.coroutines.launch
import org.jetbrains.anko.horizontalPadding

class WsyqhActivity : BaseListActivity() {
    /**
     * The id is read once, on first use, and is then reused for both the recommend request and
     * labelId.
     */
    val id by lazy { optString("id") }
    override val title_2 = "超级发布会"
    override fun setLayoutManager() {
        ui.bar.setRed()
        ui.rcv.horizontalPadding = (wProportion * 24).toInt()
        ui.rcv.layoutManager = GridLayoutManager(this, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Any position whose lookup throws, such as one beyond mData, falls back to a
                    // full row instead of crashing the layout pass.
                    return try {
                        // item type 15 takes half a row, everything else a full row
                        if (mAdapter.mData[position].itemType == 15)
                            1 else 2
                    } catch (e: Exception) {
                        2
                    }
                }
            }
        }
    }

    override fun refresh() {
        presenterScope.launch {
            try {
                val list = mutableListOf<SimpleModelMultiple>()
                // The banner (type 19) is only fetched on a fresh load, so it appears once, at the
                // top, and never between pages.
                if (!isLoadMore) {
                    val recommend = apiservice.getRecommend(id)
                    list.add(SimpleModelMultiple(19).apply {
                        this.mWsyBanner = recommend.data
                    })
                }
                val map = HashMap<String, String>()
                val hashMapOf = map.apply {
                    put("labelId", id)
                    put("size", "20")
                    put("current", page.toString())
                }
                val listSearch = apiservice.listSearch(hashMapOf)
                val result = listSearch.data as ListResult<CreateLive>
                result.records?.let { records ->
                    records.forEach {
                        // Each record is serialised to JSON and parsed back through toObj into the
                        // type of record.
                        list.add(SimpleModelMultiple(15).apply { record = gson.toJson(it).toObj() })
                    }
                }
                // For example, current 2 of 3 pages gives hasMore true, while current 3 of 3 gives
                // false and appends footer type 4.
                var hasMore = result.current < result.pages
                // An empty result gets only type 8, never type 4 as well.
                if (result.total == 0) {
                    list.add(SimpleModelMultiple(8))
                } else if (!hasMore) {
                    list.add(SimpleModelMultiple(4))
                }
                // The loading state is ended before the new items are handed to onResult.
                requestEnd()
                onResult(list, isLoadMore, hasMore)
            } catch (e: Throwable) {
                // failures end the loading state
                e.printStackTrace()
                // A failed load-more lowers page by one, so the next attempt asks for the page
                // that failed again.
                if (isLoadMore) page--
                requestEnd()
            }
        }
    }
    override fun doSomeThing() {

    }
}
