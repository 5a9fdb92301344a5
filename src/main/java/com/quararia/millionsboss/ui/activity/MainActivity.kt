/*
 * Runs the app's main screen: five tab pages in a pager kept in step with a tab bar, plus
 * background work started from afterInitView and from EventBus events. afterInitView builds the
 * tabs, fetches ZeGo settings, calls prePhone on the presenter and starts a two-minute update
 * poll. Other code steers this activity by posting MainEvent values whose type picks an action:
 * switching tabs, entering or leaving a room, opening a clipboard invitation, or sending the user
 * to LoginActivity. The subscribers get events only between onStart, which registers, and
 * onDestroy, which unregisters; network calls run in presenterScope and log failures with ViseLog.
 */
package com.quararia.millionsboss.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.quararia.millionsboss.R
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.result
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.base.safeLaunch
import com.quararia.millionsboss.ui.activity.login.LoginActivity
import com.quararia.millionsboss.ui.contract.OneKeyLoginContract
import com.quararia.millionsboss.ui.event.CollectEvent
import com.quararia.millionsboss.ui.event.MainEvent
import com.quararia.millionsboss.ui.event.PushEvent
import com.quararia.millionsboss.ui.fragment.DeprecatedHomeFragment
import com.quararia.millionsboss.ui.fragment.HomeFragment
import com.quararia.millionsboss.ui.fragment.MsgFragment
import com.quararia.millionsboss.ui.fragment.PersonalFragment
import com.quararia.millionsboss.ui.fragment.PublishFragment
import com.quararia.millionsboss.ui.fragment.hotpush.fragment.HotPushFragment
import com.quararia.millionsboss.ui.layout.MainActivityUI
import com.quararia.millionsboss.ui.layout.dialog.InviteUI
import com.quararia.millionsboss.ui.model.AppUpdate
import com.quararia.millionsboss.ui.model.TabEntity
import com.quararia.millionsboss.ui.presenter.OneKeyLoginPresenter
import com.quararia.millionsboss.ui.activity.live.AudienceActivity
import com.quararia.millionsboss.ui.model.ZeGoApp
import com.quararia.millionsboss.utils.AppManager
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.checkLogin
import com.quararia.millionsboss.utils.color
import com.quararia.millionsboss.utils.copy
import com.quararia.millionsboss.utils.fillIntentArguments
import com.quararia.millionsboss.utils.getClipboardContent
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.localVersionCode
import com.quararia.millionsboss.utils.getLoginInfo
import com.quararia.millionsboss.utils.kv
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.openBrowserUpdate
import com.quararia.millionsboss.utils.removeLoginInfo
import com.quararia.millionsboss.utils.showIosDialog
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.widget.customDialog
import com.quararia.millionsboss.widget.transparent
import com.vise.log.ViseLog
import czh.fast.lib.widget.tablayout.listener.CustomTabEntity
import czh.fast.lib.widget.tablayout.listener.OnTabSelectListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.setContentView
import org.jetbrains.anko.toast
import org.json.JSONObject

class MainActivity : AnkoActivity(), OneKeyLoginContract.View {

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always falls outside the 2000 ms window.
     */
    private var mExitTime: Long = 0
    /**
     * The presenter gets this activity as its View; onDestroy cancels it.
     */
    val mOneKeyLoginPresenter = OneKeyLoginPresenter(this)
    /**
     * Index order must match both icon arrays and the adapter's positions; index 4 is the tab that
     * needs a login.
     */
    private val mTitles = arrayOf("直播", "热推", "发布", "消息", "我的")
    private val mIconUnSelectIds = intArrayOf(
        R.mipmap.tab_live_normal,
        R.mipmap.tab_hotpush_normal,
        R.mipmap.tab_publish_normal,
        R.mipmap.tab_find_normal,
        R.mipmap.tab_more_normal
    )
    private val mIconSelectIds = intArrayOf(
        R.mipmap.tab_live_select,
        R.mipmap.tab_hotpush_select,
        R.mipmap.tab_publish_select,
        R.mipmap.tab_find_select,
        R.mipmap.tab_more_select
    )
    /**
     * Filled once in afterInitView from the three parallel arrays.
     */
    private val mTabEntities = ArrayList<CustomTabEntity>()

