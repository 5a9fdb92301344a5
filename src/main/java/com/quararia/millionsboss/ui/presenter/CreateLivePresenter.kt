package com.quararia.millionsboss.ui.presenter

import android.widget.Toast
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.CreateLiveContract
import com.quararia.millionsboss.utils.AppManager
import kotlinx.coroutines.launch
import okhttp3.RequestBody

class CreateLivePresenter(private val mView: CreateLiveContract.View) : BasePresenterImpl(),
    CreateLiveContract.Presenter {

    override fun getLiveType(type: Int) {
        presenterScope.launch {
            try {
                apiservice.getLiveType2(type).let {
                    mView.onResult(it.data)
                }
            } catch (e: Throwable) {
            }
        }
    }

    override fun addLive(body: RequestBody) {
        presenterScope.launch {
            try {
                apiservice.addLive(body).let {
                    if (it.code == 200) {
                        mView.onSuccess(it.data)
                    } else {
                        Toast.makeText(AppManager.getAppManager().currentActivity(), it.msg, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            } catch (e: Throwable) {
            }
        }
    }

}
