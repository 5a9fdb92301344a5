package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView

/**
 * bind gets the list of Int ids.
 */
interface FindContract {
    interface View : BaseView {
        fun bind(ids: List<Int>)
    }

    interface Presenter : BasePresenter {
        fun notReadMessage()
    }
}
