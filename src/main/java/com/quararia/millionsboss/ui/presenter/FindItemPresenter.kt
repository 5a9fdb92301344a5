/*
 * Binds FindItemContract.View to BasePresenterImpl and adds no behaviour of its own.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.FindItemContract

class FindItemPresenter(private val mView: FindItemContract.View) : BasePresenterImpl(),
    FindItemContract.Presenter {

}