    val ui: MainActivityUI = MainActivityUI()

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setTransparentForWindow()
        getZeGo()
        this.mOneKeyLoginPresenter.prePhone()
        // Pairs the three arrays by index, so they must all hold the same number of entries.
        for (i in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[i],
                                       mIconSelectIds[i],
                                       mIconUnSelectIds[i]))
        }

        // Maps pager positions to pages. Other code depends on these indices: tab selection gates
        // position 4, and MainEvent type 2 checks for position 3.
        ui.vp.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return when (position) {
                    0 -> HomeFragment()
                    1 -> HotPushFragment()
                    2 -> PublishFragment()
                    3 -> MsgFragment()
                    4 -> PersonalFragment()
                    else -> DeprecatedHomeFragment()
                }
            }

            override fun getCount(): Int {
                return 5
            }
        }

        // With five pages and a limit of 5, every page stays alive once created, so switching tabs
        // does not rebuild fragments.
        ui.vp.offscreenPageLimit = 5

        with(ui.tab) {
            setTabData(mTabEntities)
            setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabReselect(position: Int) {
                }

                override fun onTabSelect(position: Int) {
                    // The personal tab needs a login; stay on the current page and ask for one
                    if (position == 4) {
                        if (getLoginInfo() == null) {
                            removeLoginInfo()
                            eventbus.post(MainEvent(type = 11))
                            // The pager has not moved, so copying its current item back into the
                            // tab bar undoes the highlight change the tap just made.
                            ui.tab.currentTab = ui.vp.currentItem
                            return
                        }
                    }
                    // Passing false switches pages without the scroll animation.
                    ui.vp.setCurrentItem(position, false)
                }
            })
        }

        // Polls the app version every two minutes
        presenterScope.safeLaunch {
            block = {
                while (true) {
                    // The delay comes first, so the first poll is 120,000 ms after start. The
                    // loop ends only when presenterScope is cancelled.
                    delay(2 * 60 * 1000L)
                    getUpdate()
                }
            }
        }
    }

    /**
     * Back press at time t shows the toast and stores t; a second press before t+2000 calls
     * AppExit, while one at t+2500 shows the toast again. Returning true consumes the key, so the
     * default back handling never runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                showToast("再按一次退出程序")
                mExitTime = System.currentTimeMillis()
            } else {
                AppManager.AppExit()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity becomes visible, and EventBus rejects registering
        // the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sticky events are cleared before unregistering, so a later MainActivity does not receive
        // a stale PushEvent when it registers.
        EventBus.getDefault().removeAllStickyEvents()
        EventBus.getDefault().unregister(this)
        mOneKeyLoginPresenter.cancel()
    }

    /**
     * Sends appType "1" to getAppVersion and compares the result with the installed version.
     * Confirming the dialog posts MainEvent type 7, which onEvent turns into openBrowserUpdate
     * with the download address. Errors, including a failed cast, are only logged.
     */
    fun getUpdate() {
        presenterScope.launch {
            try {
                val params = JSONObject()
                params.put("appType", "1")
                val body = params.toBody()
                val response = apiservice.getAppVersion(body)
                val update = response.result() as AppUpdate
                // Server versionCode 12 against local 11 shows the dialog; 11 against 11 does
                // nothing.
                if (update.versionCode.toLong() > this@MainActivity.localVersionCode) {
                    this@MainActivity.showIosDialog(
                                  "版本更新",
                                  update.appVersion) { eventbus.post(MainEvent(type = 7, url = update.downloadAddress)) }
                }
            } catch (e: Throwable) {
                ViseLog.d(e)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Type 8 triggers the clipboard invitation check in onEvent, so the check repeats every
        // time this screen returns to the foreground.
        eventbus.post(MainEvent(type = 8))
    }

    /**
     * Loads room data for an invitation. A response code other than 200, or null data, ends
     * silently with no dialog. Otherwise a transparent InviteUI dialog shows the cover, head
     * image, title and viewer count.
     */
    fun getRoomData(id: String) {
        presenterScope.launch {
            try {
                val response = apiservice.getRoomData(id)
                if (response.code != 200) return@launch
                val create = response.data
                if (create != null) {
                    val inviteUi = InviteUI()
                    this@MainActivity.customDialog(inviteUi).transparent {
                        inviteUi.ivClose.setOnClickListener { dismiss() }
                        inviteUi.ivCover.load(create.publicityCover)
                        inviteUi.ivHead.load(create.headPortrait)
                        inviteUi.tvTitle.text = create.title
                        inviteUi.tvNum.text = SpannableStringUtils.getBuilder(create.totalNum.toString())
                            .append("人观看")
                            .setForegroundColor("#303133".color)
                            .create()
                        inviteUi.bv.setText("立即前往", 34)
                        inviteUi.bv.throttleClicks {
                            // AudienceActivity receives the room id plus invitation = true through
                            // fillIntentArguments.
                            val pairs = arrayOf<Pair<String, Any?>>("id" to id,
                                                                    "invitation" to true)
                            val intent = Intent(this@MainActivity, AudienceActivity::class.java)
                            fillIntentArguments(intent, pairs)
                            startActivity(intent)
                            overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                            // Clearing the link matters because the next onResume posts type 8
                            // again and would reopen the same invitation.
                            this@MainActivity.copy("")
                            dismiss()
                        }
                    }
                }
            } catch (e: Throwable) {
                ViseLog.d(e)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainEvent) {
        // Event types not listed below are ignored.
        when (event.type) {
            11 -> mOneKeyLoginPresenter.getPhoneInfo()
            3 -> {
                ui.tab.currentTab = event.tab
                ui.vp.setCurrentItem(event.tab, false)
            }
            7 -> openBrowserUpdate(event.url)
            5 -> {
                presenterScope.launch {
                    try {
                        // A null obj sends nothing; otherwise obj becomes the request body for
                        // inRoom, and type 6 does the same for outRoom.
                        val params = event.obj ?: return@launch
                        val toBody = params.toBody()
                        apiservice.inRoom(toBody)
                    } catch (e: Throwable) {
                        ViseLog.d(e)
                    }
                }
            }
            6 -> {
                presenterScope.launch {
                    try {
                        val params = event.obj ?: return@launch
                        val toBody = params.toBody()
                        apiservice.outRoom(toBody)
                    } catch (e: Throwable) {
                        ViseLog.d(e)
                    }
                }
            }
            8 -> {
                try {
                    // Opens a live room from an invitation link in the clipboard; stale or broken links are cleared
                    ui.tab.post {
                        val content = this@MainActivity.getClipboardContent()
                        if (content.isNullOrEmpty()) return@post
                        // Clipboard text without this prefix is left alone; matching text must
                        // carry both liveId and time, or it is cleared.
                        if (content.contains("wszj://invitation?liveId=")) {
                            val url = Uri.parse(content)
                            val liveId = url.getQueryParameter("liveId")
                            val time = url.getQueryParameter("time")
                            if (liveId == null) {
                                this@MainActivity.copy("")
                                return@post
                            }
                            if (time == null) {
                                this@MainActivity.copy("")
                                return@post
                            }
                            // An unparsable time becomes 0, which always fails the age check
                            // below, so the link is cleared.
                            val liveTime = try {
                                time.toLong()
                            } catch (e: Throwable) {
                                0L
                            }
                            // time is in seconds. With now = 5000 s, a link stamped 3500 s is 1500
                            // s old and opens; one stamped 3000 s is 2000 s old, over 1800, and is
                            // cleared.
                            if (System.currentTimeMillis() / 1000 - liveTime > 1800) {
                                this@MainActivity.copy("")
                                return@post
                            }
                            // getRoomData runs inside the block passed to checkLogin.
                            checkLogin {
                                getRoomData(liveId)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    ViseLog.d(e)
                }
            }
            2 -> {
                // Nothing happens while page 3 is showing; otherwise a stored login is removed and
                // the user is sent to LoginActivity with a toast. Without a stored login this type
                // does nothing.
                if (ui.vp.currentItem == 3) return
                if (getLoginInfo() != null) {
                    showToast("登录过期!请重新登录")
                    removeLoginInfo()
                    startActivity(Intent(this, LoginActivity::class.java))
                    overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                }
            }
            // Type 9 reuses the url field as the toast text.
            9 -> this@MainActivity.toast(event.url)
            // Types 10 and 12 both drop the login and open LoginActivity; only 10 shows a toast
            // first.
            10 -> {
                showToast("账户在其他设备登录!请重新登录")
                removeLoginInfo()
                startActivity(Intent(this, LoginActivity::class.java))
                overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
            }
            12 -> {
                removeLoginInfo()
                startActivity(Intent(this, LoginActivity::class.java))
                overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectEvent) {
        when (event.type) {
            2 -> {
                presenterScope.launch {
                    try {
                        val params = JSONObject()
                        params.put("type", 2)
                        params.put("msgId", event.id)
                        val body = params.toBody()
                        val response = apiservice.postCollection(body)
                        if (response.code == 200) {
                            act.showToast("操作成功！")
                        }
                    } catch (e: Throwable) {
                        ViseLog.d(e)
                    }
                }
            }
            5 -> {
                presenterScope.launch {
                    try {
                        val params = JSONObject()
                        params.put("type", 1)
                        params.put("msgId", event.id)
                        val body = params.toBody()
                        val response = apiservice.postCollection(body)
                        if (response.code == 200) {
                            showToast("操作成功！")
                        }
                    } catch (e: Throwable) {
                        ViseLog.d(e)
                    }
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: PushEvent) {
        if (getLoginInfo() == null) {
            return
        }
        presenterScope.launch {
            try {
                val params = JSONObject()
                params.put("deviceId", event.id)
                params.put("type", "1")
                val body = params.toBody()
                val response = apiservice.device(body)
                if (response.code == 200) {
                    // Success clears every sticky event, so the device id is not sent again on a
                    // later registration.
                    EventBus.getDefault().removeAllStickyEvents()
                }
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Reads the zego response and passes testEnv, appId and appSign to kv.encode under keys of the
     * same names. A failed request or cast is only logged, and nothing is written.
     */
    fun getZeGo() {
        presenterScope.launch {
            try {
                val response = apiservice.zego()
                val zeGo = response.result() as ZeGoApp
                kv.encode("testEnv", zeGo.testEnv)
                kv.encode("appId", zeGo.appId)
                kv.encode("appSign", zeGo.appSign)
            } catch (e: Throwable) {
                ViseLog.d(e)
            }
        }
    }


    /**
     * The body is empty and super is not called, so this two-argument overload writes nothing into
     * either bundle.
     */
    override fun onSaveInstanceState(outState: Bundle,
                                     outPersistentState: PersistableBundle) {
    }

}
