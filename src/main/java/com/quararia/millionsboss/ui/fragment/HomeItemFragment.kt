/*
 * Shows one page of live-search results as a two-column grid and pages through them from the
 * server. refresh() builds a query from the "type" and "id" arguments plus the current page, turns
 * each record into a type-61 list item, and appends a trailing item when the result is empty or on
 * its last page. The span lookup reads the same adapter data, so type-61 items sit side by side
 * and every other item spans the row. A HomeItemRefresh event reloads the list, but only while the
 * page is visible and has already loaded once.
 */
package com.quararia.millionsboss.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BaseListNoRefreshFragment
import com.quararia.millionsboss.ui.event.HomeItemRefresh
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.putSafe
import com.quararia.millionsboss.utils.wProportion
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.horizontalPadding

class HomeItemFragment : BaseListNoRefreshFragment() {

    override fun doSomeThing() {
        showLoadingView()
    }

    /**
     * Falls back to 1 only when there are no arguments; a Bundle without "type" yields 0.
     */
    val type by lazy {
        arguments?.getInt("type") ?: 1
    }

    val id by lazy {
        arguments?.getString("id", "") ?: ""
    }

    override fun setLayoutManager() {
        ui.rcv.horizontalPadding = (wProportion * 11).toInt()
        ui.rcv.layoutManager = GridLayoutManager(requireActivity(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Live items (type 61) take one column, everything else spans the full row
                    var result = 2
                    // A position outside mData throws, and the catch leaves such a position at
                    // full width.
                    try {
                        result =
                            if (mAdapter.mData[position].itemType == 61) 1 else 2
                    } catch (e: Exception) {
                    }
                    return result
                }
            }
        }
    }

    override fun refreshUi() {
        super.refreshUi()
        OnRefresh()
    }

    override fun onStart() {
        super.onStart()
        // Checking first keeps a repeated onStart from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration lasts from the first onStart until onDestroy, so events still arrive while
        // stopped and are filtered in onEvent.
        EventBus.getDefault().unregister(this)
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: HomeItemRefresh) {
        // Ignores the event when the page is hidden or not yet loaded, so only the visible, loaded
        // page reloads.
        if (!isUIVisible || !isLoadData) {
            return
        }
        OnRefresh()
    }

    override fun refresh() {
        presenterScope.launch {
            try {
                val map = hashMapOf<String, String>().apply {
                    // A type of -1 leaves out the liveType filter.
                    if (type != -1)
                        put("liveType", type.toString())
                    putSafe("labelId", id)
                    put("current", page.toString())
                    put("size", "20")
                }
                val rsp = apiservice.listSearch(map)
                val data = mutableListOf<SimpleModelMultiple>()
                rsp.data.records?.forEach {
                    data += SimpleModelMultiple(61).apply { mCreateLive = it }
                }
                // For example, current 2 of 5 pages means more can load; current 5 of 5 does not.
                val isLoadMore = rsp.data.current < rsp.data.pages
                // A total of 0 gets an item of type 8, and a final page gets an item of type 4
                // instead.
                if (rsp.data.total == 0) {
                    data += SimpleModelMultiple(8)
                } else if (!isLoadMore) {
                    data += SimpleModelMultiple(4)
                }
                requestEnd()
                // The first argument is the fragment's own isLoadMore flag, shadowed here by the
                // local page check passed second.
                onResult(data, this@HomeItemFragment.isLoadMore, isLoadMore)
                showLoadSuccess()
            } catch (e: Throwable) {
                ViseLog.d(e)
                showLoadFailed()
            }
        }
    }

    companion object {
        fun newInstance(type: Int, id: String) =
            HomeItemFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putString("id", id)
                }
            }
    }
}
