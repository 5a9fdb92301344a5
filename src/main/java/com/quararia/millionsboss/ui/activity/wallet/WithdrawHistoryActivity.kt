/*
 * Loads the user's withdrawal history page by page inside presenterScope and passes the rows to
 * BaseListActivity through onResult, calling requestEnd on both success and failure.
 */
package com.quararia.millionsboss.ui.activity.wallet

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BaseListActivity
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import kotlinx.coroutines.launch

class WithdrawHistoryActivity : BaseListActivity() {
    override val title_2: String = "提现记录"
    override fun setLayoutManager() {
        setLightStatusBar()
    }

    override fun doSomeThing() {

    }

    override fun refresh() {
        presenterScope.launch {
            try {
                val result = apiservice.withdrawalList(page)
                val list = mutableListOf<SimpleModelMultiple>()
                result.data.records?.forEach {
                    list.add(SimpleModelMultiple(29).apply { mWithdrawalHistory = it })
                }
                // More pages exist while current is below pages, so current 2 of 3 gives true and
                // 3 of 3 gives false.
                val hasMore =
                    result.data.current < result.data.pages
                // An empty history gets a type 8 row instead, and the last page gets a type 4 row
                // appended.
                if (result.data.total == 0) {
                    list.add(SimpleModelMultiple(8))
                }else{
                    if (!hasMore) {
                        list.add(SimpleModelMultiple(4))
                    }
                }
                requestEnd()
                onResult(list, isLoadMore, hasMore)
            } catch (e: Throwable) {
                // failures end the loading state
                if (isLoadMore) page--
                requestEnd()
            }
        }

    }
}
