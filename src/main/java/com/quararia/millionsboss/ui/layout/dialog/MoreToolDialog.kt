/*
 * Shows a bottom sheet of tool tiles whose set depends on the constructor's type and, for type 1,
 * on the current playbackStatus. afterInitView binds the adapter to the list from getData and
 * dispatches taps by tile title. Most tiles post an event on eventbus and close the sheet, while
 * the playback tiles call changeBackPlay in presenterScope and leave the sheet open. After a
 * successful call the status field is updated, the list is rebuilt from it so the playback tile
 * flips its label, and playbackStatusAction reports the new value to the caller. playbackStatus
 * and liveId should be set before the view is built, since the first list is made from them.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.widget.Toast
import com.quararia.millionsboss.R
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.event.AnchorEvent
import com.quararia.millionsboss.ui.event.AudienceEvent
import com.quararia.millionsboss.ui.layout.MoreToolUI
import com.quararia.millionsboss.ui.model.PersonalTab
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.widget.BottomDialogFragment
import com.vise.log.ViseLog
import kotlinx.coroutines.launch

class MoreToolDialog(val type: Int = 0) : BottomDialogFragment() {
    override val ui: MoreToolUI = MoreToolUI()
    /**
     * Only 1 and 2 are assigned here: 1 makes getData show the "回放(开)" tile, and any other value
     * shows "回放(关)".
     */
    var playbackStatus: Int = 1
    /**
     * Sent as liveId with every playback change request; it stays empty until the caller sets it.
     */
    var liveId: String = ""

    /**
     * Receives the new status, 1 or 2, only after the server answers with code 200; it does
     * nothing by default.
     */
    var playbackStatusAction = fun(status: Int) {}

    val mAdapter: SimpleModelMultipleAdapter by lazy {
        SimpleModelMultipleAdapter(null)
    }

    override fun afterInitView() {
        ui.tvClose.throttleClicks {
            dismiss()
        }

        ui.rcv.adapter = mAdapter
        // The first list reflects whatever type and playbackStatus hold when the view is
        // initialised.
        mAdapter.replaceData(getData(type))
        // Dispatch compares the tile's title string, so a title changed in getData must be changed
        // here too; a tile with a null mPersonalTab or an unmatched title does nothing.
        mAdapter.setOnItemClickListener { _, _, t ->
            when (t.mPersonalTab?.title) {
                "回放(开)" -> {
                    // For example, with playbackStatus 1 the tile reads "回放(开)". A tap sends
                    // playbackStatus "2", and on code 200 the field becomes 2, so the rebuilt list
                    // shows "回放(关)".
                    presenterScope.launch {
                        try {
                            showLoading()
                            val map: HashMap<String, String> = hashMapOf(
                                "liveId" to liveId,
                                "playbackStatus" to "2"
                            )
                            apiservice.changeBackPlay(map).run {
                                // Loading is hidden before the code is checked, so it clears for
                                // both a successful and a rejected reply.
                                hideLoading()
                                if (code == 200) {
                                    playbackStatus = 2
                                    mAdapter.replaceData(getData(type))
                                    playbackStatusAction.invoke(2)

                                    activity?.run {
                                        Toast.makeText(this, "回放已关闭", Toast.LENGTH_SHORT).show()
                                    }
                                } else {
                                    // A non-200 reply changes no local state and shows the
                                    // server's msg.
                                    activity?.run {
                                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            // Any thrown failure only hides loading and logs it; the status and
                            // list stay as they were, and no toast is shown.
                            hideLoading()
                            ViseLog.d(e)
                        }
                    }
                }
                "回放(关)" -> {
                    // This branch mirrors the one above but sends "1", and on code 200 it sets the
                    // status back to 1.
                    presenterScope.launch {
                        try {
                            showLoading()
                            val map: HashMap<String, String> = hashMapOf(
                                "liveId" to liveId,
                                "playbackStatus" to "1"
                            )
                            apiservice.changeBackPlay(map).run {
                                hideLoading()
                                if (code == 200) {
                                    playbackStatus = 1
                                    mAdapter.replaceData(getData(type))
                                    playbackStatusAction.invoke(1)

                                    activity?.run {
                                        Toast.makeText(this, "回放已开启", Toast.LENGTH_SHORT).show()
                                    }
                                } else {
                                    activity?.run {
                                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            hideLoading()
                            ViseLog.d(e)
                        }
                    }
                }
                "滤镜" -> {
                    // The camera tiles post an AnchorEvent and close the sheet at once, without
                    // waiting for any result.
                    eventbus.post(AnchorEvent(6))
                    dismiss()
                }
                "美颜" -> {
                    eventbus.post(AnchorEvent(5))
                    dismiss()
                }
                "镜头反转" -> {
                    eventbus.post(AnchorEvent(7))
                    dismiss()
                }
                "分享" -> {
                    // Both events are posted whatever the type, so listeners for either event get
                    // the share tap.
                    eventbus.post(AnchorEvent(4))
                    eventbus.post(AudienceEvent(13))
                    dismiss()
                }
                "举报" -> {
                    eventbus.post(AudienceEvent(12))
                    dismiss()
                }
                "同台互动" -> {
                    eventbus.post(AudienceEvent(1))
                    dismiss()
                }
            }
        }
    }

    /**
     * Builds a new list on each call. Type 0 gives "分享" and "举报", type 1 gives five tiles with the
     * playback tile chosen by playbackStatus, and any other type gives an empty list. Every tile
     * is created with the same argument, 36.
     */
    fun getData(type: Int): List<SimpleModelMultiple> = mutableListOf<SimpleModelMultiple>().apply {
        when (type) {
            0 -> {
                add(SimpleModelMultiple(36).apply { mPersonalTab = PersonalTab("分享", R.mipmap.daihuo_more_fenxiang) })
                add(SimpleModelMultiple(36).apply { mPersonalTab = PersonalTab("举报", R.mipmap.more_jubao) })
            }
            1 -> {
                // 更多工具
                add(SimpleModelMultiple(36).apply { mPersonalTab = PersonalTab("分享", R.mipmap.daihuo_more_fenxiang) })
                add(SimpleModelMultiple(36).apply { mPersonalTab = PersonalTab("美颜", R.mipmap.daihuo_more_meiyan) })
                add(SimpleModelMultiple(36).apply { mPersonalTab = PersonalTab("滤镜", R.mipmap.daihuo_more_lvjing) })
                add(SimpleModelMultiple(36).apply { mPersonalTab = PersonalTab("镜头反转", R.mipmap.daihuo_more_fanzhuan) })
                if (playbackStatus == 1) {
                    add(SimpleModelMultiple(36).apply { mPersonalTab = PersonalTab("回放(开)", R.mipmap.daihuo_more_huifang) })
                } else {
                    add(SimpleModelMultiple(36).apply { mPersonalTab = PersonalTab("回放(关)", R.mipmap.daihuo_more_huifang) })
                }
            }
        }
    }
}
