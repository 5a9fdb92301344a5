/*
 * Singleton bridge between the shared ZegoLiveRoom and one screen. setMixStreamPublisherCallback
 * stores the screen's listener and registers this object as the room's room, publisher and player
 * callback. Every SDK event then enters one of the on methods and is forwarded unchanged while a
 * listener is set. startPublish drives the same room with the fixed av config. Only one screen
 * listens at a time, because setting a new callback replaces the old one.
 */
package com.quararia.millionsboss.ui.activity.helper;

import android.view.View;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/**
 * Publishes the local camera into the room of ZGJoinLiveHelper's ZegoLiveRoom, and passes that room's room,
 * publisher and player events on to the screen set with setMixStreamPublisherCallback.
 */
public class ZGMixStreamPublisher implements IZegoRoomCallback, IZegoLivePublisherCallback, IZegoLivePlayerCallback {
    private static ZGMixStreamPublisher zgMixStreamPublisher;
    /**
     * Holds the last registered listener. It is null until one is set, and events are dropped
     * while it is null.
     */
    private MixStreamPublisherCallback callback;
    /**
     * Created once and shared. getZegoAvConfig hands out this same object, so changes made to it
     * affect every later startPublish.
     */
    private final ZegoAvConfig zegoAvConfig = new ZegoAvConfig(5);

    /**
     * The screen side of the live room: publish, play and room events of ZegoLiveRoom.
     */
    public interface MixStreamPublisherCallback {
        void onPublishStateUpdate(int stateCode, String streamID);

        void onPublishQualityUpdate(String quality);

        void onPlayStateUpdate(int stateCode, String streamID);

        void onPlayQualityUpdate(String quality);

        void onJoinLiveRequest(int seq, String fromUserID, String roomID);

        void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomID);

        void onRecvCustomCommand(String fromUserID, String fromUserName, String content, String roomID);

        void onKickOut();

        void onDisconnect(int errorCode);

        /**
         * type 2001: streams added, 2002: streams deleted.
         */
        void onStreamUpdated(int type, ZegoStreamInfo[] zegoStreamInfos, String roomID);

        void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String roomID);
    }

    public static ZGMixStreamPublisher sharedInstance() {
        // The class lock keeps two concurrent first calls from creating two instances.
        synchronized (ZGMixStreamPublisher.class) {
            if (zgMixStreamPublisher == null) {
                zgMixStreamPublisher = new ZGMixStreamPublisher();
            }
        }
        return zgMixStreamPublisher;
    }

    /**
     * The callback gets the events of the current ZegoLiveRoom from now on; call it again once the room is made
     * anew (after ZGJoinLiveHelper.releaseZegoLiveRoom).
     */
    public void setMixStreamPublisherCallback(MixStreamPublisherCallback callback) {
        // The listener is stored before registration, so an event delivered as soon as a callback
        // is registered already finds it.
        this.callback = callback;
        ZegoLiveRoom room = ZGJoinLiveHelper.sharedInstance().getZegoLiveRoom();
        room.setZegoRoomCallback(this);
        room.setZegoLivePublisherCallback(this);
        room.setZegoLivePlayerCallback(this);
    }

    /**
     * The capture and encode settings every publish of this helper uses.
     */
    public ZegoAvConfig getZegoAvConfig() {
        return zegoAvConfig;
    }

    /**
     * Previews the camera in view and publishes it as streamID with the publish flag; the result comes to
     * onPublishStateUpdate.
     */
    public void startPublish(String streamID, int flag, View view) {
        ZegoLiveRoom room = ZGJoinLiveHelper.sharedInstance().getZegoLiveRoom();
        // The config is applied before preview and publish so both use it.
        room.setAVConfig(zegoAvConfig);
        room.setPreviewView(view);
        room.startPreview();
        // streamID is passed as both the stream ID and the stream title.
        room.startPublishing(streamID, streamID, flag);
    }

    /**
     * This method and those below are the SDK's callbacks. Each passes its arguments on unchanged
     * and does nothing while no listener is set.
     */
    public void onPublishStateUpdate(int stateCode, String streamID) {
        if (callback != null) callback.onPublishStateUpdate(stateCode, streamID);
    }

    public void onPublishQualityUpdate(String quality) {
        if (callback != null) callback.onPublishQualityUpdate(quality);
    }

    public void onJoinLiveRequest(int seq, String fromUserID, String roomID) {
        if (callback != null) callback.onJoinLiveRequest(seq, fromUserID, roomID);
    }

    public void onPlayStateUpdate(int stateCode, String streamID) {
        if (callback != null) callback.onPlayStateUpdate(stateCode, streamID);
    }

    public void onPlayQualityUpdate(String quality) {
        if (callback != null) callback.onPlayQualityUpdate(quality);
    }

    public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomID) {
        if (callback != null) callback.onRecvEndJoinLiveCommand(fromUserId, fromUserName, roomID);
    }

    public void onRecvCustomCommand(String fromUserID, String fromUserName, String content, String roomID) {
        if (callback != null) callback.onRecvCustomCommand(fromUserID, fromUserName, content, roomID);
    }

    /**
     * Room-level events tell the listener it was kicked out or disconnected. This class keeps no
     * state about either.
     */
    public void onKickOut() {
        if (callback != null) callback.onKickOut();
    }

    public void onDisconnect(int errorCode) {
        if (callback != null) callback.onDisconnect(errorCode);
    }

    /**
     * type separates added from deleted streams as the interface describes, and streamList may
     * hold several streams in one event.
     */
    public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
        if (callback != null) callback.onStreamUpdated(type, streamList, roomID);
    }

    /**
     * Fires when a stream's extra info changes, for example when ZGMixStreamDemo announces or
     * withdraws a mix ID.
     */
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) {
        if (callback != null) callback.onStreamExtraInfoUpdated(streamList, roomID);
    }
}
