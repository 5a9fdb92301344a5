package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView

/**
 * bind gets a nullable list of Int ids, so the view must handle null.
 */
interface FindContract {
    interface View : BaseView {
        fun bind(ids: MutableList<Int>?)
    }

    interface Presenter : BasePresenter {
        fun notReadMessage()
    }
}
