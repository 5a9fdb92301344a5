package com.quararia.millionsboss.ui.activity.live

/**
 * Holds named integer codes for signaling message types.
 */
class Signaling {
    companion object {
        const val Remind = 1
        const val UPDATESEIZE = 2
    }
}
