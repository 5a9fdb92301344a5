/*
 * A bottom-sheet dialog lists the items fetched for one live id. afterInitView wires the close
 * button, routes the adapter's remind callback to remindQz, attaches the adapter and then calls
 * getData. getData loads the list in presenterScope, sets the count label and replaces the
 * adapter's data. A response whose code is not 200 leaves the list unchanged, and any thrown error
 * is only logged.
 */
package com.quararia.millionsboss.ui.fragment

import android.os.Bundle
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.layout.AllQzFragmentUI
import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.widget.BottomDialogFragment
import com.vise.log.ViseLog
import kotlinx.coroutines.launch

class AllQzFragment() : BottomDialogFragment() {
    /** The live id goes in the arguments, so a dialog the system rebuilds (rotation, restore) keeps it. */
    constructor(liveId: String) : this() {
        arguments = Bundle().apply { putString("liveId", liveId) }
    }

    /**
     * Falls back to an empty id when no arguments were set, and is read once on first use.
     */
    val liveId by lazy { arguments?.getString("liveId") ?: "" }

    override val ui = AllQzFragmentUI()

    val mAdapter by lazy {
        SimpleModelMultipleAdapter(null).apply {
            replaceData(null)
        }
    }

 /**
  * The adapter's callback looks this property up on each remind, so the host can set it any time
  * before a tap.
  */
 var remindQz:(Commodity)->Unit = {}

    override fun afterInitView() {
        mAdapter.remind = {
            remindQz(it)
        }

        ui.ivClose.throttleClicks {
            dismiss()
        }

        ui.rcv.adapter = mAdapter
        getData()

    }

    fun getData() {
        presenterScope.launch {
            try {
                val response = apiservice.getSJData(liveId)
                if (response.code != 200)return@launch

                val data=response.data
                ui.tvAll.text="全部抢占"+data?.size+"件"

                val list = ArrayList<SimpleModelMultiple>()
                // Each returned item is wrapped in its own list entry, stored as mCommodity.
                data?.forEach { item ->
                    list.add(SimpleModelMultiple(59).apply {
                        mCommodity = item
                    })

                }

                mAdapter.replaceData(list)
            } catch (e: Throwable) {
                ViseLog.d(e)
            }
        }
    }
}
