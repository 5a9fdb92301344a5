/*
 * Presenter for the search screen that adds nothing beyond BasePresenterImpl and its view.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.SearchContract

class SearchPresenter(private val mView: SearchContract.View): BasePresenterImpl(), SearchContract.Presenter {

}
