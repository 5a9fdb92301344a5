/*
 * Declares a home View with two bindData overloads, one taking a single banner list and one taking
 * two banner lists plus recommendations, and a Presenter with two argument-free fetches.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView
import com.quararia.millionsboss.ui.model.Banner
import com.quararia.millionsboss.ui.model.Recommend

interface HomeContract {
    interface View : BaseView {
        fun bindData(banners: List<Banner>)
        fun bindData(banner1: List<Banner>, banner2: List<Banner>, recommendList: List<Recommend>)
    }

    interface Presenter : BasePresenter {
        fun getData()
        fun getData2()
    }
}
