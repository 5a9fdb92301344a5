/*
 * Orders ZegoModel values by ascending index wherever that ordering is needed.
 */
package com.quararia.millionsboss.ui.activity.live

import com.quararia.millionsboss.ui.activity.helper.ZegoModel

internal object ZegoModelIndexComparator : Comparator<ZegoModel> {
    override fun compare(o1: ZegoModel, o2: ZegoModel): Int {
        return o1.index.compareTo(o2.index)
    }
}
