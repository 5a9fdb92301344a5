// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom), which no public registry serves and whose native
// library cannot load on the JVM: the members this app calls. No media host can be reached here, so rooms live in
// one in-process registry: every ZegoLiveRoom instance logged into a room sees the others' users, streams, room
// messages and join-live requests, and each call answers through the callbacks registered on the instances,
// posted on the main Looper. No audio or video is captured, encoded or played. The backend stand-in (the app's
// server) sends its custom commands into a room through sendCustomCommandFromServer.
package com.zego.zegoliveroom;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zego.zegoavkit2.mixstream.IZegoMixStreamExCallback;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamInfo;
import com.zego.zegoliveroom.callback.IZegoEndJoinLiveCallback;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoJoinLiveRequestCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoResponseCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.constants.ZegoConstants;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ZegoLiveRoom {

    /** What the app tells the SDK about itself (setSDKContext). */
    public abstract static class SDKContextEx {
        public abstract Application getAppContext();
        public abstract String getSoFullPath();
        public abstract String getLogPath();
        public abstract String getSubLogFolder();
        public abstract long getLogFileSize();
    }

    // Error codes of this stand-in.
    public static final int ERROR_BAD_SIGN_KEY = 1;       // initSDK: the sign key is not 32 bytes
    public static final int ERROR_NOT_INITIALISED = 2;    // loginRoom before initSDK succeeded
    public static final int ERROR_NO_USER = 3;            // loginRoom before setUser
    public static final int ERROR_ROOM_NOT_FOUND = 4;     // audience login into an empty room, audienceCreateRoom off
    public static final int ERROR_NOT_IN_ROOM = 5;        // a room call before loginRoom
    public static final int ERROR_STREAM_NOT_FOUND = 6;   // play or mix a stream nobody publishes
    public static final int ERROR_STREAM_ID_TAKEN = 7;    // publish a stream ID another member publishes
    public static final int ERROR_NO_ANCHOR = 8;          // requestJoinLive with no anchor in the room
    public static final int ERROR_USER_NOT_IN_ROOM = 9;   // endJoinLive for a user who is not in the room

    private static final int STREAM_ADDED = 2001, STREAM_DELETED = 2002;
    private static final int USER_JOINED = 1, USER_LEFT = 2, UPDATE_INCREMENT = 2;

    // Process-wide state, guarded by LOCK.
    private static final Object LOCK = new Object();
    private static final Map<String, List<ZegoLiveRoom>> ROOMS = new HashMap<>();
    private static final Map<String, ZegoLiveRoom> MIXES = new HashMap<>();           // mix stream ID -> owner
    private static final Map<Integer, JoinRequest> JOIN_REQUESTS = new HashMap<>();   // seq -> requester
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static final AtomicLong MESSAGE_ID = new AtomicLong();
    private static SDKContextEx sdkContext;
    private static String currentUserID = "", currentUserName = "", config = "";
    private static boolean testEnv, hardwareEncoder = true;

    private static final class JoinRequest {
        final ZegoLiveRoom from;
        final IZegoResponseCallback callback;
        JoinRequest(ZegoLiveRoom from, IZegoResponseCallback callback) { this.from = from; this.callback = callback; }
    }

    private boolean inited, audienceCreateRoom = true, userStateUpdate;
    private String roomID, userID = "", userName = "";
    private int role;
    private final Map<Integer, ZegoStreamInfo> published = new TreeMap<>();   // channel -> own stream
    private final Map<String, Object> playing = new HashMap<>();              // stream ID -> view
    private final Map<String, Integer> viewModes = new HashMap<>();
    private final Map<Integer, ZegoAvConfig> avConfigs = new HashMap<>();
    private Object previewView;
    private boolean previewing, frontCam = true, micEnabled = true;
    private int previewViewMode, latencyMode, beautifyFeature, filter;
    private float polishStep, whitenFactor;
    private IZegoIMCallback imCallback;
    private IZegoRoomCallback roomCallback;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoMixStreamExCallback mixStreamExCallback;

    // ---- SDK-wide settings ----

    public static boolean setSDKContext(SDKContextEx context) { sdkContext = context; return true; }
    public static void setTestEnv(boolean test) { testEnv = test; }
    public static boolean setConfig(String keyValue) { config = keyValue; return true; }
    public static boolean requireHardwareEncoder(boolean required) { hardwareEncoder = required; return true; }

    /** The user that the next loginRoom (of any instance) logs in as. */
    public static boolean setUser(String userID, String userName) {
        if (userID == null || userID.isEmpty()) return false;
        currentUserID = userID;
        currentUserName = userName == null ? "" : userName;
        return true;
    }

    // ---- SDK life ----

    public boolean initSDK(long appID, byte[] signKey, IZegoInitSDKCompletionCallback callback) {
        // Here the outcome rests only on the key's length, and appID is ignored. The SDK also
        // checks appID and key with Zego's servers, so a wrong 32-byte key fails there but
        // succeeds here.
        inited = signKey != null && signKey.length == 32;
        int code = inited ? 0 : ERROR_BAD_SIGN_KEY;
        if (callback != null) post(() -> callback.onInitSDK(code));
        return true;
    }

    public boolean unInitSDK() {
        logoutRoom();
        inited = false;
        return true;
    }

    public void setRoomConfig(boolean audienceCreateRoom, boolean userStateUpdate) {
        this.audienceCreateRoom = audienceCreateRoom;
        this.userStateUpdate = userStateUpdate;
    }

    public boolean setLatencyMode(int mode) { latencyMode = mode; return true; }
    public boolean setAVConfig(ZegoAvConfig config) { return setAVConfig(config, 0); }
    public boolean setAVConfig(ZegoAvConfig config, int channelIndex) { avConfigs.put(channelIndex, config); return true; }

    public void setZegoIMCallback(IZegoIMCallback callback) { imCallback = callback; }
    public void setZegoRoomCallback(IZegoRoomCallback callback) { roomCallback = callback; }
    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) { publisherCallback = callback; }
    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) { playerCallback = callback; }
    public void setZegoMixStreamExCallback(IZegoMixStreamExCallback callback) { mixStreamExCallback = callback; }

    // ---- room ----

    /** Joins roomID (leaving any room first); the callback gets the streams the other members publish. */
    public boolean loginRoom(String roomID, int role, IZegoLoginCompletionCallback callback) {
        if (roomID == null || roomID.isEmpty()) return false;
        int code = 0;
        ZegoStreamInfo[] streams = new ZegoStreamInfo[0];
        synchronized (LOCK) {
            if (!inited) code = ERROR_NOT_INITIALISED;
            else if (currentUserID.isEmpty()) code = ERROR_NO_USER;
            else if (!audienceCreateRoom && role == ZegoConstants.RoomRole.Audience && !ROOMS.containsKey(roomID)) code = ERROR_ROOM_NOT_FOUND;
            else {
                leave();
                this.roomID = roomID;
                this.role = role;
                userID = currentUserID;
                userName = currentUserName;
                List<ZegoLiveRoom> members = ROOMS.get(roomID);
                if (members == null) ROOMS.put(roomID, members = new ArrayList<>());
                streams = streamsOf(others());
                members.add(this);
                notifyUser(USER_JOINED);
            }
        }
        int result = code;
        ZegoStreamInfo[] list = streams;
        if (callback != null) post(() -> callback.onLoginCompletion(result, list));
        return true;
    }

    public boolean logoutRoom() {
        synchronized (LOCK) { leave(); }
        return true;
    }

    /** Must hold LOCK. Stops this instance's streams and mixes and tells the remaining members it left. */
    private void leave() {
        if (roomID == null) return;
        List<ZegoStreamInfo> own = new ArrayList<>(published.values());
        published.clear();
        playing.clear();
        MIXES.values().removeIf(owner -> owner == this);
        JOIN_REQUESTS.values().removeIf(request -> request.from == this);
        notifyStreams(STREAM_DELETED, own);
        List<ZegoLiveRoom> members = ROOMS.get(roomID);
        members.remove(this);
        notifyUser(USER_LEFT);
        if (members.isEmpty()) ROOMS.remove(roomID);
        roomID = null;
    }

    /** Must hold LOCK. The other members of this instance's room. */
    private List<ZegoLiveRoom> others() {
        List<ZegoLiveRoom> list = new ArrayList<>();
        if (roomID == null) return list;
        for (ZegoLiveRoom member : ROOMS.get(roomID)) if (member != this) list.add(member);
        return list;
    }

    private static ZegoStreamInfo[] streamsOf(List<ZegoLiveRoom> members) {
        List<ZegoStreamInfo> list = new ArrayList<>();
        for (ZegoLiveRoom member : members) list.addAll(member.published.values());
        return list.toArray(new ZegoStreamInfo[0]);
    }

    /** Must hold LOCK: tells the others (who asked for user updates) that this user joined or left, and everyone the count. */
    private void notifyUser(int flag) {
        ZegoUserState state = new ZegoUserState();
        state.userID = userID;
        state.userName = userName;
        state.updateFlag = flag;
        String room = roomID;
        List<ZegoLiveRoom> members = new ArrayList<>(ROOMS.get(room));
        for (ZegoLiveRoom member : members) {
            if (member != this && member.userStateUpdate) member.post(() -> {
                if (member.imCallback != null) member.imCallback.onUserUpdate(new ZegoUserState[]{state}, UPDATE_INCREMENT);
            });
        }
        int count = members.size();
        for (ZegoLiveRoom member : members) member.post(() -> {
            if (member.imCallback != null) member.imCallback.onUpdateOnlineCount(room, count);
        });
    }

    /** Must hold LOCK: tells the other members that streams were added or deleted. */
    private void notifyStreams(int type, List<ZegoStreamInfo> streams) {
        if (streams.isEmpty()) return;
        ZegoStreamInfo[] array = streams.toArray(new ZegoStreamInfo[0]);
        String room = roomID;
        for (ZegoLiveRoom member : others()) member.post(() -> {
            if (member.roomCallback != null) member.roomCallback.onStreamUpdated(type, array, room);
        });
    }

    // ---- preview, publishing, playing ----

    public boolean setPreviewView(Object view) { previewView = view; return true; }
    public boolean setPreviewViewMode(int mode) { previewViewMode = mode; return true; }
    public boolean startPreview() { previewing = inited; return previewing; }
    public boolean stopPreview() { previewing = false; return true; }
    public boolean setFrontCam(boolean front) { frontCam = front; return true; }
    public void enableMic(boolean enable) { micEnabled = enable; }
    public boolean enableBeautifying(int feature) { beautifyFeature = feature; return true; }
    public boolean setPolishStep(float step) { polishStep = step; return true; }
    public boolean setWhitenFactor(float factor) { whitenFactor = factor; return true; }
    public boolean setFilter(int filter) { this.filter = filter; return true; }

    public boolean startPublishing(String streamID, String title, int flag) {
        return startPublishing2(streamID, title, flag, 0);
    }

    /** Publishes streamID on a channel: the other members get onStreamUpdated(2001), the publisher callback state 0. */
    public boolean startPublishing2(String streamID, String title, int flag, int channelIndex) {
        if (streamID == null || streamID.isEmpty()) return false;
        int code = 0;
        synchronized (LOCK) {
            if (roomID == null) return false;
            for (ZegoStreamInfo info : streamsOf(others())) if (info.streamID.equals(streamID)) code = ERROR_STREAM_ID_TAKEN;
            if (code == 0) {
                ZegoStreamInfo info = new ZegoStreamInfo();
                info.userID = userID;
                info.userName = userName;
                info.streamID = streamID;
                ZegoStreamInfo old = published.put(channelIndex, info);
                if (old != null) notifyStreams(STREAM_DELETED, listOf(old));
                notifyStreams(STREAM_ADDED, listOf(info));
            }
        }
        int state = code;
        post(() -> { if (publisherCallback != null) publisherCallback.onPublishStateUpdate(state, streamID); });
        return true;
    }

    public boolean stopPublishing() {
        synchronized (LOCK) {
            ZegoStreamInfo old = published.remove(0);
            if (old == null) return false;
            notifyStreams(STREAM_DELETED, listOf(old));
        }
        return true;
    }

    /** Sets the extra info of the channel-0 stream; the other members get onStreamExtraInfoUpdated. */
    public boolean updateStreamExtraInfo(String extraInfo) {
        synchronized (LOCK) {
            ZegoStreamInfo info = published.get(0);
            if (info == null) return false;
            info.extraInfo = extraInfo == null ? "" : extraInfo;
            ZegoStreamInfo[] array = {info};
            String room = roomID;
            for (ZegoLiveRoom member : others()) member.post(() -> {
                if (member.roomCallback != null) member.roomCallback.onStreamExtraInfoUpdated(array, room);
            });
        }
        return true;
    }

    /** Plays a stream of the room (or a running mix): the player callback gets state 0, or ERROR_STREAM_NOT_FOUND. */
    public boolean startPlayingStream(String streamID, Object view) {
        if (streamID == null) return false;
        boolean found;
        synchronized (LOCK) {
            if (roomID == null) return false;
            found = MIXES.containsKey(streamID);
            for (ZegoStreamInfo info : streamsOf(ROOMS.get(roomID))) found |= info.streamID.equals(streamID);
            if (found) playing.put(streamID, view);
        }
        int state = found ? 0 : ERROR_STREAM_NOT_FOUND;
        post(() -> { if (playerCallback != null) playerCallback.onPlayStateUpdate(state, streamID); });
        return true;
    }

    public boolean stopPlayingStream(String streamID) { return playing.remove(streamID) != null; }

    public boolean updatePlayView(String streamID, Object view) {
        if (!playing.containsKey(streamID)) return false;
        playing.put(streamID, view);
        return true;
    }

    public boolean setViewMode(int mode, String streamID) { viewModes.put(streamID, mode); return true; }

    /**
     * Starts, changes or (with no inputs) stops the mix mixStreamID of streams of this room; the mix callback gets
     * 0, or ERROR_STREAM_NOT_FOUND when an input is not published. A running mix can be played by any member.
     */
    public boolean mixStreamEx(ZegoMixStreamInfo[] inputs, String mixStreamID) {
        if (mixStreamID == null || mixStreamID.isEmpty()) return false;
        int code = 0;
        synchronized (LOCK) {
            if (roomID == null) return false;
            if (inputs == null || inputs.length == 0) MIXES.remove(mixStreamID);
            else {
                Set<String> streams = new HashSet<>();
                for (ZegoStreamInfo info : streamsOf(ROOMS.get(roomID))) streams.add(info.streamID);
                for (ZegoMixStreamInfo input : inputs) if (!streams.contains(input.streamID)) code = ERROR_STREAM_NOT_FOUND;
                if (code == 0) MIXES.put(mixStreamID, this);
            }
        }
        int result = code;
        post(() -> { if (mixStreamExCallback != null) mixStreamExCallback.onMixStreamExConfigUpdate(result, mixStreamID); });
        return true;
    }

    // ---- messages and join-live ----

    /** Sends a room message to the IM callback of every other member of the room. */
    public boolean sendRoomMessage(int type, int category, String content, IZegoRoomMessageCallback callback) {
        long id = MESSAGE_ID.incrementAndGet();
        String room;
        synchronized (LOCK) {
            room = roomID;
            if (room != null) {
                ZegoRoomMessage message = new ZegoRoomMessage();
                message.fromUserID = userID;
                message.fromUserName = userName;
                message.content = content == null ? "" : content;
                message.messageType = type;
                message.messageCategory = category;
                message.messageID = id;
                for (ZegoLiveRoom member : others()) member.post(() -> {
                    if (member.imCallback != null) member.imCallback.onRecvRoomMessage(room, new ZegoRoomMessage[]{message});
                });
            }
        }
        int code = room == null ? ERROR_NOT_IN_ROOM : 0;
        if (callback != null) post(() -> callback.onSendRoomMessage(code, room, code == 0 ? id : 0));
        return room != null;
    }

    /** Asks the room's anchors to let this user join the live; their answer comes to callback. */
    public boolean requestJoinLive(IZegoResponseCallback callback) {
        synchronized (LOCK) {
            if (roomID == null) return false;
            int seq = SEQ.incrementAndGet();
            String room = roomID, from = userID;
            boolean anchor = false;
            for (ZegoLiveRoom member : others()) {
                if (member.role != ZegoConstants.RoomRole.Anchor) continue;
                anchor = true;
                member.post(() -> {
                    Set<IZegoJoinLiveRequestCallback> targets = new HashSet<>();
                    if (member.imCallback != null) targets.add(member.imCallback);
                    if (member.publisherCallback != null) targets.add(member.publisherCallback);
                    for (IZegoJoinLiveRequestCallback target : targets) target.onJoinLiveRequest(seq, from, room);
                });
            }
            if (anchor) JOIN_REQUESTS.put(seq, new JoinRequest(this, callback));
            else if (callback != null) post(() -> callback.onResponse(ERROR_NO_ANCHOR, "", room));
        }
        return true;
    }

    public boolean respondJoinLive(int seq, boolean agree) { return respondJoinLiveReq(seq, agree ? 0 : 1); }

    /** Answers the join-live request seq: result 0 agrees, 1 refuses. */
    public boolean respondJoinLiveReq(int seq, int result) {
        JoinRequest request;
        String room, from;
        synchronized (LOCK) {
            request = JOIN_REQUESTS.get(seq);
            if (request == null || roomID == null || !roomID.equals(request.from.roomID)) return false;
            JOIN_REQUESTS.remove(seq);
            room = roomID;
            from = userID;
        }
        if (request.callback != null) request.from.post(() -> request.callback.onResponse(result, from, room));
        return true;
    }

    /** Ends the join-live of userID: that member's player and IM callbacks are told, then callback. */
    public boolean endJoinLive(String userID, IZegoEndJoinLiveCallback callback) {
        boolean found = false;
        String room;
        synchronized (LOCK) {
            room = roomID;
            if (room == null) return false;
            String from = this.userID, fromName = userName;
            for (ZegoLiveRoom member : others()) {
                if (!member.userID.equals(userID)) continue;
                found = true;
                member.post(() -> {
                    if (member.playerCallback != null) member.playerCallback.onRecvEndJoinLiveCommand(from, fromName, room);
                    if (member.imCallback != null) member.imCallback.onEndJoinLiveCommand(from, fromName, room);
                });
            }
        }
        int code = found ? 0 : ERROR_USER_NOT_IN_ROOM;
        if (callback != null) post(() -> callback.onEndJoinLive(code, room));
        return true;
    }

    // ---- the app's server side ----

    /** A custom command that the app's server sends into roomID (Zego's server API): every member's room callback gets it. */
    public static boolean sendCustomCommandFromServer(String roomID, String fromUserID, String content) {
        synchronized (LOCK) {
            List<ZegoLiveRoom> members = ROOMS.get(roomID);
            if (members == null) return false;
            for (ZegoLiveRoom member : members) member.post(() -> {
                if (member.roomCallback != null) member.roomCallback.onRecvCustomCommand(fromUserID, "", content, roomID);
            });
        }
        return true;
    }

    private static List<ZegoStreamInfo> listOf(ZegoStreamInfo info) {
        List<ZegoStreamInfo> list = new ArrayList<>();
        list.add(info);
        return list;
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
