/*
 * A bottom dialog that lists the goods linked to one live session and keeps that list in step with
 * the server. afterInitView binds the adapter and loads the list. EventBus events then trigger a
 * delete or a replace call, and each call reloads the list through getData when it returns code
 * 200. getData rebuilds the rows, the count label and the add button's click handler, which hands
 * the current ids to ChooseGoodsActivity. All network work runs in presenterScope, and failures
 * are logged rather than shown.
 */
package com.quararia.millionsboss.ui.fragment

import android.os.Bundle
import android.content.Intent
import android.widget.Toast
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.ui.activity.ChooseGoodsActivity
import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.event.AnchorGoodsFragmentEvent
import com.quararia.millionsboss.ui.event.CommodityId
import com.quararia.millionsboss.ui.layout.AnchorGoodsFragmentUI
import com.quararia.millionsboss.ui.layout.EmptyUI
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.isDebug
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.widget.BottomDialogFragment
import com.vise.log.ViseLog
import czh.fast.lib.utils.fillIntentArguments
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.AnkoContext
import org.json.JSONArray
import org.json.JSONObject

class AnchorGoodsFragment() :
    BottomDialogFragment() {
    /** The live id goes in the arguments, so a dialog the system rebuilds (rotation, restore) keeps it. */
    constructor(liveId: String) : this() {
        arguments = Bundle().apply { putString("liveId", liveId) }
    }

    /**
     * Read once, on first use; with no arguments it falls back to an empty string.
     */
    val liveId by lazy { arguments?.getString("liveId") ?: "" }

    override val ui = AnchorGoodsFragmentUI()

    /**
     * The empty view is attached only if a context exists on first access, which is normally
     * afterInitView.
     */
    val mAdapter by lazy {
        val adapter = SimpleModelMultipleAdapter(null)
        context?.let { context ->
            EmptyUI().run {
                adapter.emptyView = createView(AnkoContext.create(context, false))
                tv.text = "空空如也"
            }
        }
        return@lazy adapter
    }

    override fun afterInitView() {
        ui.rcv.adapter = mAdapter
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here rather than in onStop means events still arrive while the dialog is
        // stopped but not destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the dialog becomes visible, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    // type 1 removes a single linked item, type 2 replaces the linked list
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AnchorGoodsFragmentEvent) {
        // Any other type is ignored, and type 1 with a null id does nothing.
        when (event.type) {
            1 -> {
                event.id?.let {
                    delete(it)
                }
            }
            2 -> {
                update(event.commodityIds)
            }
        }
    }

    fun update(commodityIds: List<CommodityId>?) {
        presenterScope.launch {
            try {
                val data = JSONObject()
                data.put("liveId", liveId)
                // The ids are serialized with gson and parsed back so the body holds a nested
                // array, not a quoted string; any exception here is caught below and no reload
                // happens.
                data.put("commodityIds", JSONArray(gson.toJson(commodityIds)))
                val body = data.toBody()
                val result = apiservice.updateGuanLian(body)
                // Non-200 codes are ignored silently here, unlike getData, which shows result.msg.
                if (result.code == 200) {
                    getData()
                }
            } catch (e: Throwable) {
                ViseLog.d(e)
            }
        }
    }

    fun delete(id: String) {
        presenterScope.launch {
            try {
                val result = apiservice.deleteGuanLian(id)
                if (result.code == 200) {
                    // If the fragment is detached the toast is skipped, but the reload still runs.
                    activity?.let { Toast.makeText(it, "删除成功", Toast.LENGTH_SHORT).show() }
                    getData()
                }
            } catch (e: Throwable) {
                ViseLog.d(e)
            }
        }
    }

    fun getData() {
        presenterScope.launch {
            try {
                val result = apiservice.getGuanLian(liveId)
                if (result.code == 200) {
                    // Three returned items give "全部商品 3件"; null data counts as 0.
                    ui.tvNum.text = "全部商品 ${result.data?.size ?: 0}件"
                    mAdapter.replaceData(ArrayList<SimpleModelMultiple>().apply {
                        result.data?.forEach {
                            add(SimpleModelMultiple(39).apply {
                                mCommodity = it
                            })
                        }
                    })
                    // The id list mirrors the fetched goods, and each entry's preemptionPay is set
                    // to 2.
                    val commodityIds = ArrayList<CommodityId>().apply {
                        result.data?.forEach {
                            add(CommodityId().apply {
                                commodityId = it.id
                                preemptionPay = 2
                            })
                        }
                    }
                    // The handler is replaced on every successful load, so it carries the latest
                    // ids; until the first success the button has no handler from here.
                    ui.hlAdd.throttleClicks {
                        val intent = Intent(activity, ChooseGoodsActivity::class.java)
                        fillIntentArguments(
                            intent, arrayOf<Pair<String, Any?>>(
                                "isShow" to false,
                                "commodityIds" to gson.toJson(commodityIds),
                                "isAnchorGoodsFragment" to true
                            )
                        )
                        startActivity(intent)
                    }
                } else
                    activity?.let { Toast.makeText(it, result.msg, Toast.LENGTH_SHORT).show() }
            } catch (e: Throwable) {
                // Load errors are logged only in debug builds.
                if (isDebug())
                    ViseLog.d(e)
            }
        }
    }
}
