/*
 * Static helper that switches the microphone of ZGJoinLiveHelper's shared room. Calls with audio
 * set to false do nothing.
 */
package com.quararia.millionsboss.ui.activity.helper;

/**
 * Small controls of the shared ZegoLiveRoom.
 */
public class Utils {

    /**
     * Mutes (state 0) or unmutes (state 1) the local audio of the room when audio is true.
     */
    public static void muteAvData(int state, boolean audio) {
        if (audio) {
            ZGJoinLiveHelper.sharedInstance().getZegoLiveRoom().enableMic(state != 0);
        }
    }
}
