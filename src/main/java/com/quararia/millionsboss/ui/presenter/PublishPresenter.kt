/*
 * Presenter that stores its view and defines no other behaviour.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.PublishContract

class PublishPresenter(mView: PublishContract.View): BasePresenterImpl(), PublishContract.Presenter {
    private val mView: PublishContract.View
    init {
        this.mView = mView
    }
}
