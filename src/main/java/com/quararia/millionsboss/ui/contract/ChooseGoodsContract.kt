package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView
import com.quararia.millionsboss.ui.model.Commodity

/**
 * noShop is a separate callback that carries no data.
 */
interface ChooseGoodsContract {
    interface View : BaseView {
        fun onResult(commodities: MutableList<Commodity>)
        fun noShop()
    }

    interface Presenter : BasePresenter {
        fun getGoods()
    }
}
