/*
 * Shows live search results in a two-column grid and reloads it whenever a new keyword arrives.
 * Keywords come from sticky SearchRefresh events; the subscription starts in setLayoutManager and
 * ends in onDestroy. refresh sends the page and keyword to fuzzyQuery1, wraps each record as a
 * type 61 item and passes the list to onResult, or logs the error and shows the failed state.
 */
package com.quararia.millionsboss.ui.fragment

import androidx.recyclerview.widget.GridLayoutManager

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.BaseListFragment
import com.quararia.millionsboss.ui.event.SearchRefresh
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.wProportion
import com.vise.log.ViseLog

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.horizontalPadding
import org.json.JSONObject

class SearchLiveFragment:BaseListFragment(){


    /**
     * Sticky delivery means a keyword posted before this fragment registered still arrives right
     * after registration; the equality check keeps a repeated keyword from triggering another
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    fun onEvent(data: SearchRefresh){
        if(data.data != keyWords){
            keyWords = data.data
            OnRefresh()
        }
    }

    var keyWords = ""

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    /**
     * 设置RecyclerView的LayoutManager
     */
    override fun setLayoutManager() {
        // EventBus throws if the same subscriber registers twice, so this check lets the layout
        // setup run more than once without failing.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }

        ui.rcv.horizontalPadding = (11*wProportion).toInt()
        ui.rcv.layoutManager = GridLayoutManager(requireActivity(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return try {
                        // live items share a row two by two, everything else takes the full width
                        when ((mAdapter.mData[position] as SimpleModelMultiple).itemType) {
                            61 -> {
                                1
                            }
                            else -> 2
                        }
                    } catch (e: Exception) {
                        2
                    }
                }


            }
        }

    }

    /**
     * 刷新数据，由使用场景决定
     */
    override fun refresh() {

        presenterScope.launch {
            try {
                val jo = JSONObject()
                jo.put("current",page.toString())
                jo.put("size","20")
                jo.put("type","1")
                jo.put("matching",keyWords)
                val res = apiservice.fuzzyQuery1(jo.toBody())
                val data:MutableList<SimpleModelMultiple> = mutableListOf()
                res.data.records?.forEach {
                    data.add(SimpleModelMultiple(61).apply { mCreateLive = it })
                }
                // More pages remain only while current is below pages; for example, current 2 with
                // pages 2 gives false.
                val hasMore = !(res.data.current >= res.data.pages)
                // An empty result appends a type 64 item; otherwise a type 4 item is appended only
                // after the last page has loaded.
                if (res.data.total == 0){
                    data.add(SimpleModelMultiple(64))
                }else{
                    if (!hasMore){
                        data.add(SimpleModelMultiple(4))
                    }
                }
                requestEnd()
                onResult(data,isLoadMore,hasMore)
                showLoadSuccess()
            } catch (e: Throwable) {
                ViseLog.d(e)
                showLoadFailed()
            }
        }
    }

    /**
     * 设置开始刷新数据加载效果，由使用场景决定
     */
    override fun doSomeThing() {
        showLoadingView()
    }
}
