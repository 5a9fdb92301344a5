/*
 * Loads one page of business labels, filtered by the industry id passed in through the arguments,
 * and turns each record into a list item. It adds at most one footer item before handing the list
 * and the more-pages flag to onResult. doSomeThing shows the loading state, and any error during
 * refresh switches to the failed state.
 */
package com.quararia.millionsboss.ui.fragment.business

import android.os.Bundle
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.result
import com.quararia.millionsboss.base.BaseListFragment
import com.quararia.millionsboss.ui.model.ListResult
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.color
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.jetbrains.anko.backgroundColor

class SJItemFragment : BaseListFragment(){
    /**
     * If no arguments are set, the id is an empty string, which means no industry filter.
     */
    val id by lazy { arguments?.getString(ID)?:"" }
    override fun setLayoutManager() {
        ui.rcv.run {
            backgroundColor = "#FAFAFA".color
        }
    }

    override fun refresh() {
        presenterScope.launch {
            try {
                // The current page goes out as "current", and industryId is only added when an id
                // is present.
                val result = apiservice.selectPageBusinessLabel(hashMapOf("current" to page.toString()).apply {
                    if(id!=""){
                        put("industryId", id)
                    }
                }).result()
                val list = arrayListOf<SimpleModelMultiple>()
                // If records is null, no items are added, but a footer can still be added below.
                result.records?.forEach {
                    val m = SimpleModelMultiple(12)
                    m.sJModel = it
                    list.add(m)
                }
                // For example, current 2 of 3 pages gives true, while current 3 of 3 gives false.
                var hasMore = result.current < result.pages

                // Footer: 8 when there is no data at all, 4 when the last page is reached
                when {
                    // Because an empty result is checked first, the empty footer takes priority
                    // and the two footers are never both added.
                    result.total == 0 -> {
                        list.add(SimpleModelMultiple(8))
                    }
                    !hasMore -> {
                        list.add(SimpleModelMultiple(4))
                    }
                }
                requestEnd()
                onResult(list, isLoadMore, hasMore)
                showLoadSuccess()
            }catch (e:Throwable){
                ViseLog.d(e)
                showLoadFailed()
            }
        }
    }

    override fun doSomeThing() {
        showLoadingView()
    }

    companion object {
        private const val ID = "id"
        /**
         * The id is stored in the fragment's arguments Bundle, so it is read back lazily by id
         * instead of being held in a field set at construction.
         */
        fun newInstance(id:String): SJItemFragment {
            val f = SJItemFragment()
            val b = Bundle()
            b.putString(ID, id)
            f.arguments = b
            return f
        }
    }


}
