/*
 * Shows the user's exchange history as a paged list built on BaseListActivity. refresh fetches the
 * current page, wraps each record as a type 28 item and adds a footer item, then hands the list to
 * onResult with the load-more flag.
 */
package com.quararia.millionsboss.ui.activity.wallet

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BaseListActivity
import com.quararia.millionsboss.ui.model.ApiResult
import com.quararia.millionsboss.ui.model.ExchangeGold
import com.quararia.millionsboss.ui.model.ListResult
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import kotlinx.coroutines.launch

class ExchangeHistoryActivity : BaseListActivity() {

    override val title_2 = "兑换记录"

    /**
     * Used here only to switch to a light status bar.
     */
    override fun setLayoutManager() {
        setLightStatusBar()
    }

    override fun refresh() {
        presenterScope.launch {
            try {
                val param = HashMap<String, String>()
                // The page number is sent to the API as "current".
                param["current"] = page.toString()
                val response = apiservice.exchangeRecord(param) as ApiResult
                val list = mutableListOf<SimpleModelMultiple>()
                val result = response.data as ListResult
                result.records?.forEach {
                    val model = SimpleModelMultiple(28)
                    model.mExchangeGold = it as ExchangeGold
                    list.add(model)
                }
                // With current 2 of 3 pages, isMore is true and no footer is added; at current 3
                // of 3 it is false and the type 4 end footer is added.
                val isMore = result.current < result.pages
                // An empty history gets the type 8 item instead, and never the end footer.
                if (result.total == 0)
                    list.add(SimpleModelMultiple(8))
                else {
                    if (!isMore) {
                        list.add(SimpleModelMultiple(4))
                    }
                }
                // Ends the request state before the new items are delivered.
                requestEnd()
                onResult(list, isLoadMore, isMore)
            } catch (t: Throwable) {
                // page is decremented only when a load-more fails; a failed first load leaves it
                // as it was.
                if (isLoadMore) page--
                requestEnd()
            }
        }
    }

    override fun doSomeThing() {
    }
}
