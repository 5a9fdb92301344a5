/*
 * Pairs a user ID with a stream ID in one mutable value holder.
 */
package com.quararia.millionsboss.ui.activity.helper;

public class JoinLiveUserInfo {
    public String userID;
    public String streamID;

    public JoinLiveUserInfo(String userID, String streamID) {
        this.userID = userID;
        this.streamID = streamID;
    }
}
