/*
 * Presenter that only holds its view and does not define any requests yet.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.PreferredStoreContract

class PreferredStorePresenter(mView: PreferredStoreContract.View): BasePresenterImpl(), PreferredStoreContract.Presenter {
    private val mView: PreferredStoreContract.View
    init {
        this.mView = mView
    }
}
