/*
 * List screen of reply messages. refresh loads them in one call and turns each into a spacer row
 * plus a content row. It then appends one status row and hands the list to the base class's
 * onResult.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BaseListActivity
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.wProportion
import com.vise.log.ViseLog
import kotlinx.coroutines.launch

/**
 * Replies to the user's questions (问答消息), one type-25 row each after a spacer row; the list
 * comes whole, without paging.
 */
class WdMsgActivity : BaseListActivity() {

    override val title_2 = "问答消息"

    override fun setLayoutManager() {
        setLightStatusBar()
        // The loading view stays until refresh reports success or failure.
        showLoadingView()
    }

    override fun refresh() {
        presenterScope.launch {
            try {
                val data = apiservice.getWdMsg()
                val list = arrayListOf<SimpleModelMultiple>()
                data.data.forEach {
                    list.add(SimpleModelMultiple(1).apply {
                        // Spacer height scales with screen width at 20 units times wProportion,
                        // truncated to whole pixels.
                        dividingHeight = (wProportion * 20).toInt()
                        dividingColor = "#fafafa"
                    })
                    list.add(SimpleModelMultiple(25).apply { mWdMsg = it })
                }
                // One trailing row: type 8 when there are no replies, type 4 otherwise.
                list.add(SimpleModelMultiple(if (data.data.isEmpty()) 8 else 4))
                requestEnd()
                // isLoadMore comes from the base class, and the list is the whole data set because
                // the call takes no page.
                onResult(list, isLoadMore, false)
                showLoadSuccess()
            } catch (e: Throwable) {
                showLoadFailed()
                ViseLog.d(e)
            }
        }
    }

    override fun doSomeThing() {

    }
}
