package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BaseListFragment
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import kotlinx.coroutines.launch

class MyCollectSjFragment : BaseListFragment() {
    override fun doSomeThing() {
    }

    override fun setLayoutManager() {
    }
    override fun refresh() {
        // On failure only requestEnd runs, not onResult. On success the
        // list always ends with one footer row after the type-21 rows.
        presenterScope.launch {
            try {
                val collectionWD = apiservice.getCollectionSJ()
                val data1 = ArrayList<SimpleModelMultiple>().apply {
                    collectionWD.data.forEach {
                        add(SimpleModelMultiple(21).apply {
                            sJModel = it
                        })
                    }
                }
                // footer type: 8 when the list is empty, 4 otherwise
                if (collectionWD.data.size == 0) data1.add(SimpleModelMultiple(8))
                else data1.add(SimpleModelMultiple(4))
                requestEnd()
                onResult(data1, isLoadMore, false)
            } catch (e: Throwable) {
                requestEnd()
            }
        }
    }
}
