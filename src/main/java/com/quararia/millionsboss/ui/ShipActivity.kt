/*
 * Shows a paged list of orders requested with status "2" and lets the user submit a string for a
 * tapped order through a dialog. refresh fetches a page of 20 from apiservice.getShipList, wraps
 * each record in a SimpleModelMultiple and passes the list to onResult. When the adapter's up
 * callback fires, the order id is stored on the single lazily built ShipFragment and the dialog is
 * shown. The dialog's finishInput hands the typed string and id to send, which posts them to
 * apiservice.shipments and reloads the list on code 200.
 */
package com.quararia.millionsboss.ui

import android.widget.Toast
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BaseListActivity
import com.quararia.millionsboss.ui.layout.dialog.ShipFragment
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.white
import com.vise.log.ViseLog
import kotlinx.coroutines.launch

/**
 * 出货
 */
class ShipActivity : BaseListActivity() {

    /**
     * Built once on first use, so every order reuses the same dialog; its id is overwritten before
     * each show.
     */
    val sysDialog by lazy {
        ShipFragment().apply {
            finishInput = { string, id -> send(string, id) }
        }
    }

    /**
     * A code of 200 shows a toast and reloads through onRefresh; any other code shows the server's
     * msg. Exceptions are only logged, so no toast appears.
     */
    fun send(string: String, id: String) {
        presenterScope.launch {
            try {
                val params = hashMapOf<String, String>().apply {
                    put("orderId", id)
                    put("logisticsNo", string)//运单号
                }

                val result = apiservice.shipments(params)

                if (result.code == 200) {
                    Toast.makeText(this@ShipActivity, "发货成功！", Toast.LENGTH_SHORT).show()
                    onRefresh()
                } else {

                    Toast.makeText(this@ShipActivity, result.msg, Toast.LENGTH_SHORT).show()

                }

            } catch (e: Throwable) {
                ViseLog.d(e)
            }
        }
    }

    fun showSys() {
        sysDialog.show(supportFragmentManager, "扫一扫")

    }

    override fun setLayoutManager() {

        setLightStatusBar()

        ui.srl.setBackgroundColor(white)


        // The id is set before showSys so that finishInput returns the order that was just tapped;
        // the view argument v is not used.
        mAdapter.up = { v, orderid ->
            sysDialog.apply {
                id = orderid
            }

            showSys()
        }
    }

    override fun refresh() {
        presenterScope.launch {

            try {
                val map = hashMapOf<String, String>().apply {
                    put("size", "20")
                    put("current", page.toString())
                    put("status", "2")
                }

                val result = apiservice.getShipList(map)


                val mList = arrayListOf<SimpleModelMultiple>()

                // data is asserted non-null, so a response without data throws into the catch and
                // shows the failed state; null records just give an empty page.
                result.data!!.records?.let {

                    for (v in it) {
                        mList.add(
                            SimpleModelMultiple(57).apply {
                                mOrderV2 = v
                            }
                        )
                    }
                }

                // For example, current 2 of pages 3 gives true, and current 3 of 3 gives false.
                val hasMore = result.data!!.current < result.data!!.pages

                // A zero total appends a type-8 item; otherwise a type-4 item is appended only on
                // the last page, so at most one extra item is added.
                if (result.data!!.total == 0) {
                    mList.add(SimpleModelMultiple(8))
                } else if (!hasMore) {
                    mList.add(SimpleModelMultiple(4))
                }

                requestEnd()
                onResult(mList, isLoadMore, hasMore)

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


    override val title_2: String
        get() = "待发货订单"


}
