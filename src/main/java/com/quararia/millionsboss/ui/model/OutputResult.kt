/*
 * Holds RTMP, HLS and FLV address lists, a flag and a mixStreamID.
 */
package com.quararia.millionsboss.ui.model

data class OutputResult(
    val rtmp: List<String>,
    val first: Boolean,
    val hls: List<String>,
    val flv: List<String>,
    val mixStreamID: String
)
