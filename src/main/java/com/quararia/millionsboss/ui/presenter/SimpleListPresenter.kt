/*
 * Implements the list contract's presenter on BasePresenterImpl for the view it is built with;
 * getData receives a load-more flag, a page number and a model.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.SimpleListContract
import com.quararia.millionsboss.ui.model.SimpleModel

class SimpleListPresenter(private val mView:SimpleListContract.View):BasePresenterImpl(), SimpleListContract.Presenter {
    override fun getData(isLoadMore: Boolean, page: Int, simpleModel: SimpleModel) {
        simpleModel.type
    }
}
