package com.quararia.millionsboss.ui.model

/**
 * Wraps exactly one non-null LiveLabel, which can be replaced in place, and the label's
 * recommends where its page shows them.
 */
data class TabRecommend(
    var label: LiveLabel
) {
    var recommends: List<Recommend>? = null
}
