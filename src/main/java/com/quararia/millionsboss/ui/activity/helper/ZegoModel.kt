/*
 * A mutable record for one stream slot: its user, stream id, extra info, tile index and push, pull
 * and MP4 flags.
 */
package com.quararia.millionsboss.ui.activity.helper

class ZegoModel(
    var userID: String = "",
    var userName: String = "",
    var streamID: String = "",
    var extraInfo: String = "",
    var index: Int = -1,
    var isPush: Boolean = false,
    var isMP4: Boolean = false,
    var isPull: Boolean = false
) {

}
