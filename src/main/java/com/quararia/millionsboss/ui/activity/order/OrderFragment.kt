/*
 * A paged order list tab: each instance is created with a tab type, and refresh requests a page of
 * orders filtered by a status picked from that type, wraps each record as a list item and passes
 * the rows to the base list. It reloads when it becomes visible, when resumed while visible, and
 * when a type 1 OrderEvent arrives through the EventBus, which it joins in onStart and leaves in
 * onDestroy.
 */
package com.quararia.millionsboss.ui.activity.order

import android.os.Bundle
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BaseListFragment
import com.quararia.millionsboss.ui.event.OrderEvent
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderFragment : BaseListFragment() {
    companion object {
        fun newInstance(type: Int): OrderFragment {
            val f = OrderFragment()
            val args = Bundle()
            args.putInt("type", type)
            f.arguments = args
            return f
        }
    }

    var isVisibleToUser = false
    /**
     * Missing arguments fall back to type 1.
     */
    val type by lazy {   arguments?.getInt("type")?:1 }

    override fun setLayoutManager() {
            showLoadingView()
    }

    override fun refresh() {
        presenterScope.launch {
            try {
                val m=HashMap<String, String>()
                m["size"]="20"
                m["current"]=page.toString()
                // tab type -> order status filter
               if(type==1){
                   m["status"]="1"
               }
                if(type==2){
                    m["status"]="2"
                }
                if(type==3){
                    m["status"]="5"
                }
                if(type==4){
                    m["status"]="6"
                }
                // A type outside 1 to 4 sets no status, so the request carries only size and
                // current.
                val res = apiservice.goodsOrderListV2(m)
                val datas: MutableList<SimpleModelMultiple> = ArrayList()
                res.data.records?.forEach {
                    datas.add(SimpleModelMultiple(42).apply { mOrderV2=it })
                }
                // For example, current 2 of 3 pages gives true, while current 3 of 3 gives false
                // and adds the footer row below.
                val hasMore=res.data.current<res.data.pages

                if(res.data.total==0){
                    // empty view
                    datas.add(SimpleModelMultiple(8))
                }else{
                    if(!hasMore){
                        // footer
                        datas.add(SimpleModelMultiple(4))
                    }
                }
                requestEnd()
                onResult(datas, isLoadMore, hasMore)
                showLoadSuccess()
            } catch (e: Throwable) {
                ViseLog.d(e)
                // Any exception from the request or the mapping shows the failure view and leaves
                // the list unchanged.
                showLoadFailed()
            }

        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (isVisibleToUser) {
            OnRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isVisibleToUser) {
            OnRefresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        cancel()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: OrderEvent) {
        // Other event types are ignored, and hidden tabs skip the reload.
        if (e.type == 1) {
            if (isVisibleToUser) {
                OnRefresh()
            }
        }
    }

    override fun doSomeThing() {}
}
