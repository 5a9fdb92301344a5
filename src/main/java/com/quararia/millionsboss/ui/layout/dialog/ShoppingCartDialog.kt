/*
 * Shows a bottom dialog listing commodities, where each row shows price, title and cover image.
 * Tapping a row opens GoodsDetailActivity with the item's id, and tapping its tvOK posts an
 * AudienceEvent carrying the item on the event bus, then closes the dialog. afterInitView attaches
 * the empty view once, binds the adapter to the list in ShoppingCartUI, and wires the close text
 * to dismiss.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.content.Context
import android.content.Intent

import com.quararia.millionsboss.ui.activity.GoodsDetailActivity
import com.quararia.millionsboss.ui.event.AudienceEvent
import com.quararia.millionsboss.ui.layout.EmptyUI
import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.utils.checkLoginClicks
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.widget.BottomDialogFragment
import com.vise.log.ViseLog

import czh.adapter.AnkoAdapter
import czh.adapter.holer.AnkoViewHolder
import czh.fast.lib.utils.fillIntentArguments

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext

/**
 * Description: ShoppingCartDialog
 */
class ShoppingCartDialog : BottomDialogFragment() {
    override val ui: ShoppingCartUI = ShoppingCartUI()
    /**
     * Built lazily on first access with a null data list, so the empty view shows until items are
     * supplied.
     */
    val mAdapter: AnkoAdapter<Commodity> by lazy {
        object : AnkoAdapter<Commodity>(null) {
            override fun ankoLayout(viewType: Int): AnkoComponent<Context> = GouwucheItemUI()
            override fun convert(holder: AnkoViewHolder, position: Int, item: Commodity?) {
                val ui = holder.ui as GouwucheItemUI
                holder.itemView.checkLoginClicks {
                    val intent = Intent(mContext, GoodsDetailActivity::class.java)
                    // The id travels under the key "id"; a null item puts a null id into the
                    // intent.
                    fillIntentArguments(intent, arrayOf("id" to item?.id))
                    mContext.startActivity(intent)
                }
                ui.tvOK.checkLoginClicks {
                    // Sends event code 6 with the tapped item and the page name, then closes the
                    // dialog so the sheet leaves the screen.
                    eventbus.post(AudienceEvent(6, item, classPageName = "购物车"))
                    dismiss()
                }
                ui.tvPrice.text = "￥${item?.price}"
                ui.tvTitle.text = item?.name
                ui.ivCover.load(item?.image)
            }
        }
    }
    val emptyUI = EmptyUI()
    val emptyView by lazy { emptyUI.createView(AnkoContext.create(context!!, false)) }
    /**
     * Keeps the empty view from being created and attached again if afterInitView runs more than
     * once on this instance.
     */
    var isFirst = true
    override fun afterInitView() {
        try {
            if (isFirst) {
                // The label text can only be set after createView, because emptyUI.tv is assigned
                // there. If either step throws, the error is only logged and isFirst stays true,
                // so the next call tries again.
                mAdapter.emptyView = emptyUI.createView(AnkoContext.create(ui.rcv.context, false))
                emptyUI.tv.text = "空空如也～"
                isFirst = false
            }
        } catch (e: Throwable) {
            ViseLog.d(e)
        }
        // Reassigned on every call, so the list always shows mAdapter.
        ui.rcv.adapter = mAdapter
        ui.tvClose.throttleClicks {
            dismiss()
        }
    }

}
