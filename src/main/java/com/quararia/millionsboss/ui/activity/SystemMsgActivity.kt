/*
 * Shows the system message list: refresh fetches all messages in one request, turns each into a
 * divider row plus a message row, and hands the list to the base list screen. The title bar's
 * right button marks all messages read on the server, and it reloads the list only when the reply
 * code is 200.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BaseListActivity
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import kotlinx.coroutines.launch

class SystemMsgActivity : BaseListActivity() {
    override fun setLayoutManager() {
        setLightStatusBar()
        ui.bar.rightText = "一键已读"
        ui.bar.tvRight.throttleClicks {
            presenterScope.launch {
                try {
                    val res = apiservice.oneKeyRead()
                    if (res.code == 200) {
                        showToast("操作成功")
                        refresh()
                    }
                } catch (e: Throwable) {
                    // request failures are ignored
                }
            }
        }
        // The loading view stays up until refresh reports success or failure.
        showLoadingView()
    }

    override fun doSomeThing() {

    }

    override val title_2 = "系统消息"

    override fun refresh() {
        presenterScope.launch {
            try {
                val res = apiservice.getSystemMsg()
                val list = arrayListOf<SimpleModelMultiple>()
                res.data.forEach {
                    list.add(SimpleModelMultiple(1).apply {
                        // The gap height scales with wProportion, so a wProportion of 1.5 gives a
                        // height of 30.
                        dividingHeight = (wProportion * 20).toInt()
                        dividingColor = "#fafafa"
                    })
                    list.add(SimpleModelMultiple(27).apply {
                        mSystemMsg = it
                    })
                }
                // One closing row is always appended: type 8 when there are no messages and type 4
                // otherwise.
                if (res.data.size == 0) {
                    list.add(SimpleModelMultiple(8))
                } else {
                    list.add(SimpleModelMultiple(4))
                }
                requestEnd()
                // Passes false as the third argument because all messages arrive in a single
                // response.
                onResult(list, isLoadMore, false)
                showLoadSuccess()
            } catch (e: Throwable) {
                showLoadFailed()
            }
        }
    }
}
