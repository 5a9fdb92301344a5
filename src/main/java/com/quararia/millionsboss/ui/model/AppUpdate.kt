/*
 * Immutable update-info record whose appType and versionStatus are Doubles, while mandatory and
 * versionCode stay Strings.
 */
package com.quararia.millionsboss.ui.model

data class AppUpdate(
    val appSize: String,
    val appType: Double,
    val appVersion: String,
    val appVersionNo: String,
    val downloadAddress: String,
    val mandatory: String,
    val timeMessage: String,
    val versionCode: String,
    val versionStatus: Double
)
