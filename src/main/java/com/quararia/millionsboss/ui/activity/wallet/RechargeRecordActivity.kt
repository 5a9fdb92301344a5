/*
 * Loads one page of recharge records per refresh from goodsOrderList, with payType 1, orderType 2
 * and the base class's page counter. Each record is wrapped as a type-23 SimpleModelMultiple. The
 * list and its hasMore flag go to onResult after requestEnd.
 */
package com.quararia.millionsboss.ui.activity.wallet

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BaseListActivity
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import kotlinx.coroutines.launch

class RechargeRecordActivity: BaseListActivity() {
    private val title = "充值记录"
    /**
     * Always returns the fixed screen title held in title.
     */
    override val title_2: String get() {
        return title
    }

    override fun setLayoutManager() {
        setLightStatusBar()
    }

    override fun refresh() {
        presenterScope.launch {
            try {
                val params = HashMap<String, String>()
                params["payType"] = "1"
                params["orderType"] = "2"
                params["current"] = page.toString()

                val result = apiservice.goodsOrderList(params)
                val  mData  = arrayListOf<SimpleModelMultiple>()
                // A null records list adds nothing, but a null data makes the hasMore check below
                // throw into the catch.
                result.data?.records?.forEach {
                    val simpleModel = SimpleModelMultiple(23)
                    simpleModel.mOrderItem = it
                    mData.add(simpleModel)
                }

                // For example, current 2 of 3 pages gives true. A null current or pages throws,
                // the catch ends the load, and the list is not updated.
                val hasMore = result.data?.current!! < result.data.pages!!
                // With a total of 0, only the type-8 item is added. Otherwise, at current 3 of 3
                // pages, hasMore is false and the type-4 item follows the records.
                if (result.data.total == 0) {
                    mData.add(SimpleModelMultiple(8))
                } else {
                    if (!hasMore) {
                        mData.add(SimpleModelMultiple(4))
                    }
                }

                requestEnd()
                onResult(mData, isLoadMore, hasMore)
            }catch (e: Throwable){
                // request failures end the loading state
                if (isLoadMore) page--
                requestEnd()
            }
        }
    }

    override fun doSomeThing() {

    }
}
