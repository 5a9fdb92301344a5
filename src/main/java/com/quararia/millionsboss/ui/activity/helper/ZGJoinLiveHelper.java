/*
 * Keeps one shared helper that lazily builds, configures and tears down a single ZegoLiveRoom.
 * getZegoLiveRoom creates the room on first use from values in the default MMKV store, turning the
 * stored sign key into bytes with parseSignKeyFromString. Both setZegoAvConfig methods apply a
 * video setup to that same instance, creating it if needed. releaseZegoLiveRoom logs out,
 * uninitialises and drops it, so the next call starts over. getPlayTime works apart from the room
 * and reads a remote video's height-to-width ratio.
 */
package com.quararia.millionsboss.ui.activity.helper;

import android.media.MediaMetadataRetriever;

import com.tencent.mmkv.MMKV;
import com.vise.log.ViseLog;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

import java.util.HashMap;

public class ZGJoinLiveHelper {
    private static ZGJoinLiveHelper zgJoinLiveHelper;
    private ZegoLiveRoom zegoLiveRoom = null;

    /**
     * The class lock guards creation, so concurrent first calls share one instance.
     */
    public static ZGJoinLiveHelper sharedInstance() {
        synchronized (ZGJoinLiveHelper.class) {
            if (zgJoinLiveHelper == null) {
                zgJoinLiveHelper = new ZGJoinLiveHelper();
            }
        }
        return zgJoinLiveHelper;
    }

    /**
     * 计算比例
     */
    public float getPlayTime(String url) {
        //key, value的数据格式为 Map<String, String>
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            if (url != null) {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                retr.setDataSource(url, headers);
            }
            retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 视频宽度
            String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 视频高度
            ViseLog.d("width:" + width + ",height:" + height);
            // The ratio is height over width, so 1280 and 720 give about 1.78. A missing value
            // throws and lands in the catch, while a width of 0 gives infinity or NaN instead of
            // an exception.
            return Float.parseFloat(height) / Float.parseFloat(width);
        } catch (Exception ex) {
            // Any exception, such as unreadable metadata, is reported as 0.
            return 0;
        } finally {
            try {
                // Release runs on every path, including failures.
                retr.release();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    //输出字符串为signKey(byte[])
    public static byte[] parseSignKeyFromString(String insertSignKey) throws NumberFormatException {
        // Accepts text like "(byte)0x1a, (byte)0xff, ...". The casts are stripped, then each token
        // is trimmed and "0x" removed. So "0x1a" becomes 26, and "0xff" becomes 255, which is
        // stored as byte -1.
        String signKeySting = insertSignKey.replaceAll("\\(byte\\)", "");

        String[] stringNumbers = signKeySting.split(",");
        // Any token count other than 32 returns null, while a non-hex token throws
        // NumberFormatException.
        if (stringNumbers.length != 32) {
            return null;
        }

        byte[] result = new byte[32];

        for (int i = 0; i < 32; i++) {
            String tmp = stringNumbers[i].trim().replace("0x", "");
            result[i] = (byte) Integer.valueOf(tmp, 16).intValue();
        }

        return result;
    }

    public ZegoLiveRoom getZegoLiveRoom() {
        if (zegoLiveRoom == null) {
            zegoLiveRoom = new ZegoLiveRoom();
            // testEnv, appId and appSign must be saved in MMKV before the first call, because a
            // missing or non-numeric appId makes parseLong throw.
            boolean isDebug = MMKV.defaultMMKV().decodeBool("testEnv");
            long appId = Long.parseLong(MMKV.defaultMMKV().decodeString("appId"));
            byte[] signKey = parseSignKeyFromString(MMKV.defaultMMKV().decodeString("appSign"));
            // The static environment and domain settings are applied before initSDK runs on the
            // new instance.
            com.zego.zegoliveroom.ZegoLiveRoom.setTestEnv(isDebug);
            if (!isDebug)
                com.zego.zegoliveroom.ZegoLiveRoom.setConfig("init_domain_name=ze-conf.appservice.example");
            // appID是即构在管理后台注册直播项目时，平台为项目颁发的唯一标识，请在管理后台查询该项Id。
            // signKey是即构服务器用来验证开发者权限的密钥，请在管理后台查询该项。
            // 两个密钥都是各个开发者项目的重要ID标识，请妥善保密不要外泄。
            zegoLiveRoom.initSDK(appId, signKey, new IZegoInitSDKCompletionCallback() {
                @Override
                public void onInitSDK(int errorCode) {
                    // Initialisation reports back asynchronously. On failure the code only logs,
                    // and the instance stays cached and returned.
                    if (errorCode == 0) {
                        ViseLog.d("初始化zegoSDK成功!");
                        if (!isDebug)
                            zegoLiveRoom.setLatencyMode(4);
                    } else {
                        ViseLog.d("初始化zegoSDK失败!!! 错误码 errorCode : %d", errorCode);
                    }
                }
            });
        }
        return zegoLiveRoom;
    }

    /**
     * 释放
     */
    public void releaseZegoLiveRoom() {
        if (zegoLiveRoom != null) {
            zegoLiveRoom.logoutRoom();
            zegoLiveRoom.unInitSDK();
            // Clearing the field lets the next getZegoLiveRoom build a fresh instance from the
            // current MMKV values.
            zegoLiveRoom = null;
        }
    }

    /**
     * 设置一个比较高的发射分辨率
     * <p>
     * 实际项目请根据自己要求进行设置
     */
    public void setZegoAvConfig(int videoWith, int videoHeight) {
        // 分辨率取16的倍数(宽和高)，防止颜色溢出(界面花屏) 宽高比3:4 或 9:16 或 1:1
        ZegoAvConfig mZegoAvConfig = new ZegoAvConfig(5);
        mZegoAvConfig.setVideoEncodeResolution(videoWith, videoHeight);
        mZegoAvConfig.setVideoCaptureResolution(videoWith, videoHeight);
        mZegoAvConfig.setVideoFPS(30);  // 帧率
        mZegoAvConfig.setVideoBitrate(3000000);  // 码率
        // getZegoLiveRoom creates the room if none exists, so this can be the first call.
        getZegoLiveRoom().setAVConfig(mZegoAvConfig);  // 设置 SDK 的音视频采集编码相关配置
    }

    /**
     * 设置一个比较高的发射分辨率
     * <p>
     * 实际项目请根据自己要求进行设置
     * setAVConfig(ZegoAvConfig config, int channelIndex)
     */
    public void setZegoAvConfig2(int videoWith, int videoHeight) {
        // 分辨率取16的倍数(宽和高)，防止颜色溢出(界面花屏) 宽高比3:4 或 9:16 或 1:1
        ZegoAvConfig mZegoAvConfig = new ZegoAvConfig(5);
        mZegoAvConfig.setVideoEncodeResolution(videoWith, videoHeight);
        mZegoAvConfig.setVideoCaptureResolution(videoWith, videoHeight);
        mZegoAvConfig.setVideoFPS(30);  // 帧率
        mZegoAvConfig.setVideoBitrate(3000000);  // 码率
        // Same settings as setZegoAvConfig, applied through the overload that also takes channel
        // index 1.
        getZegoLiveRoom().setAVConfig(mZegoAvConfig, 1);  // 设置 SDK 的音视频采集编码相关配置
    }

}
