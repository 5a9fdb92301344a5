/*
 * Declares a Presenter that fetches live labels for an integer type and a View that binds a list
 * of labels.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView
import com.quararia.millionsboss.ui.model.LiveLabel

interface HomeLiveContract {
    interface View : BaseView {
        fun bindData(labels: List<LiveLabel>)
    }

    interface Presenter : BasePresenter {
        fun getData(type: Int)
    }
}
