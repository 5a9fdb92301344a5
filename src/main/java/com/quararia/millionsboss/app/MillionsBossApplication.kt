/*
 * Sets up the process-wide application object: a static refresh-header default at construction,
 * then in onCreate the loading-view adapter, scanner, video player, HTTP cache, MMKV storage, push
 * registration, live-room SDK context and one-key login. Release builds also get a crash catcher
 * that restarts at StartActivity when a black screen is suspected. Push registration creates the
 * notification channel first and hands the device id to other components as a sticky EventBus
 * event. The companion exposes the application as instance and the login SDK status, both set only
 * during or after onCreate.
 */
package com.quararia.millionsboss.app

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.http.HttpResponseCache
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process

import androidx.annotation.RequiresApi
import androidx.multidex.MultiDex

import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory
import com.dueeeke.videoplayer.player.VideoViewConfig
import com.dueeeke.videoplayer.player.VideoViewManager
import com.facebook.stetho.Stetho
import com.quararia.millionsboss.base.BaseAPP
import com.quararia.millionsboss.ui.activity.StartActivity
import com.quararia.millionsboss.ui.event.PushEvent
import com.quararia.millionsboss.utils.isDebug
import com.quararia.millionsboss.widget.GlobalAdapter
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.bugly.Bugly
import com.tencent.mmkv.MMKV
import com.uuzuche.lib_zxing.activity.ZXingLibrary
import com.vise.log.ViseLog
import com.zego.zegoliveroom.ZegoLiveRoom

import czh.fast.lib.cockroach.Cockroach
import czh.fast.lib.cockroach.ExceptionHandler
import czh.fast.lib.widget.Gloading

import org.greenrobot.eventbus.EventBus

import java.io.File

class MillionsBossApplication : BaseAPP() {

    /**
     * Runs at construction, before onCreate, so every SmartRefreshLayout created afterwards gets a
     * MaterialHeader with five identical scheme colors.
     */
    init {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
            MaterialHeader(context).apply {
                setColorSchemeColors(-31098, -31098, -31098, -31098, -31098)
            }
        }
    }

    /**
     * The channel is created before the push SDK is initialized and registered, so it already
     * exists when registration starts.
     */
    private fun initCloudChannel(applicationContext: Context) {
        createNotificationChannel()
        PushServiceFactory.init(applicationContext)
        val pushService = PushServiceFactory.getCloudPushService()
        pushService.register(applicationContext, object : CommonCallback {
            override fun onSuccess(response: String) {
                ViseLog.d("init cloudchannel success")
                val string = pushService.deviceId
                // A sticky post keeps the latest PushEvent in EventBus, so subscribers that
                // register after registration finishes still receive the device id.
                EventBus.getDefault().postSticky(PushEvent(string))
            }

            // Failure is only logged; no PushEvent is posted, so subscribers get no device id in
            // this process.
            override fun onFailed(errorCode: String, errorMessage: String) {
                ViseLog.d("init cloudchannel failed -- errorcode:$errorCode -- errorMessage:$errorMessage")
            }
        })
    }

    override fun onCreate() {
        super.onCreate()
        // Set before any SDK setup; reading instance before this point throws
        // UninitializedPropertyAccessException because it is lateinit.
        instance = this
        Gloading.initDefault(GlobalAdapter())
        if (isDebug()) {
            Stetho.initializeWithDefaults(this)
        }
        ZXingLibrary.initDisplayOpinion(this)
        VideoViewManager.setConfig(
            VideoViewConfig.newBuilder()
                .setPlayerFactory(IjkPlayerFactory.create())
                .build()
        )
        // Crash catching and Bugly reporting are enabled only outside debug builds, the opposite
        // case from Stetho above.
        if (!isDebug()) {
            install()
            Bugly.init(this, "YOUR_BUGLY_APP_ID", true)
        }
        //HTTP 响应缓存
        HttpResponseCache.install(File(applicationContext.cacheDir, "http"), 1024L * 1024 * 128)
        // The HTTP cache installed just above is capped at 1024 * 1024 * 128 = 134,217,728 bytes
        // under cacheDir/http.
        MMKV.initialize(this)
        initCloudChannel(this)
        //初始化SDK
        ZegoLiveRoom.setSDKContext(object : ZegoLiveRoom.SDKContextEx() {
            override fun getAppContext(): Application? {
                return this@MillionsBossApplication
            }

            override fun getSoFullPath(): String? {
                return null
            }

            override fun getLogPath(): String? {
                return null
            }

            override fun getSubLogFolder(): String? {
                return null
            }

            // Reports 5 * 1024 * 1024 = 5,242,880 bytes as the log file size.
            override fun getLogFileSize(): Long {
                return 5L * 1024 * 1024
            }
        })

        // 初始化闪验一键登录，状态码 1022 表示初始化成功
        OneKeyLoginManager.getInstance().init(this, "YOUR_SHANYAN_APP_ID",
            InitListener { code, result ->
                shanYanIsInit = code == 1022
                // shanYanIsInit stays false until this callback runs, so code reading it earlier
                // sees the login SDK as not initialized.
                ViseLog.d("shanYanIsInit------------------->${code == 1022}")
            })
    }

    /**
     * 安装闪退异常捕获器
     */
    fun install() {
        // Only the black-screen callback acts; the other three callbacks do nothing.
        Cockroach.install(this, object : ExceptionHandler() {
            override fun onUncaughtExceptionHappened(
                thread: Thread,
                throwable: Throwable
            ) {
            }

            override fun onBandageExceptionHappened(throwable: Throwable) {
            }

            override fun onEnterSafeMode() {
            }

            // The restart is posted to the main looper so it runs on the UI thread whichever
            // thread reported the error.
            override fun onMayBeBlackScreen(e: Throwable) {
                super.onMayBeBlackScreen(e)

                //异常重启
                Handler(Looper.getMainLooper()).post { restartApp() }
            }
        })
    }

    /**
     * 重启app
     */
    fun restartApp() {
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not from an activity.
        val intent = Intent(this, StartActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        this.startActivity(intent)
        // The start request goes to the system first, then the current process is killed so
        // StartActivity comes up in a new process.
        Process.killProcess(Process.myPid())
        ViseLog.d("------------------->奔溃重启app")
    }


    /**
     * 创建阿里云推送 通知通道
     */
    private fun createNotificationChannel() {
        // 通知channelId
        val channelId = "wanshangzhijia"
        // 通知channelName
        val channelName = "wanshangzhijia"
        // 通知importance
        val importance = NotificationManager.IMPORTANCE_HIGH
        // Notification channels exist only from API 26; on older versions nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(channelId, channelName, importance)
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String, importance: Int) {
        // Re-creating a channel with an existing id does not change its importance, lights or
        // vibration on that device; only name and description are updated.
        val channel = NotificationChannel(channelId, channelName, importance)
        channel.description = "wanshangzhijia"
        //LED灯
        channel.enableLights(true)
        channel.lightColor = Color.RED

        //震动
        channel.enableVibration(true)
        // Durations in milliseconds alternate off and on, starting with a 100 ms delay, then 200
        // ms vibration, 300 ms pause, and so on.
        channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)

        val notificationManager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }


    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex has to be installed here, before onCreate loads classes that may sit in
        // secondary dex files.
        MultiDex.install(base)
    }

    companion object {
        /**
         * Holds the Application, typed as Context, once onCreate has run.
         */
        lateinit var instance: Context
        var shanYanIsInit = false /*闪验sdk状态*/
    }
}
