/*
 * Shows one user's fans as a paged list. refresh requests a page of up to 20 records on the base
 * coroutine scope and wraps each record as a type 54 list item. When there are no fans it adds a
 * type 8 item, and on the last page it adds a type 4 item. The result goes to onResult along with
 * the paging flags. Follow changes from the adapter go to attentionPresenter, which reports back
 * through updateAttentionStatus; that method patches the matching items and redraws the list.
 */
package com.quararia.millionsboss.ui

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BaseListActivity
import com.quararia.millionsboss.ui.contract.AttentionContract
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.ui.presenter.AttentionPresenter
import com.quararia.millionsboss.utils.white
import com.vise.log.ViseLog

import kotlinx.coroutines.launch

import org.jetbrains.anko.backgroundColor

class MyFansActivity : BaseListActivity(), AttentionContract.View {

    override val title_2 = "我的粉丝"
    val attentionPresenter = AttentionPresenter(this)

    override fun setLayoutManager() {
        setLightStatusBar()
        // Routes adapter toggles to the presenter; the list itself changes only when
        // updateAttentionStatus is called back.
        mAdapter.updateAttentionStatus = { userID, newStatus ->
            attentionPresenter.updateAttentionStatus(userID, newStatus)
        }
        ui.rcv.backgroundColor = white
    }

    override fun refresh() {
        presenterScope.launch {
            try {
                val data = apiservice.getFansList(
                    hashMapOf(
                        Pair("size", "20"),
                        Pair("current", "$page")
                    )
                )
                val list = ArrayList<SimpleModelMultiple>()
                // A null records field adds no rows, but the paging checks below still run.
                data.data.records?.forEach {
                    val s = SimpleModelMultiple(54)
                    s.mAttention = it
                    list.add(s)
                }
                // For example, current 2 of pages 3 gives true; current 3 of pages 3 gives false,
                // so an end item is added.
                val hasMore = data.data.current < data.data.pages
                // total is checked first, so an empty result gets only the type 8 item and never
                // the type 4 item, even though hasMore is false.
                when {
                    data.data.total == 0 -> list.add(
                        SimpleModelMultiple(8)
                    )
                    !hasMore -> list.add(SimpleModelMultiple(4))
                }
                requestEnd()
                onResult(list, isLoadMore, hasMore)
                showLoadSuccess()
            } catch (e: Throwable) {
                ViseLog.d(e)
                showLoadFailed()
            }
        }
    }

    override fun doSomeThing() {
        showLoadingView()
    }

    override fun updateAttentionStatus(userID: String, status: Int) {
        // Status is stored as a string, and every item whose userId matches is updated, not just
        // the first.
        mAdapter.mData.forEach {
            it.mAttention?.run {
                if (this.userId == userID)
                    this.status = status.toString()
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun isAttention(isAttention: Boolean) {}

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the presenter's own work as well as the base scope cancelled in super.
        attentionPresenter.cancel()
    }
}
