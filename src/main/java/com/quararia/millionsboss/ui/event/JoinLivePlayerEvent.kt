/*
 * Holds a sequence number and a result code, both immutable integers set once.
 */
package com.quararia.millionsboss.ui.event

class JoinLivePlayerEvent(val seq: Int, val rspResult: Int)
