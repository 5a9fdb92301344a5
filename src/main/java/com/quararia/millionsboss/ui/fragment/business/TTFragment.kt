/*
 * Loads one page of headlines from apiservice inside presenterScope and wraps each record as a
 * type-13 SimpleModelMultiple. It adds a trailing type-8 item when the total is zero, or a type-4
 * item on the last page, then hands the list to onResult. Any error is logged and switches to the
 * failed view.
 */
package com.quararia.millionsboss.ui.fragment.business

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BaseListFragment
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.getColor
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.jetbrains.anko.backgroundColor

class TTFragment : BaseListFragment() {
    override fun setLayoutManager() {
        ui.rcv.backgroundColor = "#fafafa".getColor()
    }

    override fun refresh() {
        presenterScope.launch {
            try {
                apiservice.headlineList(page).data.let {
                    var pageData = ArrayList<SimpleModelMultiple>()
                    // With current 3 and pages 3 this is false, so no further page is offered.
                    val mHasMore = it.current < it.pages
                    it.records?.let {
                        it.forEach { headline ->
                            val item = SimpleModelMultiple(13).apply {
                                mHeadline = headline
                            }
                            pageData.add(item)
                        }
                    }
                    // An empty result takes the type-8 branch alone, so no type-4 item is added.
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
                ViseLog.d(throwable)
                showLoadFailed()
            }
        }
    }

    override fun doSomeThing() {
        showLoadingView()
    }
}
