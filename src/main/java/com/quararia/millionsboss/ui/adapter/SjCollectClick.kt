/*
 * Click handler that flips an SJModel's collected flag, swaps its label's left icon to match, and
 * posts CollectEvent code 5.
 */
package com.quararia.millionsboss.ui.adapter

import android.view.View

import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.event.CollectEvent
import com.quararia.millionsboss.ui.fragment.business.SjitemUI
import com.quararia.millionsboss.ui.model.SJModel
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.leftDrawable

class SjCollectClick internal constructor(private val ui: SjitemUI, private val data: SJModel) : (View) -> Unit {
    override fun invoke(v: View) {
        data.whetherCollection = !data.whetherCollection
        // The flag is read after it is flipped, so the icon shows the new state.
        if (data.whetherCollection) {
            ui.tvSouchang.leftDrawable(R.mipmap.icon_wenda_soucang, 48, 48, 10)
        } else {
            ui.tvSouchang.leftDrawable(R.mipmap.icon_wenda_soucang_nomal, 48, 48, 10)
        }
        // A null id is posted as an empty string.
        eventbus.post(CollectEvent(5, data.id ?: ""))
    }
}
