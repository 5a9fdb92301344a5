/*
 * Presenter bound to a BusinessContract view, adding nothing beyond what BasePresenterImpl
 * supplies.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.BusinessContract

class BusinessPresenter(private val mView: BusinessContract.View) : BasePresenterImpl(),
    BusinessContract.Presenter
