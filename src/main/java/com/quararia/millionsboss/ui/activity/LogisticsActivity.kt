/*
 * Shows tracking for one shipment identified by the "id", "img" and "name" extras. The header is
 * filled at once, and then WuliuPresenter.getData(id) answers through onResult. onResult builds
 * one type 47 row per info entry and replaces the adapter's rows with them. The status view wraps
 * ui.cv, and its retry calls getData again. The presenter is cancelled in onDestroy.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.base.TransparentActivity
import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.contract.WuliuContract
import com.quararia.millionsboss.ui.layout.LogisticsActivityUI
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.ui.model.WuliuData
import com.quararia.millionsboss.ui.presenter.WuliuPresenter
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.throttleClicks
import czh.fast.lib.widget.Gloading
import org.jetbrains.anko.setContentView

class LogisticsActivity : TransparentActivity() ,
    WuliuContract.View {

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.cancel()
    }

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    /**
     * The adapter is attached before any data exists, and the loading view stays up until the
     * presenter answers.
     */
    override fun afterInitView() {
        ui.rcv.adapter = mAdapter
        showLoadingView()
        ui.tvName.text = name
        ui.ivCover.load(img)
        mPresenter.getData(id)
    }

    /**
     * Each extra is read once, on first access, and then cached.
     */
    val id by lazy {
        optString("id")
    }
    val img by lazy {
        optString("img")
    }
    val name by lazy {
        optString("name")
    }
    /**
     * Starts with null data and is filled only through replaceData.
     */
    val mAdapter by lazy { SimpleModelMultipleAdapter(null) }
    val ui = LogisticsActivityUI()

    override fun onResult(data: WuliuData) {
        // The close handler is attached here, so it is set again on every result.
        ui.ivClose.throttleClicks {
            finish()
        }
        // For example, com "A" and logisticsNo "12" give "A:12".
        ui.tvNo.text = "${data.com}:${data.logisticsNo}"
        val data2 = arrayListOf<SimpleModelMultiple>()
        // When info is null, an empty list is passed, which clears any earlier rows.
        if (data.info != null) {
            for (i in data.info!!) {
                val model = SimpleModelMultiple(47)
                model.mWuliuDataInfo = i
                data2.add(model)
            }
        }
        mAdapter.replaceData(data2)
    }

    override fun onLoadRetry() {
        mPresenter.getData(id)
    }

    /**
     * The wrapper is built only once; later calls reuse mHolder, and its retry goes through
     * onLoadRetry.
     */
    override fun initStatusViewIfNeed() {
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(ui.cv).withRetry { onLoadRetry() }
        }
    }

    var mPresenter: WuliuPresenter = WuliuPresenter(this)
}
