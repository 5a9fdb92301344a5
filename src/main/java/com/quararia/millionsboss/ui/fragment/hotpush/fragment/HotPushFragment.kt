/*
 * Shows a paged list of hot push records under a fixed header. setLayoutManager adds the header
 * and doSomeThing shows the loading state. refresh then fetches the current page, turns its
 * records into typed rows and passes them to the base list fragment's onResult together with
 * isLoadMore and hasMore.
 */
package com.quararia.millionsboss.ui.fragment.hotpush.fragment

import android.view.View
import android.widget.FrameLayout
import com.quararia.millionsboss.R
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BaseListFragment
import com.quararia.millionsboss.base.safeLaunch
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.anko.setContentView
import org.jetbrains.anko.UI
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class HotPushFragment : BaseListFragment() {

    override fun ankoLayout(): View {
        return ui.setContentView(this@HotPushFragment)
    }

    override fun setLayoutManager() {
        ui.rcv.setBackgroundColor(getColor("#ffffff"))

        // The header is built with Anko and added to verContent. In its layout params, -1 and -2
        // are the Android MATCH_PARENT and WRAP_CONTENT constants, so the background view spans
        // the full width at 200 design units high.
        ui.verContent.addView(requireActivity().UI {
            frameLayout {
                lparams (matchParent, wrapContent)
                //头部
                view {
                    backgroundResource = R.mipmap.hotpush_bg
                }.layoutParams =FrameLayout.LayoutParams(-1,(wProportion*200).toInt())

                textView {

                }.lparams {
                    width = -1
                    height = -2
                }
            }
        }.view)
    }

    override fun doSomeThing() {
        showLoadingView()
    }

    override fun refresh() {
        presenterScope.safeLaunch {
            block = {
                val result = apiservice.getHotPush(page)
                val list = arrayListOf<SimpleModelMultiple>()

                result.data.records?.forEach {
                    // Each record becomes a row of type 58 that carries the record in mHotPush; a
                    // null records list adds no rows.
                    val simpleModelMultiple = SimpleModelMultiple(58)
                    simpleModelMultiple.mHotPush = it
                    list.add(simpleModelMultiple)

                }


                val hasMore = result.data.current < result.data.pages

                if (result.data.total == 0) {
                    // When total is zero, a type 8 row is appended. Otherwise, once current
                    // reaches pages (for example current 3 of 3), hasMore is false and a type 4
                    // row is appended after the records.
                    list.add(SimpleModelMultiple(8))
                } else if (!hasMore) {
                    list.add(SimpleModelMultiple(4))
                }

                requestEnd()
                onResult(list, isLoadMore, hasMore)
                showLoadSuccess()
            }

            // A failure reported through safeLaunch switches the page to the load-failed state.
            onError = {
                showLoadFailed()

            }
            onFinally = {

            }
        }
    }
}
