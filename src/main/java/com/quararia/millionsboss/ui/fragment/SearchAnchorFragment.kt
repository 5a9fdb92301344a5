/*
 * Shows a paged list of anchor search results for the keyword carried by sticky SearchRefresh
 * events. The fragment registers itself with EventBus in setLayoutManager and unregisters in
 * onDestroy. Each new keyword restarts loading through OnRefresh. refresh posts a page, size, type
 * and keyword query, wraps every returned record as a type 62 item, appends one marker item, and
 * hands the list to onResult.
 */
package com.quararia.millionsboss.ui.fragment

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.BaseListFragment
import com.quararia.millionsboss.base.get
import com.quararia.millionsboss.base.safeLaunch
import com.quararia.millionsboss.ui.event.SearchRefresh
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.wProportion
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.setHorizontalPadding
import org.json.JSONObject

class SearchAnchorFragment : BaseListFragment() {

    var keyWords = ""

    /**
     * Being sticky, the latest SearchRefresh is delivered on registration even if it was posted
     * earlier. Repeating the same keyword, or sending an empty one while keyWords is still "",
     * does not reload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(e: SearchRefresh) {
        if (e.data != keyWords) {
            keyWords = e.data
            OnRefresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun setLayoutManager() {
        // Registering a subscriber that EventBus already holds throws, so a repeat call must skip
        // it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The factor is 0, so the horizontal padding is always 0 pixels.
        ui.rcv.setHorizontalPadding((0 * wProportion).toInt())
    }

    override fun refresh() {
        presenterScope.safeLaunch {
            this.block = {
                val rsp = apiservice.fuzzyQuery2(
                        JSONObject().apply {
                            put("current", page.toString())
                            // Asks for 20 records per page; page is the current page number, sent
                            // as a string.
                            put("size", "20")
                            put("type", "2")
                            put("matching", keyWords)
                        }.toBody()
                    ).get()
                val list = mutableListOf<SimpleModelMultiple>()
                rsp.records?.forEach {
                    list.add(SimpleModelMultiple(62).apply {
                        mSearchAnchor = it
                    })
                }
                var hasMore = false
                if (rsp.current < rsp.pages) {
                    hasMore = true
                }
                // empty-result item when nothing matched, end-of-list item on the last page
                if (rsp.total == 0) {
                    list.add(SimpleModelMultiple(64))
                } else if (!hasMore) {
                    list.add(SimpleModelMultiple(4))
                }
                requestEnd()
                onResult(list, isLoadMore, hasMore)
                showLoadSuccess()
            }
            // A failed request only shows the failure state and leaves the list untouched.
            onError = {
                showLoadFailed()
            }
        }

    }

    override fun doSomeThing() {
        showLoadingView()
    }
}
