/*
 * Wraps HotpushUI so that a store of the optimized-stores list reuses the hot-push card.
 * createView builds the card, and setData turns an Optimization into a HotPush for it.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.view.View
import com.quararia.millionsboss.ui.model.HotPush
import com.quararia.millionsboss.ui.model.Optimization
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext

/**
 * One store of the optimized-stores list. It is the hot-push store card (logo, name, live badge,
 * "visit the shop" button and up to four goods), filled from an Optimization.
 */
class PreferredStoreUI : AnkoComponent<Context> {
    private val card = HotpushUI()

    override fun createView(ui: AnkoContext<Context>): View = card.createView(ui)

    /** Call only after createView. */
    fun setData(data: Optimization) {
        // liveStatus is compared with true, so both null and false show the store as not live.
        card.setData(HotPush(data.commodityVos, data.liveStatus == true, data.logo, data.name, data.storeId, data.userId))
    }
}
