/*
 * Fetches instructor records page by page, reports room usage through action and turns each record
 * into a list row. Each resume triggers OnRefresh, and refresh sends the current page number, then
 * calls requestEnd before handing the rows to onResult.
 */
package com.quararia.millionsboss.ui.fragment

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BaseListFragment
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.stripZeros
import com.vise.log.ViseLog
import kotlinx.coroutines.launch

/**
 * 主播管理
 * @property action Function2<String, String, Unit> 回调已使用房间数量和最大可使用房间数量
 */
class AnchorManagementFragment : BaseListFragment() {

    /**
     * The default ignores both counts, so nothing receives them unless this is replaced.
     */
    var action: (String,String) -> Unit = { use,total ->

    }
    override fun setLayoutManager() {
    }

    override fun refresh() {
        presenterScope.launch {
            // Non-200 codes and thrown errors call requestEnd but skip onResult; errors are
            // logged.
            try{
                val map = HashMap<String, String>()
                map["current"] = page.toString()
                apiservice.getInstructor(map).apply {
                    if (code == 200) {
                        //已使用数量 和 最大数量
                        action.invoke(data.useRoom.toString().stripZeros(),data.totalRoom.toString().stripZeros())

                        val models = ArrayList<SimpleModelMultiple>()
                        // Each record becomes a row of type 35; a null records list adds none.
                        data.records?.forEach {
                            models.add(SimpleModelMultiple(35).apply {
                                mAnchorManagement = it
                            })
                        }
                        // For example, current 2 of 3 pages gives hasNext true, while current 3 of
                        // 3 adds the type 4 footer; total 0 adds type 8 instead.
                        var hasNext = data.current < data.pages
                        if (data.total == 0) {
                            models.add(SimpleModelMultiple(8))
                        } else if (!hasNext) {
                            // 没有更多数据
                            models.add(SimpleModelMultiple(4))
                        }
                        requestEnd()
                        onResult(models, isLoadMore, hasNext)
                        showLoadSuccess()
                    } else {
                        // Decrements page on a failed load-more, so a retry requests that page
                        // again.
                        if (isLoadMore) page--
                        requestEnd()
                    }

                }
            }catch (e:Throwable){
                ViseLog.d(e)
                if (isLoadMore) page--
                requestEnd()
            }
        }
    }

    override fun doSomeThing() {
    }
    override fun onResume() {
        super.onResume()
        // Reloads the list on every resume, including when returning from another screen.
        OnRefresh()
    }

}
