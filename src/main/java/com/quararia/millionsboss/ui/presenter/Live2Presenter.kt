/*
 * Loads live labels and recommendations at the same time, pairs each label with the
 * recommendations that carry its id, and passes the resulting tab list to the view. getData runs
 * in presenterScope and waits for both requests inside coroutineScope, so if either one fails the
 * other is cancelled and nothing is bound. It then hands the pairing step to getHomeZip.
 */
package com.quararia.millionsboss.ui.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.result
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.Live2Contract
import com.quararia.millionsboss.ui.model.LiveLabel
import com.quararia.millionsboss.ui.model.Recommend
import com.quararia.millionsboss.ui.model.TabRecommend
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.isDebug
import com.vise.log.ViseLog
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class Live2Presenter(val mView: Live2Contract.View):BasePresenterImpl(),Live2Contract.Presenter {
    override fun getData() {
        presenterScope.launch {
            try {
                coroutineScope {
                    // Both requests are started before either is awaited, so they run in parallel.
                    val ca = async { apiservice.getLiveLabel(2) }
                    val cb = async { apiservice.getRecommend(2) }

                    val rescaLable = ca.await()
                    val lableList = rescaLable.result()

                    val rescaRecommend = cb.await()
                    val list = rescaRecommend.result()
                    // The result is grouped by label id and serialized back to JSON so label ids
                    // can be looked up as keys.
                    val json = Gson().toJson(list.groupBy { it.labelId })
                    // Gson writes map keys as strings, so each label's id string works as a key
                    // here.
                    val joRecommend = JSONObject(json)

                    val liveData= getHomeZip(lableList, joRecommend)
                    mView.bindData(liveData)
                }
            } catch (e: Throwable) {
                // failures while loading are ignored
            }
        }

    }

    fun getHomeZip(lableList: List<LiveLabel>, joRecommend: JSONObject): List<TabRecommend>? {
        return try {
            val tabList = arrayListOf<TabRecommend>()
            lableList.forEach {
                // If a label has no recommendations under its id, getJSONArray throws, and the
                // catch below turns the whole list into null.
                val strTarget =  joRecommend.getJSONArray(it.id).toString()
                // 將 json 格式的 data 分析成數據模型，並獲得結果 (使用 Gson)
                val data =   gson.fromJson<List<Recommend>>(strTarget, object : TypeToken<List<Recommend>>() {}.type)
                tabList.add(TabRecommend(it).apply { recommends = data })
            }
            tabList
        }catch (e:Exception){
            if (isDebug()){
                ViseLog.d(  e)
            }
            // getData still passes this null to bindData.
            null
        }
    }
}
