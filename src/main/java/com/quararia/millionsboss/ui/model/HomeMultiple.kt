/*
 * One row of the home screen's multi-layout list: itemType selects the layout, and the list fields
 * start null until a caller fills them.
 */
package com.quararia.millionsboss.ui.model

import czh.adapter.AnkoMultiAdapter

/**
 * @explain : 首页多布局实体
 **/
class HomeMultiple(
    override var itemType: Int
) : AnkoMultiAdapter.MultiItem {
    var recommendList: List<Recommend>? = null// 推荐列表
    var tabRecommendList: List<TabRecommend>? = null// 推荐列表
    var mBanner: List<Banner>? = null// 轮播列表
    var tabID: String? = null// 选项卡id

    /**
     * Values for itemType, numbered 1 to 11 with no repeats, so an adapter can tell each layout
     * apart.
     */
    companion object {
        const val TODAY_SALE = 1
        const val TODAY_TEASER = 2
        const val RECOMMEND = 3

        // 首页头布局
        const val BANNER = 4
        const val TAB_LIVE = 5
        // 没有更多
        const val NO_MORE = 6
        const val HOME001 = 7
        const val HOME002 = 8
        const val HOME003 = 9
        const val SEARCH = 10
        const val HOME004 = 11
    }
}
