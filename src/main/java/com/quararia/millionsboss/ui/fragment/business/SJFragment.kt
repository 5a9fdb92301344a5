/*
 * Loads the industry list and turns it into a tabbed pager: one leading tab with no industry
 * filter, then one tab per industry, each page being an SJItemFragment built from that industry's
 * id. afterInitView shows the loading state before the first fetch, and the retry hook repeats the
 * same fetch. The status view wraps the pager, so loading, failure and success are shown over it.
 * Requests run in presenterScope on the main dispatcher, so the UI can be updated right after the
 * network call returns.
 */
package com.quararia.millionsboss.ui.fragment.business

import androidx.fragment.app.FragmentPagerAdapter
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.AnkoFragment
import com.quararia.millionsboss.ui.layout.SJFragmentUI
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.vp.VP2Helper
import com.vise.log.ViseLog
import czh.fast.lib.utils.anko.setContentView
import czh.fast.lib.widget.Gloading
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import android.view.View

class SJFragment : AnkoFragment() {
    val ui = SJFragmentUI()
    override fun ankoLayout(): View = setContentView(ui,this)

    override fun afterInitView() {
        showLoadingView()
        getData()
    }

    override fun onLoadRetry() {
        getData()
    }

    override fun initStatusViewIfNeed() {
        if(mHolder==null) {
            // The holder is created once and wraps only the pager; its retry action goes back
            // through onLoadRetry to getData.
            mHolder = Gloading.getDefault().wrap(ui.vp).withRetry { onLoadRetry() }
        }

    }

    /**
     * A failure at any step, whether the request, building the adapter or setting up the tabs,
     * ends in the failed state instead of success.
     */
    fun getData() {

        presenterScope.launch {
            try {
                val labels = apiservice.getIndustry().data
                // First tab shows all industries
                val titles = arrayListOf("全部")
                labels.forEach {
                    titles.add(it.name)
                }
                ui.vp.adapter = object : FragmentPagerAdapter(childFragmentManager) {
                    override fun getItem(position: Int): SJItemFragment {
                        return if(position==0){
                            SJItemFragment.newInstance("")
                        }else{
                            // Pages are shifted by one because of the leading tab, so position 3
                            // reads labels[2].
                            SJItemFragment.newInstance(labels[position-1].id!!)
                        }
                    }

                    // The count is labels.size + 1, matching the extra leading title.
                    override fun getCount(): Int = titles.size

                }
                // The tab strip is set up only while the fragment has a context, but success is
                // still shown either way.
                context?.let {
                    val helper = VP2Helper.get(it).bind(ui.vp, ui.mic)
                        .setSelectTextSize(28).setUnSelectTextSize(28)
                        .setTitleViewHorizontalPadding((wProportion*20).toInt())
                        .setTabHorizontalPadding((wProportion*30).toInt())
                        .setSelectTextColor("#303133").setUnSelectTextColor("#999999")
                        .setIndicatorColor("#D20102")
                        .setIndicatorHeight(wProportion*6)
                        .setYOffset((wProportion * 5).toInt())
                    helper.setData(titles.toTypedArray()).create()
                }
                showLoadSuccess()
            }catch (e:Throwable){
                ViseLog.d(e)
                showLoadFailed()
            }
        }

    }
    /**
     * This scope uses its own Job, so cancel() stops every request launched from it and later
     * launches in it will not run.
     */
    val presenterScope by lazy { CoroutineScope(Dispatchers.Main + Job())}
    fun cancel(){
        presenterScope.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
