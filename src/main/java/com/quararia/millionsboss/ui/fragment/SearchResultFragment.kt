/*
 * Hosts the shop, live and anchor search tabs in a ViewPager and uses VP2Helper to bind the titles
 * in mVal to a tab strip. The adapter creates the child fragments by position, and each child
 * subscribes to SearchRefresh itself to get the keyword. This fragment also registers for the same
 * sticky event, keeps the latest keyword in keyWords and unregisters in onDestroy.
 */
package com.quararia.millionsboss.ui.fragment

import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

import com.quararia.millionsboss.base.AnkoFragment
import com.quararia.millionsboss.ui.event.SearchRefresh
import com.quararia.millionsboss.ui.layout.SearchResultFragmentUI
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.vp.VP2Helper

import czh.fast.lib.utils.anko.setContentView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchResultFragment:AnkoFragment(){
    val ui = SearchResultFragmentUI()

    override fun ankoLayout(): View {
        return ui.setContentView(this)
    }

    /**
     * The titles are in the same order as the positions in getItem, and their count sets getCount.
     */
    val mVal = arrayOf("店铺","直播","主播")

    override fun afterInitView() {
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        // With three pages, a limit of 3 keeps every tab's fragment alive, so each one keeps its
        // list and stays subscribed while another tab is shown.
        ui.vp.offscreenPageLimit = 3
        ui.vp.adapter = object : FragmentStatePagerAdapter(childFragmentManager){
            override fun getItem(position: Int): Fragment {
                return when(position){
                    0 ->{
                        SearchShopFragment()
                    }
                    1 ->{
                        SearchLiveFragment()
                    }
                    2 ->{
                        SearchAnchorFragment()
                    }
                    else -> SearchShopFragment()
                }
            }

            override fun getCount(): Int {
                return mVal.size
            }

        }


        VP2Helper.get(requireActivity()).bind(ui.vp,ui.mic).setData(mVal)
                .setSelectTextSize(28)
                .setUnSelectTextSize(28)
                .setTitleViewHorizontalPadding((80*wProportion).toInt())
                .setTabHorizontalPadding((80*wProportion).toInt())
                .setSelectTextColor("#676B73")
                .setUnSelectTextColor("#A4A4A4")
                .setIndicatorColor("#FF3B30")
                .setIndicatorHeight(20*wProportion)
                .setIndicatorRoundRadius(10*wProportion)
                .setYOffset((-10*wProportion).toInt())
                .setOnTabClick {

                }
                .create()

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    fun onEvent(data:SearchRefresh){
        if(data.data != keyWords){
            keyWords = data.data
        }
    }

    var keyWords = ""

}
