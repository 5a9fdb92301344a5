package com.quararia.millionsboss.ui.activity.live

import com.quararia.millionsboss.ui.activity.helper.ZegoModel

/**
 * Sorts ascending by index, and equal indexes compare as 0, so a stable sort keeps their order.
 */
internal object ZegoModelIndexComparator : Comparator<ZegoModel> {
    override fun compare(o1: ZegoModel, o2: ZegoModel) = o1.index.compareTo(o2.index)
}
