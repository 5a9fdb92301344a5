/*
 * Loads tracking info for an id and sets the view's load state. A failed request or a non-200
 * reply marks the load failed, while a 200 reply hands its data, cast to WuliuData, to the view
 * and then marks the load successful.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.WuliuContract
import com.quararia.millionsboss.ui.model.WuliuData
import com.vise.log.ViseLog
import kotlinx.coroutines.launch

class WuliuPresenter(private val mView: WuliuContract.View) : BasePresenterImpl(),
    WuliuContract.Presenter {

    override fun getData(id: String) {
        presenterScope.launch {
            kotlin.runCatching {
                apiservice.getExpressinfo(id)
            }.onFailure {
                //错误
                mView.showLoadFailed()
                ViseLog.d(it)
            }.onSuccess {
                // The inner runCatching also covers the cast and the view calls, so a failed cast
                // ends in showLoadFailed and a log entry, as a failed request does.
                runCatching {
                    if (it.code == 200) {

                        val data = it.data
                        mView.onResult(data as WuliuData)
                        mView.showLoadSuccess()
                    } else {
                        mView.showLoadFailed()
                    }
                }.onFailure {
                    mView.showLoadFailed()
                    ViseLog.d(it)
                }
            }
        }
    }
}
