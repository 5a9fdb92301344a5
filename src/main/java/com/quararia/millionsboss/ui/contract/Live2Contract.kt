/*
 * Declares a Presenter with one argument-free fetch and a View that binds a list of tabs, which
 * may be null.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView
import com.quararia.millionsboss.ui.model.TabRecommend

interface Live2Contract {
    interface View : BaseView {
        fun bindData(tabs: List<TabRecommend>?)

    }

    interface Presenter : BasePresenter {
        fun getData()
    }
}
