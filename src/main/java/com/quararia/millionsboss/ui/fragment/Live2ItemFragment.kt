/*
 * Shows one tab's recommendations as a two-column grid. newInstance serializes the list with Gson
 * into the "data" argument. The lazy data property parses it back, and afterInitView wraps each
 * item for the adapter. The presenter is only created and cancelled here.
 */
package com.quararia.millionsboss.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.reflect.TypeToken
import com.quararia.millionsboss.base.AnkoFragment
import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.contract.Live2ItemContract
import com.quararia.millionsboss.ui.layout.Live2ItemFragmentUI
import com.quararia.millionsboss.ui.model.Recommend
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.ui.presenter.Live2ItemPresenter
import com.quararia.millionsboss.utils.gson
import czh.fast.lib.utils.anko.setContentView

class Live2ItemFragment : AnkoFragment(), Live2ItemContract.View {
    //直播子页面
    val ui = Live2ItemFragmentUI()

    override fun ankoLayout(): View = ui.setContentView(this)

    var mPresenter = Live2ItemPresenter(this)

    val mAdapter by lazy { SimpleModelMultipleAdapter(null) }

    /**
     * Parsed once, on first access; with no arguments the string is null, Gson returns null, and
     * the grid stays empty.
     */
    val data:List<Recommend>? by lazy {
        gson.fromJson<List<Recommend>>(
            arguments?.getString("data"),
            object : TypeToken<List<Recommend>>() {}.type
        )
    }

    override fun afterInitView() {
        ui.rcv.layoutManager = GridLayoutManager(requireActivity(), 2)
        ui.rcv.adapter = mAdapter
        val list= mutableListOf<SimpleModelMultiple>()
        data?.forEach {
            // Each recommend becomes a type-3 SimpleModelMultiple carrying the item.
            list.add(SimpleModelMultiple(3).apply { recommend=it })
        }
        mAdapter.replaceData(list)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.cancel()
    }

    companion object {
        /**
         * The only place arguments are set; a fragment built with the bare constructor has no
         * data.
         */
        fun newInstance(it: List<Recommend>) =
            Live2ItemFragment().apply {
                arguments = Bundle().apply {
                    putString("data", gson.toJson(it))
                }
            }
    }
}
