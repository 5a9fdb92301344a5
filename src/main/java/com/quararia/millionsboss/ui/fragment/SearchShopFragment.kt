/*
 * Shows shop search results as a single-column list that reloads when a sticky SearchRefresh event
 * brings a new keyword. The subscription starts in setLayoutManager and ends in onDestroy. refresh
 * queries fuzzyQuery3 for the current page, wraps each record as a type 63 item and passes the
 * list to onResult.
 */
package com.quararia.millionsboss.ui.fragment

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

class SearchShopFragment:BaseListFragment(){



    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    fun onEvent(data:SearchRefresh){
        // Only a changed keyword triggers OnRefresh; an event that repeats the current keyword is
        // ignored.
        if(data.data != keyWords){
            keyWords = data.data
            OnRefresh()
        }
    }

    var keyWords=""

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    /**
     * 设置RecyclerView的LayoutManager
     */
    override fun setLayoutManager() {

        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        // Multiplying by zero always gives no padding, which clears any horizontal padding on the
        // list.
        ui.rcv.horizontalPadding = (0*wProportion).toInt()

    }

    /**
     * 刷新数据，由使用场景决定
     */
    override fun refresh() {

        presenterScope.launch {
            try {
                val jo = JSONObject()
                // The page number, the fixed page size of 20 and the type value are all sent as
                // strings along with the keyword.
                jo.put("current",page.toString())
                jo.put("size","20")
                jo.put("type","3")
                jo.put("matching",keyWords)
                val res = apiservice.fuzzyQuery3(jo.toBody())
                val data:MutableList<SimpleModelMultiple> = mutableListOf()
                res.data.records?.forEach {
                    data.add(SimpleModelMultiple(63).apply { mSearchShop = it })
                }
                // For example, current 1 with pages 3 leaves more to load. Once current reaches
                // pages, the list ends with a type 4 item, unless the total is zero, which adds a
                // type 64 item instead.
                val hasMore = !(res.data.current >= res.data.pages)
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
