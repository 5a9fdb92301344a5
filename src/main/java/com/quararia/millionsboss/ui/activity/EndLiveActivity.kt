/*
 * Shows the summary screen after a live stream ends. The "data" intent extra is parsed into a
 * CreateLive, whose cover is shown blurred and whose liveId drives one stats request. The result
 * becomes a list of label and value rows for the recycler view. The share button forwards the same
 * raw extra to ShareActivity.
 */
package com.quararia.millionsboss.ui.activity

import android.content.Intent
import com.leaf.library.StatusBarUtil
import com.quararia.millionsboss.R
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.result
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.layout.EndLiveActivityUI
import com.quararia.millionsboss.ui.model.CreateLive
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.AppManager
import com.quararia.millionsboss.utils.fillIntentArguments
import com.quararia.millionsboss.utils.loadBlur
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.toObj
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.jetbrains.anko.setContentView

class EndLiveActivity : AnkoActivity() {
    val ui = EndLiveActivityUI()
    val mAdapter by lazy { SimpleModelMultipleAdapter(null) }
    /**
     * Parsed lazily on first access, which happens when the cover is loaded in afterInitView.
     */
    val data: CreateLive by lazy { optString("data").toObj<CreateLive>() }
    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        StatusBarUtil.setTransparentForWindow(this)
        // Closes the whole stack except the main activity instead of finishing only this screen.
        ui.tvBack.throttleClicks { AppManager.finishAllActivityExceptMain() }
        ui.tvShare.throttleClicks {
            val intent = Intent(this, ShareActivity::class.java)
            // Passes the original string extra on unchanged, so ShareActivity receives the same
            // payload this screen got.
            fillIntentArguments(intent, arrayOf<Pair<String, Any?>>("data" to optString("data")))
            startActivity(intent)
            overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
        }
        ui.rcv.adapter = mAdapter
        ui.ivCover.loadBlur(data.publicityCover)
        getData()
    }

    fun getData() {
        // True only when liveType is exactly 2; a null liveType counts as false.
        val isDh = data.liveType?.run { this == 2 } ?: false
        presenterScope.launch {
            try {
                // Without a liveId no request is made, and the list stays empty.
                val liveId = data.liveId ?: return@launch
                val myActivity = apiservice.getLiveFinish(liveId).result()
                // Every row uses view type 34, with a null value shown as an empty string. That
                // gives six rows when isDh is true and eight otherwise.
                val list = mutableListOf<SimpleModelMultiple>().apply {
                    add(SimpleModelMultiple(34).apply { pair = Pair("直播时长", myActivity.timeLength ?: "") })
                    add(SimpleModelMultiple(34).apply { pair = Pair("点赞数", myActivity.giveLikeNumber ?: "") })
                    add(SimpleModelMultiple(34).apply { pair = Pair("观看人数", myActivity.watchNumber ?: "") })
                    add(SimpleModelMultiple(34).apply { pair = Pair("评论数", myActivity.comments ?: "") })
                    add(SimpleModelMultiple(34).apply { pair = Pair("送礼人数", myActivity.giftUserNum ?: "") })
                    add(SimpleModelMultiple(34).apply { pair = Pair("礼物收益", myActivity.giftPriceTotal ?: "") })
                    if (!isDh) {
                        add(SimpleModelMultiple(34).apply { pair = Pair("项目想合作", myActivity.cooperationNumber ?: "") })
                        add(SimpleModelMultiple(34).apply { pair = Pair("项目抢占数", myActivity.preemptionNumber ?: "") })
                    }
                }
                mAdapter.replaceData(list)
            } catch (e: Throwable) {
                ViseLog.d(e)
            }
        }
    }
}
