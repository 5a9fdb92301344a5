/*
 * Shows a paged list of the users the account follows. refresh loads pages of 20 inside
 * presenterScope and wraps each record in a SimpleModelMultiple of type 53. After the records it
 * appends one footer item: type 8 when there are no records at all, or type 4 on the last page.
 * Tapping follow in the adapter goes through AttentionPresenter, which reports back through
 * updateAttentionStatus, where matching rows are patched and the whole list is redrawn.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BaseListActivity
import com.quararia.millionsboss.ui.contract.AttentionContract
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.ui.presenter.AttentionPresenter
import com.quararia.millionsboss.utils.white
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.jetbrains.anko.backgroundColor

class MyAttentionActivity : BaseListActivity(), AttentionContract.View {


    private val title: String = "我的关注"

    val attentionPresenter = AttentionPresenter(this)

    override fun setLayoutManager() {
        setLightStatusBar()
        // The adapter callback only forwards the change; the list updates when the presenter calls
        // updateAttentionStatus.
        mAdapter.updateAttentionStatus = { id, status ->
            attentionPresenter.updateAttentionStatus(id, status)
        }
        ui.rcv.backgroundColor = white
    }

    override fun refresh() {
        presenterScope.launch {
            try {
                val result = apiservice.getAttentionList(hashMapOf(
                        "size" to "20",
                        "current" to page.toString()
                ))

                val data = mutableListOf<SimpleModelMultiple>()
                result.data.records?.forEach {
                    data.add(SimpleModelMultiple(53).apply {
                        mAttention = it
                    })
                }
                // For example, current 2 of 3 pages gives true, while current 3 of 3 gives false
                // and adds footer 4.
                val hasMore = result.data.current < result.data.pages
                // An empty result shows only the type 8 item, and type 4 is added only on a last
                // page that has records.
                if (result.data.total == 0)
                    data.add(SimpleModelMultiple(8))
                else if (!hasMore)
                    data.add(SimpleModelMultiple(4))

                requestEnd()
                onResult(data, isLoadMore, hasMore)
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

    override val title_2: String get() {
        return title
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the presenter's pending work so that no callback reaches a destroyed screen.
        attentionPresenter.cancel()
    }

    override fun updateAttentionStatus(userID: String, status: Int) {
        // Every row whose attentionUserId matches is updated, with the status stored as a string,
        // before the full redraw.
        mAdapter.mData.forEach {
            if (it.mAttention?.attentionUserId == userID) {
                it.mAttention?.status = status.toString()
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun isAttention(isAttention: Boolean) {

    }
}
