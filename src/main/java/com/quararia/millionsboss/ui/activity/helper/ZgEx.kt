/*
 * Extension helpers that tell anchor streams from playback streams and wrap Acp permission
 * requests in lambdas. Both isAnchor variants apply one rule built on isMP4, and the permission
 * functions forward Acp's granted and denied callbacks to the caller.
 */
package com.quararia.millionsboss.ui.activity.helper

import android.content.Context
import com.mylhyl.acp.Acp
import com.mylhyl.acp.AcpListener
import com.mylhyl.acp.AcpOptions
import com.zego.zegoliveroom.entity.ZegoStreamInfo

fun ZegoModel.isAnchor(anchorID: String): Boolean {
    // For example, a userID equal to anchorID with streamID play_7 gives false.
    return userID == anchorID && !streamID.isMP4()
}

fun ZegoStreamInfo.isAnchor(anchorID: String): Boolean {
    return userID == anchorID && !streamID.isMP4()
}

fun String.isMP4(): Boolean {
    // Matches the marker anywhere in the string, so replay_1 also counts.
    return this.contains("play_")
}


fun Context.getAcpForZeGo(action1: () -> Unit, action2: () -> Unit) {
    Acp.getInstance(this).request(
        AcpOptions.Builder().setPermissions(
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.RECORD_AUDIO
        )
            .build(), object : AcpListener {
            override fun onGranted() {
                action1.invoke()
            }

            override fun onDenied(permissions: List<String>) {
                action2.invoke()
            }
        })


}

/**
 * Empty default lambdas let callers pass only the callback they need, and the denied list is
 * ignored.
 */
fun Context.getAcp(s: Array<String>, success: () -> Unit = {}, fail: () -> Unit = {}) {
    Acp.getInstance(this).request(
        AcpOptions.Builder().setPermissions(*s)
            .build(), object : AcpListener {
            override fun onGranted() {
                success.invoke()
            }

            override fun onDenied(permissions: List<String>) {
                fail.invoke()
            }
        })
}
