/*
 * Presenter for a Live2ItemContract view that adds no behaviour beyond BasePresenterImpl.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.Live2ItemContract

class Live2ItemPresenter(private val mView: Live2ItemContract.View) : BasePresenterImpl(), Live2ItemContract.Presenter {
}
