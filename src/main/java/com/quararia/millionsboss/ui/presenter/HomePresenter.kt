/*
 * Loads home screen data from apiservice inside presenterScope and hands it to the HomeContract
 * view. getData fetches only the shuffling figure, while getData2 fetches three responses
 * concurrently and also sets the view's success or failure state.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.result
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.base.safeLaunch
import com.quararia.millionsboss.ui.contract.HomeContract
import com.quararia.millionsboss.ui.event.LoadSuccessEvent
import com.quararia.millionsboss.ui.fragment.DeprecatedHomeFragment
import com.quararia.millionsboss.utils.eventbus
import kotlinx.coroutines.async

class HomePresenter(private val mView: HomeContract.View) : BasePresenterImpl(),
    HomeContract.Presenter {


    override fun getData() {
        presenterScope.safeLaunch {
            block = {
                val shufflingFigure = apiservice.getShufflingFigure()
                mView.bindData(shufflingFigure.data)
            }

            // On failure this posts a LoadSuccessEvent for DeprecatedHomeFragment on eventbus
            // rather than calling the view.
            onError = {
                eventbus.post(LoadSuccessEvent(DeprecatedHomeFragment::class.java, 1))
            }

            onFinally = { }
        }
    }


    override fun getData2() {
        presenterScope.safeLaunch {
            // All three async requests start before the first await, so they run at the same time;
            // the view is bound only after all three finish.
            block = {
                val deprecatedRecommendDeferred = async { apiservice.getRecommend(1) }
                val deprecatedBannerDeferred = async { apiservice.getBanner() }
                val deprecatedShufflingFigureDeferred = async { apiservice.getShufflingFigure() }
                val recommend = deprecatedRecommendDeferred.await().result()
                val shufflingFigure = deprecatedShufflingFigureDeferred.await().result()
                val banner = deprecatedBannerDeferred.await().result()
                mView.bindData(shufflingFigure, banner, recommend)
                mView.showLoadSuccess()
            }

            // Here a failure calls showLoadFailed on the view instead of posting an event.
            onError = {
                mView.showLoadFailed()
            }
        }
    }


}
