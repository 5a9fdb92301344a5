/*
 * Shows, in a bottom dialog, the gift records of one live session together with a diamond total.
 * Setup first asks the presenter for coin figures, attaches the list adapter, then starts a
 * coroutine that requests the records. A successful reply fills the diamond label and swaps the
 * adapter's contents; other replies and thrown errors leave the screen unchanged.
 */
package com.quararia.millionsboss.ui.fragment

import android.os.Bundle
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.contract.CoinContract
import com.quararia.millionsboss.ui.layout.EmptyUI
import com.quararia.millionsboss.ui.layout.MyGiftFragmentUI
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.ui.presenter.CoinPresenter
import com.quararia.millionsboss.utils.stripZeros
import com.quararia.millionsboss.widget.BottomDialogFragment
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.jetbrains.anko.AnkoContext

class MyGiftFragment() : BottomDialogFragment(),
    CoinContract.View {
    /** The live id goes in the arguments, so a dialog the system rebuilds (rotation, restore) keeps it. */
    constructor(live_id: String) : this() {
        arguments = Bundle().apply { putString("liveId", live_id) }
    }

    /**
     * Read once on first use; a missing argument bundle or key yields an empty id rather than
     * null.
     */
    val live_id by lazy { arguments?.getString("liveId") ?: "" }

    override val ui: MyGiftFragmentUI = MyGiftFragmentUI()
    val coinPresenter = CoinPresenter(this)
    /**
     * The empty view is only attached if a context exists on first access, which happens in
     * afterInitView.
     */
    val mAdapter by lazy {
        SimpleModelMultipleAdapter(null).also {
            context?.apply {
                val emptyUI = EmptyUI()
                it.emptyView = emptyUI.createView(AnkoContext.create(this))
                emptyUI.tv.text = "空空如也"
            }
        }
    }

    override fun afterInitView() {
        coinPresenter.getCoin()
        ui.rcv.adapter = mAdapter
        getData()
    }

    fun getData() {
        presenterScope.launch {
            try {
                // Only the first page of up to 100 records is requested, so any beyond that are
                // not shown.
                val result = apiservice.getGiftLiver(HashMap<String, String>().also {
                    it["liveId"] = live_id
                    it["type"] = "2"
                    it["current"] = "1"
                    it["size"] = "100"
                })
                // A null data field throws at the !! below and ends up in the catch, where it is
                // only logged.
                if (result.code == 200) {
                    ui.tvZuanShi.text = result.data!!.diamond.stripZeros()
                    val list = arrayListOf<SimpleModelMultiple>()
                    // Null records produce an empty list, so replaceData clears the adapter and
                    // its empty view appears.
                    result.data!!.records?.forEach {
                        list.add(
                            SimpleModelMultiple(38).also { model ->
                                model.mGiftLiver = it
                            }
                        )
                    }
                    mAdapter.replaceData(list)
                }
            } catch (e: Throwable) {
                ViseLog.d(e)
            }
        }
    }

    override fun bind(zuanshi: String, jinbi: String, tixian: String) {

    }

}
