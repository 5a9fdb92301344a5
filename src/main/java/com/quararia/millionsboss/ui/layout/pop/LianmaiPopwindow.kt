package com.quararia.millionsboss.ui.layout.pop

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.ViewGroup
import com.quararia.millionsboss.ui.activity.helper.JoinLivePlayer
import com.quararia.millionsboss.ui.activity.GoodsAnchorActivity
import com.quararia.millionsboss.ui.activity.live.AnchorActivity
import com.quararia.millionsboss.ui.activity.helper.ZGJoinLiveHelper
import com.quararia.millionsboss.ui.layout.LianMaiEmptyUI
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.BasePop
import com.zego.zegoliveroom.callback.IZegoEndJoinLiveCallback
import czh.adapter.AnkoAdapter
import czh.adapter.holer.AnkoViewHolder
import czh.fast.lib.utils.anko.setContentView
import czh.fast.lib.utils.changeAlpha
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.textColor

class LianmaiPopwindow(val context: Context) : BasePop(context) {

    val ui = LianMaiListUI()
    val mAdapter: AnkoAdapter<JoinLivePlayer> by lazy { JoinAdapter(null) }

    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        contentView = ui.setContentView(context)
        ui.rcv.adapter = mAdapter
        mAdapter.emptyView = LianMaiEmptyUI().createView(AnkoContext.create(context))
        ui.tvClose.setOnClickListener {
            dismiss()
        }
        this.isFocusable = true
        isClippingEnabled = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(changeAlpha(Color.parseColor("#000000"), 0.5f)))
        // Only ACTION_OUTSIDE is consumed and closes the popup; every other touch returns false
        // and passes on.
        setTouchInterceptor { v, event ->
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                dismiss();
                return@setTouchInterceptor true;
            }
            return@setTouchInterceptor false;
        }
    }

    /**
     * Replaces the whole list; an empty list shows the empty view set in init.
     */
    fun SetData(mlist: List<JoinLivePlayer>) {
        mAdapter.replaceData(mlist)
    }

    private class JoinAdapter(list: MutableList<JoinLivePlayer>?) : AnkoAdapter<JoinLivePlayer>(list) {
        override fun ankoLayout(viewType: Int): AnkoComponent<Context> {
            return LianMaiItemUI()
        }

        override fun convert(holder: AnkoViewHolder, position: Int, item: JoinLivePlayer?) {
            val ui = holder.ui as LianMaiItemUI
            ui.tv.text = item?.name
            // A null item matches neither branch and keeps the text and listeners left from the
            // view's previous bind.
            if (item != null && !item.isJoin) {
                ui.tvOK.text = "同意"
                ui.tvOK.textColor = getColor("#D20102")
                ui.tvOK.bgHelper {
                    solidColor = white
                    strokeColor = getColor("#D20102")
                    strokeWidth = 2
                    radius = wProportion * 20
                }

                ui.tvNo.text = "拒绝"
                ui.tvOK.setOnClickListener {
                    val seq = item.seq
                    // 0 is sent from the agree button; the reject button sends 1.
                    ZGJoinLiveHelper.sharedInstance().getZegoLiveRoom().respondJoinLiveReq(seq, 0)
                    item.isJoin = true
                    (it.context as? AnchorActivity)?.P2PVDid = item.id
                    // Rebinds only this row, which now takes the joined branch and shows the
                    // cancel action.
                    notifyItemChanged(position)
                }

                ui.tvNo.setOnClickListener {
                    val seq = item.seq
                    ZGJoinLiveHelper.sharedInstance().getZegoLiveRoom().respondJoinLiveReq(seq, 1)
                    // Removing shifts later positions, so the whole list is refreshed rather than
                    // one row.
                    mData.remove(item)
                    notifyDataSetChanged()
                }
            } else if (item != null && item.isJoin) {
                ui.tvOK.text = "已连麦"
                ui.tvOK.textColor = getColor("#ffffff")
                ui.tvOK.bgHelper {
                    isGradient = true
                    startColor = getColor("#FF4403")
                    endColor = getColor("#FD1450")
                    radius = wProportion * 20
                }
                ui.tvNo.text = "取消连麦"

                // Clears the agree listener this recycled view may still hold from a pending row,
                // so tapping it on a joined row does nothing.
                ui.tvOK.setOnClickListener {}

                ui.tvNo.setOnClickListener { v ->
                    ZGJoinLiveHelper.sharedInstance().getZegoLiveRoom().endJoinLive(item.id, object : IZegoEndJoinLiveCallback {
                        override fun onEndJoinLive(errorCode: Int, roomID: String?) {
                            // The row is dropped once the link has ended (errorCode 0), or when the
                            // guest has already left the room and no link is left to end.
                            val users = (v.context as? AnchorActivity)?.Users ?: (v.context as? GoodsAnchorActivity)?.Users
                            if (errorCode == 0 || users?.none { it.first == item.id } == true) {
                                mData.remove(item)
                                notifyDataSetChanged()
                            }
                        }
                    })
                }
            }
        }
    }
}
