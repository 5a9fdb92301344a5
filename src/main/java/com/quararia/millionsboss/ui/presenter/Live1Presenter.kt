/*
 * Builds the home screen's live-shopping feed and a paged label listing for a Live1Contract.View.
 * The no-argument getData fetches labels, recommendations and banners in parallel. It then has
 * getHomeZip sort them into sections by each label's tab value and assembles an ordered list of
 * HomeMultiple rows, posting load events on the event bus. The paged getData queries one label's
 * records and appends a trailing marker row for empty or final pages. Both run in presenterScope,
 * and on failure they log the error, then notify the bus or the view.
 */
package com.quararia.millionsboss.ui.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.result
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.Live1Contract
import com.quararia.millionsboss.ui.event.HomeTabEvent
import com.quararia.millionsboss.ui.event.LoadSuccessEvent
import com.quararia.millionsboss.ui.event.WsyIdEvent
import com.quararia.millionsboss.ui.fragment.DeprecatedHomeFragment
import com.quararia.millionsboss.ui.model.HomeMultiple
import com.quararia.millionsboss.ui.model.HomeZip
import com.quararia.millionsboss.ui.model.LiveLabel
import com.quararia.millionsboss.ui.model.Recommend
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.ui.model.TabRecommend
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.toObj
import com.quararia.millionsboss.utils.isDebug
import com.vise.log.ViseLog
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class Live1Presenter(val mView: Live1Contract.View) : BasePresenterImpl(),
    Live1Contract.Presenter {


    override fun getData() {
        presenterScope.launch {
            try {
                // coroutineScope makes a failure in any of the three async requests cancel the
                // others and rethrow, so the single outer catch handles every request error.
                coroutineScope {
                    val liveLabel = async { apiservice.getLiveLabel(1) }
                    val recommend = async { apiservice.getRecommend(1) }
                    val banner = async { apiservice.getBanner() }
                    val liveLabelListResult = liveLabel.await().result()
                    val recommendResult = recommend.await().result()
                    val bannerResult = banner.await().result()
                    // The recommend result is grouped by label id, serialised and reparsed as a
                    // JSONObject so getHomeZip can look up each section's array by its label id.
                    val recommendJson = Gson().toJson(recommendResult.groupBy { it.labelId })
                    val recommendOBJ = JSONObject(recommendJson)
                    var data = ArrayList<HomeMultiple>()
                    val homeZip = getHomeZip(liveLabelListResult, recommendOBJ)
                    // Rows go in a fixed order: today's sale if non-empty, banner always, teaser,
                    // recommend, then tab-live always. A null homeZip counts as size 0, so only
                    // the banner and tab-live rows appear.
                    if((homeZip?.today?.size ?: 0) > 0 ){
                        val multiple = HomeMultiple(HomeMultiple.TODAY_SALE)
                        multiple.recommendList = homeZip?.today
                        // If several labels have tab 2, forEach keeps overwriting tabID, so the
                        // last such label's id wins; with none, tabID stays unset.
                        liveLabelListResult.filter {it.tab == 2}.forEach {multiple.tabID = it.id}
                        data.add(multiple)
                    }
                    val multiple2 = HomeMultiple(HomeMultiple.BANNER)
                    multiple2.mBanner = bannerResult
                    data.add(multiple2)
                    if((homeZip?.fashou?.size ?: 0) > 0 ){
                        val multiple = HomeMultiple(HomeMultiple.TODAY_TEASER)
                        multiple.recommendList = homeZip?.fashou
                        liveLabelListResult.filter {it.tab == 3}.forEach {multiple.tabID = it.id}
                        data.add(multiple)
                    }
                    if((homeZip?.tuijian?.size ?: 0) > 0 ){
                        val multiple = HomeMultiple(HomeMultiple.RECOMMEND)
                        multiple.recommendList = homeZip?.tuijian
                        liveLabelListResult.filter {it.tab == 4}.forEach {multiple.tabID = it.id}
                        data.add(multiple)
                    }
                    val multiple3 = HomeMultiple(HomeMultiple.TAB_LIVE)
                    multiple3.tabRecommendList = homeZip?.tabList
                    data.add(multiple3)
                    // The event is posted when tabList is null or non-empty and skipped only for
                    // an empty list; a null homeZip still posts, using the fallback id from the
                    // next line.
                    if(homeZip?.tabList == null || (homeZip?.tabList?.isNotEmpty() == true)){
                        val id = homeZip?.tabList?.get(0)?.label?.id ?: ""
                        eventbus.post(HomeTabEvent(id, false))
                    }

                    mView.bindData(data)
                    // Success posts the event without a second argument, while the catch below
                    // passes 1, letting the receiver tell the two outcomes apart.
                    eventbus.post(LoadSuccessEvent(DeprecatedHomeFragment::class.java))
                }
            } catch (e: Throwable) {
                ViseLog.d(e)
                eventbus.post(LoadSuccessEvent(DeprecatedHomeFragment::class.java,1))
            }
        }
    }

    override fun getData(id: String,isLoadMore:Boolean,page:Int) {
        presenterScope.launch {
            try {
                val map = HashMap<String,String>()
                map["labelId"] = id
                // The page number is sent as "current" with a fixed page size of 20.
                map["current"] = "$page"
                map["size"] = "20"
                val result = apiservice.listSearch(map)
                val data = ArrayList<SimpleModelMultiple>()
                // Adds one type-15 row per record.
                result.data.records?.forEach {
                    data.add(SimpleModelMultiple(15).apply { record = gson.toJson(it).toObj() })
                }
                // For example, current 2 of 3 pages gives hasMore true, and current 3 of 3 gives
                // false.
                val hasMore = result.data.current < result.data.pages
                // A total of 0 appends a type-8 row, and a last page with results appends a type-4
                // row. Pages with more to load get no marker.
                if(result.data.total == 0){
                    data.add(SimpleModelMultiple(8))
                }else if (!hasMore){
                    data.add(SimpleModelMultiple(4))
                }
                mView.onResult(data,isLoadMore,hasMore)
            } catch (e: Throwable) {
                ViseLog.d(e)
                // On failure the view gets requestEnd instead of onResult, so no rows are added
                // for this request.
                mView.requestEnd()
            }
        }
    }

    /**
     * Splits labels by tab: 0 posts a WsyIdEvent for a non-null id, 1 becomes a TabRecommend, and
     * 2, 3 and 4 parse obj's array keyed by the label id into today, fashou and tuijian. Each case
     * swallows its own exception, so a label with no grouped recommendations leaves its section
     * unset. A later label with the same tab overwrites an earlier one's section. Other tab values
     * are ignored.
     */
    fun getHomeZip(
        list: List<LiveLabel>,
        obj: JSONObject
    ): HomeZip? {

        try {
            val homeZip = HomeZip()
            val tabList = ArrayList<TabRecommend>()
            list.forEach {
                when (it.tab) {
                    0 -> it.id?.let { id -> eventbus.post(WsyIdEvent(id)) }
                    1 -> {
                        //一级tab
                        try {
                            tabList.add(TabRecommend(it))
                        } catch (e: Exception) {
                        }

                    }
                    2 -> {
                        try {
                            var strTmp = obj.getJSONArray(it.id).toString()
                            homeZip.today =
                                gson.fromJson(strTmp, object : TypeToken<List<Recommend?>>() {}.type)
                        } catch (e: Exception) {
                        }

                    }
                    3 -> {
                        try {
                            val strTmp = obj.getJSONArray(it.id).toString()
                            homeZip.fashou =
                                gson.fromJson(strTmp, object : TypeToken<List<Recommend?>>() {}.type)
                        } catch (e: Exception) {
                        }

                    }
                    4 -> {
                        try {
                            val strTmp = obj.getJSONArray(it.id).toString()
                            homeZip.tuijian =
                                gson.fromJson(strTmp, object : TypeToken<List<Recommend?>>() {}.type)
                        } catch (e: Exception) {
                        }

                    }
                }
            }
            // tabList is assigned even when empty, which makes getData's HomeTabEvent check skip
            // posting.
            homeZip.tabList = tabList
            return homeZip
        } catch (e: Exception) {
            if(isDebug()){
                ViseLog.d(e)
            }
        }
        // Reached only when an exception escapes the per-case handlers; getData then treats the
        // null result as having no sections.
        return null
    }

}
