/*
 * Shows a paged list whose layout and title depend on the "tab" extra. Tabs 2 and 4 use a
 * two-column grid, and tab 3 uses a single-column list. JrfsPresenter feeds results back through
 * onResult. getData resets to page 1 and replaces the list, while the scroll listener asks for the
 * next page and appends it. isAutoLoadMore blocks overlapping page requests until requestEnd
 * clears it, and isCanLoadMore takes the last hasMore to stop paging.
 */
package com.quararia.millionsboss.ui.activity

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.contract.JrfsContract
import com.quararia.millionsboss.ui.layout.JrfsActivityUI
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.ui.presenter.JrfsPresenter
import com.quararia.millionsboss.utils.optInt
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.setCustomScrollListener
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.setContentView

class JrfsActivity : AnkoActivity() ,JrfsContract.View{

    val ui = JrfsActivityUI()

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    /**
     * Holds this view so it can call back; cancelled in onDestroy.
     */
    var mPresenter=JrfsPresenter(this)
    val mAdapter  by lazy {
        SimpleModelMultipleAdapter(null)
    }

    val labelId by lazy {
        optString("id")
    }

    val tab by lazy {
        optInt("tab")
    }

    var page = 1
    var isLoadMore = false
    var isAutoLoadMore = false
    var isCanLoadMore = true

    override fun afterInitView() {
        when(tab){
            2->{
                ui.bar.title = "今日发售"
                with(ui.rcv){
                    layoutManager = GridLayoutManager(this@JrfsActivity,2).apply {
                        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
                            override fun getSpanSize(position: Int): Int {
                                return try {
                                    // In the 2-span grid, itemType 6 takes one span, so two fit
                                    // per row. Other types take both spans. An out-of-range
                                    // position or a failed cast also falls back to 2.
                                    if((mAdapter.mData[position] as SimpleModelMultiple).itemType==6) 1 else 2
                                }catch (e:Exception){
                                    2
                                }
                            }
                        }
                    }
                }
            }
            3->{
                ui.bar.title = "发售预告"
                // wProportion times 0 is zero, so this list has no horizontal padding.
                ui.rcv.horizontalPadding = (wProportion*0).toInt()
                with(ui.rcv){
                    layoutManager = LinearLayoutManager(this@JrfsActivity)
                }
            }
            4->{
                ui.bar.title = "推荐商机"
                with(ui.rcv){
                    layoutManager = GridLayoutManager(this@JrfsActivity,2).apply {
                        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
                            override fun getSpanSize(position: Int): Int {
                                return try {
                                    if((mAdapter.mData[position] as SimpleModelMultiple).itemType==6) 1 else 2
                                }catch (e:Exception){
                                    2
                                }
                            }
                        }
                    }
                }
            }
        }
        with(ui.rcv){
            adapter = mAdapter
        }

        ui.srl.setOnRefreshListener {
            getData()
            // The refresh indicator is stopped right after the request starts, without waiting for
            // its result.
            ui.srl.finishRefresh()
        }
        // action1 switches pull-to-refresh on or off. action2 asks for the next page only when no
        // page request is pending and the last response reported more data.
        ui.rcv.setCustomScrollListener(action1 = {
            ui.srl.isEnabled = it
        },action2 = {
            if (!isAutoLoadMore&&isCanLoadMore) {
                page++
                isLoadMore = true
                isAutoLoadMore = true
                mPresenter.getData(labelId,isLoadMore,page,tab)
            }
        })

        getData()
    }

    /**
     * Does not touch isCanLoadMore, which the next onResult sets from hasMore.
     */
    fun getData(){
        page=1
        isLoadMore=false
        isAutoLoadMore=false
        mPresenter.getData(labelId,isLoadMore,page,tab)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.cancel()
    }

    override fun requestEnd() {
        // Until this runs, action2 ignores further load-more triggers.
        isAutoLoadMore = false
    }

    /**
     * The isLoadMore parameter shadows the field and picks between appending and replacing. A
     * page-2 response is appended, and a refresh replaces everything.
     */
    override fun onResult(it: List<SimpleModelMultiple>, isLoadMore: Boolean, hasMore: Boolean) {
        isCanLoadMore = hasMore
        with(mAdapter){
            if (isLoadMore) {
                addData(it)
            } else {
                replaceData(it)
            }
        }
    }

}
