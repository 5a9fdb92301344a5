package com.quararia.millionsboss.ui.event

/**
 * The push service's device id, posted sticky once registration succeeds.
 */
class PushEvent(var id: String)
