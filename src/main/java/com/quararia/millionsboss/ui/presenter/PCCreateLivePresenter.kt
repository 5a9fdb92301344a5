/*
 * Presenter that only keeps its view reference and has no request methods yet.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.PCCreateLiveContract

class PCCreateLivePresenter(mView: PCCreateLiveContract.View): BasePresenterImpl(), PCCreateLiveContract.Presenter {
    private val mView: PCCreateLiveContract.View
    init {
        this.mView = mView
    }
}
