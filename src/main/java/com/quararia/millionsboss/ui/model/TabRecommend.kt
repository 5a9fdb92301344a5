package com.quararia.millionsboss.ui.model

/**
 * Wraps exactly one non-null LiveLabel, which can be replaced in place.
 */
data class TabRecommend(
    var label: LiveLabel
)
