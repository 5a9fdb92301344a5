/*
 * Holds its view and adds no members beyond BasePresenterImpl and MyLiveContract.Presenter.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.MyLiveContract

class MyLivePresenter(private val mView: MyLiveContract.View) : BasePresenterImpl(),
    MyLiveContract.Presenter
