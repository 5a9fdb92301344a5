/*
 * Loads one page of questions from apiservice.questionsList in presenterScope and wraps each
 * record as a type-14 SimpleModelMultiple. It appends a type-8 item when total is zero, or a
 * type-4 item once current has reached pages. It then calls requestEnd, onResult and
 * showLoadSuccess in that order.
 */
package com.quararia.millionsboss.ui.fragment.business

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BaseListFragment
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.getColor
import kotlinx.coroutines.launch
import org.jetbrains.anko.backgroundColor

class WDFragment : BaseListFragment() {
    override fun setLayoutManager() {
        ui.rcv.backgroundColor = "#fafafa".getColor()
    }

    override fun refresh() {
        presenterScope.launch {
            try {
                apiservice.questionsList(page).data.let {
                    var pageData = ArrayList<SimpleModelMultiple>()
                    val mHasMore = it.current < it.pages
                    // A null records list adds no rows, but the trailing item is still decided by
                    // total and mHasMore.
                    it.records?.let {
                        it.forEach { questions ->
                            val item = SimpleModelMultiple(14).apply {
                                mQuestions = questions
                            }
                            pageData.add(item)
                        }
                    }
                    if (it.total == 0)
                        pageData.add(SimpleModelMultiple(8))
                    else
                        if (!mHasMore)
                            pageData.add(SimpleModelMultiple(4))
                    requestEnd()
                    onResult(pageData, isLoadMore, mHasMore)
                    showLoadSuccess()
                }
            } catch (throwable: Throwable) {
                // Any throwable, including one from onResult, only switches to the failed view;
                // nothing is logged here.
                showLoadFailed()
            }
        }
    }

    override fun doSomeThing() {
        showLoadingView()
    }
}
