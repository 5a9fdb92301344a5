/*
 * Loads live messages through apiservice.getLiveMsg inside presenterScope and turns each entry
 * into two list rows: a divider row, then a row that carries the entry. It then appends one
 * trailing row, whose type depends on whether the response was empty, and passes the rows to the
 * base list through onResult. Any failure switches to the failed view and is logged.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BaseListActivity
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.wProportion
import com.vise.log.ViseLog
import kotlinx.coroutines.launch

class LiveMsgActivity: BaseListActivity() {
    private val title = "开播消息"

    override val title_2: String get() {
        return title
    }

    /**
     * Only sets the light status bar and shows the loading view; the rows arrive later through
     * refresh.
     */
    override fun setLayoutManager() {
        setLightStatusBar()
        showLoadingView()
    }

    override fun refresh() {
        presenterScope.launch {
            try {
                val data = apiservice.getLiveMsg()
                val data2 = arrayListOf<SimpleModelMultiple>()
                // Each entry adds a type 1 divider and then a type 26 row, so n entries give 2n
                // rows plus the trailing row.
                for (i in data.data) {
                    val model2 = SimpleModelMultiple(1)
                    // The height scales with wProportion; for example, 1.5 × 20 gives 30, and
                    // toInt truncates any fraction.
                    model2.dividingHeight = (wProportion * 20).toInt()
                    model2.dividingColor = "#fafafa"
                    data2.add(model2)
                    val model = SimpleModelMultiple(26)
                    model.mLiveMsg = i
                    data2.add(model)
                }
                // An empty response still yields exactly one row, of type 8; otherwise the last
                // row is type 4.
                if(data.data.size == 0){
                    data2.add(SimpleModelMultiple(8))
                }else{
                    data2.add(SimpleModelMultiple(4))
                }
                // requestEnd runs before the rows are handed over; isLoadMore is passed through
                // unchanged from the base class.
                requestEnd()
                onResult(data2,isLoadMore,false)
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
