/*
 * Loads the goods list for a chooser screen through two sequential API calls in presenterScope.
 * The first checks whether the user has a store. Only when it does are the commodities fetched and
 * handed to the view as a mutable list.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.ChooseGoodsContract
import kotlinx.coroutines.launch

class ChooseGoodsPresenter(private val mView: ChooseGoodsContract.View) : BasePresenterImpl(),
    ChooseGoodsContract.Presenter {
    override fun getGoods() {
        presenterScope.launch {
           try {
                val result = apiservice.judgeShopName()
                if (result.code == 200) {
                    if(result.data.hasStore){
                        val result = apiservice.getCommodity()
                        if (result.code == 200) {
                            mView.onResult(result.data.toMutableList())
                        }
                    }else{
                        mView.noShop()
                    }
                    // Load success is shown whenever the store check returns 200. That includes
                    // the no-shop case and a non-200 commodity response, where onResult is simply
                    // not called.
                    mView.showLoadSuccess()
                } else {
                    mView.showLoadFailed()
                }
           }catch (error:Throwable){
               mView.showLoadFailed()
           }
        }
    }
}
