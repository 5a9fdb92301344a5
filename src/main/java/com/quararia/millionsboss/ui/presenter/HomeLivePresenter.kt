/*
 * Fetches live labels for a type inside a coroutine and moves the view to the success, empty or
 * failed state, based on the response code, the filtered list and any thrown error.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.HomeLiveContract
import com.vise.log.ViseLog
import kotlinx.coroutines.launch

class HomeLivePresenter(private val mView: HomeLiveContract.View) : BasePresenterImpl(),
    HomeLiveContract.Presenter {
    override fun getData(type: Int) {
        presenterScope.launch {
            try {
                val liveLabel = apiservice.getLiveLabel(type)
                if (liveLabel.code == 200) {
                    // Only labels with tab == 1 are shown
                    val data = liveLabel.data.filter { it.tab ==1 }.toMutableList()
                    // The list is bound before the state is chosen, so an empty list is still
                    // bound when showEmpty runs.
                    mView.bindData(data)
                    if (data.isEmpty()) {
                        mView.showEmpty()
                    } else {
                        mView.showLoadSuccess()
                    }
                } else {
                    mView.showLoadFailed()
                }

            } catch (e: Throwable) {
                // Catching Throwable sends every request or parsing error to the failed state.
                ViseLog.d(e)
                mView.showLoadFailed()
            }
        }
    }

}
