/*
 * Lists browse records in a two-column grid on top of BaseListActivity. refresh fetches
 * browseRecordList and wraps each record as item type 15. It then appends one trailing item: type
 * 8 when there are no records, type 4 otherwise. The span lookup gives type-15 items one of the
 * two columns and gives every other item the full row, so the trailing item always spans the
 * width.
 */
package com.quararia.millionsboss.ui.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BaseListActivity
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.wProportion
import kotlinx.coroutines.launch
import org.jetbrains.anko.horizontalPadding

class BrowsingHistoryActivity : BaseListActivity(){

    private val title = "浏览历史"

    override val title_2 get() = title

    override fun setLayoutManager() {
        setLightStatusBar()
        // The padding scales with screen width; for example, with a wProportion of 1.5 it becomes
        // 36 pixels per side.
        ui.rcv.horizontalPadding = (wProportion * 24).toInt()
        ui.rcv.layoutManager = GridLayoutManager(this, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return try {
                        // A position past mData, or an entry that is not a SimpleModelMultiple,
                        // throws; the catch turns that into a full-width span.
                        if ((mAdapter.mData[position] as SimpleModelMultiple).itemType == 15) {
                            1
                        } else {
                            2
                        }
                    }catch (e : java.lang.Exception){
                        2
                    }
                }

            }
        }
    }

    override fun refresh() {
        presenterScope.launch {
            try {
                val result = apiservice.browseRecordList()
                val list = arrayListOf<SimpleModelMultiple>()
                result.data?.forEach {
                    list.add(SimpleModelMultiple(15).apply {
                        this.record = it
                    })
                }

                // If data is null, this throws, and the catch below only ends the request, so no
                // list is delivered.
                if (result.data!!.isEmpty()) list.add(SimpleModelMultiple(8))
                else list.add(SimpleModelMultiple(4))

                // requestEnd runs on both the success and failure paths, so the loading state
                // always clears.
                requestEnd()
                onResult(list, isLoadMore, false)
            } catch (e: Throwable) {
                requestEnd()
            }
        }
    }

    override fun doSomeThing() {
    }
}
