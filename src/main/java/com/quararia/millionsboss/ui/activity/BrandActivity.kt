/*
 * Shows brand columns fetched from the API in a RecyclerView, above a one-page ViewPager that
 * holds a single FindItemFragment. afterInitView wires both adapters and then calls
 * getBrandColumn. getBrandColumn runs in presenterScope, wraps each returned column in a
 * SimpleModelMultiple of item type 32, and swaps the list into the adapter. Failures are only
 * logged, and only in debug builds.
 */
package com.quararia.millionsboss.ui.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.result
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.fragment.FindItemFragment
import com.quararia.millionsboss.ui.layout.BrandActivityUI
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.isDebug
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.jetbrains.anko.setContentView

class BrandActivity : AnkoActivity() {

    val ui = BrandActivityUI()

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    /**
     * Starts with null data and is first touched when afterInitView assigns it.
     */
    val mAdapter by lazy {
        SimpleModelMultipleAdapter(null)
    }

    fun getBrandColumn() {
        presenterScope.launch {
            try {
                val result = apiservice.getBrandColumn().result()
                val list = arrayListOf<SimpleModelMultiple>()
                result.forEach {
                    val data = SimpleModelMultiple(32)
                    data.mBrandColumn = it
                    list.add(data)
                }
                // replaceData swaps in the whole list, so calling this again does not stack
                // duplicates.
                mAdapter.replaceData(list)
            } catch (e: Throwable) {
                if (isDebug()) {
                    ViseLog.d(e)
                }
            }
        }
    }

    override fun afterInitView() {
        setTransparentForWindow()
        ui.rcv.adapter = mAdapter
        // getCount is 1 and getItem ignores position, so the pager only ever builds this one
        // fragment.
        ui.vp.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return FindItemFragment.newInstance(-1, "10001")
            }

            override fun getCount(): Int {
                return 1
            }

        }
        getBrandColumn()
    }

}
