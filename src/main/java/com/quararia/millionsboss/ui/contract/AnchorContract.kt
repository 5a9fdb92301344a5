/*
 * Declares the anchor-side View callbacks and Presenter requests. Most requests are keyed by one
 * id string, but SendHongbao takes amount, number and type as three separate strings.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView
import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.ui.model.CreateLive
import com.quararia.millionsboss.ui.model.HongBao
import com.quararia.millionsboss.ui.model.Top5Qz

interface AnchorContract {
    interface View : BaseView {
        fun onTop5Qz(top5Qzs: List<Top5Qz>)

        /**
         * mList is nullable, so an implementation must handle a missing list apart from an empty
         * one, whatever isShow says.
         */
        fun isShowSeizeBusiness(isShow: Boolean, mList: MutableList<Commodity>?)

        fun onResult(createLive: CreateLive)
        fun bind(hongBao: HongBao)

    }

    interface Presenter : BasePresenter {
        fun doSomeThings(id: String)

        fun getData(id: String)

        fun getTop5Qz(id: String)
        fun SendHongbao(amount: String, number: String, type: String)

    }
}
