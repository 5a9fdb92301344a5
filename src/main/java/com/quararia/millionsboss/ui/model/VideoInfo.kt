package com.quararia.millionsboss.ui.model

/** A video material of a live room. */
data class VideoInfo(
    var id: String,
    var videoCover: String?,
    var url: String?
)
