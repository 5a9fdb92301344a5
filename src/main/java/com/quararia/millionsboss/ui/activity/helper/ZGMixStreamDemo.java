/*
 * Singleton that builds and runs a stream mix on the shared ZegoLiveRoom. Callers clear the
 * inputs, add each one with prepareMixStreamInfo, then call startMixStream2. setMixStreamCallback
 * registers this object with the room, so it comes first. The SDK answers in
 * onMixStreamExConfigUpdate, which rewrites the stream's extra info and forwards the result.
 * Audience code reads the ID back with getMixStreamID.
 */
package com.quararia.millionsboss.ui.activity.helper;

import com.zego.zegoavkit2.mixstream.IZegoMixStreamExCallback;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Mixes the streams of the room into one stream (the anchor side) and tells the audience its ID: once a mix runs,
 * the anchor's stream carries {"mixStreamID": id} as extra info, and {} once the mix is stopped.
 */
public class ZGMixStreamDemo implements IZegoMixStreamExCallback {
    private static final String KEY_MIX_STREAM_ID = "mixStreamID";
    private static ZGMixStreamDemo zgMixStreamDemo;
    private MixStreamCallback callback;
    /**
     * Inputs persist across mixes until clearMixStream, and each startMixStream2 sends the whole
     * list.
     */
    private final List<ZegoMixStreamInfo> mixStreamInfos = new ArrayList<>();
    /**
     * Records whether the last request had inputs, so the next config update knows whether to
     * announce or withdraw the ID.
     */
    private boolean mixing;

    /**
     * The screen side of the mix.
     */
    public interface MixStreamCallback {
        /**
         * errorcode 0: the mix mixStreamID runs (or was stopped) as last asked.
         */
        void onMixStreamCallback(int errorcode, String mixStreamID);

        void onSoundLevelInMixStream(long anchorSoundLevel, long audienceSoundLevel);
    }

    public static ZGMixStreamDemo sharedInstance() {
        // Creation is guarded by the class lock, so concurrent first calls share one instance.
        synchronized (ZGMixStreamDemo.class) {
            if (zgMixStreamDemo == null) {
                zgMixStreamDemo = new ZGMixStreamDemo();
            }
        }
        return zgMixStreamDemo;
    }

    /**
     * The callback gets the mix results of the current ZegoLiveRoom from now on.
     */
    public void setMixStreamCallback(MixStreamCallback callback) {
        this.callback = callback;
        ZGJoinLiveHelper.sharedInstance().getZegoLiveRoom().setZegoMixStreamExCallback(this);
    }

    /**
     * Drops the inputs prepared so far.
     */
    public void clearMixStream() {
        mixStreamInfos.clear();
    }

    /**
     * Adds one input (stream and its place on the canvas) to the next mix.
     */
    public void prepareMixStreamInfo(ZegoMixStreamInfo info) {
        mixStreamInfos.add(info);
    }

    /**
     * Mixes the prepared inputs into mixStreamID; with no input prepared, it stops that mix.
     */
    public void startMixStream2(String mixStreamID) {
        // Set before the request so the answering callback sees it. Two inputs give true, and an
        // empty list gives false.
        mixing = !mixStreamInfos.isEmpty();
        ZGJoinLiveHelper.sharedInstance().getZegoLiveRoom()
                .mixStreamEx(mixStreamInfos.toArray(new ZegoMixStreamInfo[0]), mixStreamID);
    }

    @Override
    public void onMixStreamExConfigUpdate(int errorCode, String mixStreamID) {
        // A failed update leaves the extra info as it was and only reports errorCode.
        if (errorCode == 0) {
            JSONObject extraInfo = new JSONObject();
            try {
                if (mixing) extraInfo.put(KEY_MIX_STREAM_ID, mixStreamID);
            } catch (JSONException e) {
                // put only throws for a null key
            }
            ZGJoinLiveHelper.sharedInstance().getZegoLiveRoom().updateStreamExtraInfo(extraInfo.toString());
        }
        // The result is forwarded even on failure, so the screen must check errorCode.
        if (callback != null) callback.onMixStreamCallback(errorCode, mixStreamID);
    }

    /**
     * The mix stream ID an anchor announces in the extra info of its stream, or "" when none of the streams carries
     * one (no mix runs).
     */
    public String getMixStreamID(ZegoStreamInfo[] streamList) {
        if (streamList == null) return "";
        // The first stream with a non-empty mixStreamID wins. optString yields an empty string for
        // streams without the key.
        for (ZegoStreamInfo info : streamList) {
            try {
                String id = new JSONObject(info.extraInfo).optString(KEY_MIX_STREAM_ID);
                if (!id.isEmpty()) return id;
            } catch (JSONException e) {
                // extra info that is not JSON carries no mix stream ID
            }
        }
        return "";
    }
}
