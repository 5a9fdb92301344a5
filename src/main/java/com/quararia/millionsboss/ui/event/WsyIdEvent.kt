package com.quararia.millionsboss.ui.event

/**
 * The id of the live label of tab 0, the one the 超级发布会 entry opens.
 */
class WsyIdEvent(val id: String)
