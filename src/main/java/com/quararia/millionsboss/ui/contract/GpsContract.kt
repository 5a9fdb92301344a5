/*
 * Declares a Presenter that either resolves an address from an Android Location or fetches GPS,
 * alongside an empty View.
 */
package com.quararia.millionsboss.ui.contract

import android.location.Location

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView

interface GpsContract {
    interface View : BaseView

    interface Presenter : BasePresenter {
        fun getAddress(location: Location)
        fun getGps()
    }
}
