/*
 * Loads paged lists for a view and turns each response into SimpleModelMultiple items, choosing
 * one of three request routines by tab number. Each routine launches a coroutine in presenterScope
 * and maps the records to typed items. It then appends at most one trailing marker item and calls
 * requestEnd before onResult. On any thrown error only requestEnd is called, so the view learns
 * the request ended but receives no list.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.JrfsContract
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.toObj
import kotlinx.coroutines.launch

class JrfsPresenter(private val mView: JrfsContract.View) : BasePresenterImpl(), JrfsContract.Presenter {

    /**
     * Tabs 2 and 4 both query listSearch by label id, and tab 3 pages through getSelectPage. Any
     * other tab value starts no request and calls nothing on the view.
     */
    override fun getData(id: String, isLoadMore: Boolean, page: Int, tab: Int) {
        when (tab) {
            2 -> getjrfs(id, isLoadMore, page)
            3 -> getfsyg(id, isLoadMore, page)
            4 -> getTjsj(id, isLoadMore, page)
        }
    }

    /**
     * Requests page `page` of records for label id `id`, 20 per page, with every parameter sent as
     * a string.
     */
    fun getjrfs(id: String, isLoadMore: Boolean, page: Int) {
        presenterScope.launch {
            try {
                val listSearch = apiservice.listSearch(
                    hashMapOf(
                        "labelId" to id, "current" to page.toString(), "size" to "20"
                    )
                )
                val list = ArrayList<SimpleModelMultiple>()
                // A null records list adds no items, leaving at most the marker added below. Each
                // record is written to JSON with gson and read back through toObj to fill the
                // record field.
                listSearch.data.records?.forEachIndexed { index, live ->
                    // the first item of a fresh load uses its own item type
                    if (index == 0 && !isLoadMore) {
                        list.add(SimpleModelMultiple(5).apply { record = gson.toJson(live).toObj() })
                    } else {
                        list.add(SimpleModelMultiple(6).apply { record = gson.toJson(live).toObj() })
                    }
                }
                // For example, current 3 of pages 3 gives hasMore false, and current 2 of 3 gives
                // true. A total of zero takes precedence, so item 8 is appended instead of item 4,
                // and never both.
                val hasMore = listSearch.data.current < listSearch.data.pages
                if (listSearch.data.total == 0) {
                    list.add(SimpleModelMultiple(8))
                } else if (!hasMore) {
                    list.add(SimpleModelMultiple(4))
                }
                // On success requestEnd comes before onResult. On failure requestEnd is the only
                // view call.
                mView.requestEnd()
                mView.onResult(list, isLoadMore, hasMore)
            } catch (e: Throwable) {
                // Any Throwable ends here, so onResult is skipped and no partial list is
                // delivered.
                mView.requestEnd()
            }
        }
    }

    fun getfsyg(id: String, isLoadMore: Boolean, page: Int) {
        presenterScope.launch {
            try {
                // Only page is sent. Each record becomes item type 7 and is assigned directly,
                // with no JSON round trip.
                val fsyg = apiservice.getSelectPage(page)
                val list = ArrayList<SimpleModelMultiple>()
                fsyg.data.records?.forEachIndexed { _, record ->
                    val multiple = SimpleModelMultiple(7)
                    multiple.record = record
                    list.add(multiple)
                }
                val hasMore = fsyg.data.current < fsyg.data.pages
                if (fsyg.data.total == 0) {
                    list.add(SimpleModelMultiple(8))
                } else if (!hasMore) {
                    list.add(SimpleModelMultiple(4))
                }
                mView.requestEnd()
                mView.onResult(list, isLoadMore, hasMore)
            } catch (e: Throwable) {
                mView.requestEnd()
            }
        }
    }

    fun getTjsj(id: String, isLoadMore: Boolean, page: Int) {
        presenterScope.launch {
            try {
                // Uses the same request, item mapping and marker rules as getjrfs.
                val fsyg = apiservice.listSearch(
                    hashMapOf(
                        "labelId" to id, "current" to page.toString(), "size" to "20"
                    )
                )
                val list = ArrayList<SimpleModelMultiple>()
                fsyg.data.records?.forEachIndexed { index, live ->
                    // the first item of a fresh load uses its own item type
                    if (index == 0 && !isLoadMore) {
                        list.add(SimpleModelMultiple(5).apply { record = gson.toJson(live).toObj() })
                    } else {
                        list.add(SimpleModelMultiple(6).apply { record = gson.toJson(live).toObj() })
                    }
                }
                val hasMore = fsyg.data.current < fsyg.data.pages
                if (fsyg.data.total == 0) {
                    list.add(SimpleModelMultiple(8))
                } else if (!hasMore) {
                    list.add(SimpleModelMultiple(4))
                }
                mView.requestEnd()
                mView.onResult(list, isLoadMore, hasMore)
            } catch (e: Throwable) {
                mView.requestEnd()
            }
        }
    }
}
