package com.quararia.millionsboss.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BaseListFragment
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.putSafe
import com.quararia.millionsboss.utils.wProportion
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.jetbrains.anko.horizontalPadding

/**
 * Description:发现子界面
 */
class FindItemFragment : BaseListFragment() {
    /**
     * Without arguments the type falls back to 1. A type of -1 sends no liveType filter.
     */
    val type by lazy { arguments?.getInt("type") ?: 1 }
    val id by lazy { arguments?.getString("id") ?: "" }

    override fun setLayoutManager() {
        ui.rcv.horizontalPadding = (wProportion * 11).toInt()
        ui.rcv.layoutManager = GridLayoutManager(requireActivity(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) = try {
                    // Type 61 rows take one of the two spans, so they sit two per row. Other rows,
                    // a failed cast or a bad position use the full width.
                    if ((mAdapter.mData[position] as SimpleModelMultiple).itemType == 61) {
                        1
                    } else {
                        2
                    }
                } catch (e: Exception) {
                    2
                }
            }
        }
    }

    override fun refresh() {
        presenterScope.launch {
            try {
                val params = hashMapOf<String, String>()
                if (type != -1)
                    params.put("liveType", type.toString())
                params.putSafe("labelId", id)
                params.put("current", page.toString())
                // Pages hold 20 records.
                params.put("size", "20")
                val bean = apiservice.listSearch(params)
                val datas = arrayListOf<SimpleModelMultiple>()
                val listResult = bean.data
                listResult.records?.forEach {
                    val model = SimpleModelMultiple(61)
                    model.mCreateLive = it
                    datas.add(model)
                }
                //是否还有更多
                val hasMore = listResult.current < listResult.pages
                // An empty result gets one type 8 row, and the last page gets a closing type 4
                // row.
                if (listResult.total == 0) {
                    datas.add(SimpleModelMultiple(8))
                } else if (!hasMore) {
                    datas.add(SimpleModelMultiple(4))
                }
                // requestEnd runs before onResult hands the rows to the list.
                requestEnd()
                onResult(datas, isLoadMore, hasMore)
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

    companion object {
        fun newInstance(type: Int, id: String) =
            FindItemFragment().apply {
                val b = Bundle()
                b.putInt("type", type)
                b.putString("id", id)
                arguments = b
            }
    }
}
