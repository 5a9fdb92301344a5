/*
 * Binds HeadlinesContract.View to BasePresenterImpl and adds no behaviour of its own.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.HeadlinesContract

class HeadlinesPresenter(private val mView: HeadlinesContract.View) : BasePresenterImpl(),
    HeadlinesContract.Presenter {


}
