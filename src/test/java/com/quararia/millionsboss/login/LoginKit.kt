/*
 * Shared helpers for the login tests. They clear earlier tests' screens from the static EventBus
 * and AppManager, read and click texts in the latest dialog, and play WeChat's login answer back
 * into the app. Call forgetEarlierScreens before a test opens screens. Call the dialog helpers
 * only once a dialog is showing.
 */
package com.quararia.millionsboss.login

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.views
import com.quararia.millionsboss.utils.AppManager
import com.quararia.millionsboss.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Stack

/**
 * EventBus and the app's AppManager are JVM-wide statics, so screens of earlier tests would still get events:
 * they are unregistered and dropped from the activity stack.
 */
fun forgetEarlierScreens() {
    // AppManager's stack is a private static field, so it is read by reflection. The safe cast
    // skips the cleanup when the field holds null or something other than a Stack.
    val field = AppManager::class.java.getDeclaredField("activityStack").apply { isAccessible = true }
    (field.get(null) as? Stack<*>)?.apply {
        // Each screen is unregistered before the stack is cleared, because once it leaves the
        // stack nothing here can reach it to unregister it.
        forEach { if (EventBus.getDefault().isRegistered(it)) EventBus.getDefault().unregister(it) }
        clear()
    }
}

/** The shown dialog's texts (the app's FastDialog windows). */
fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts(it.window!!.decorView) } ?: emptyList()

/** Clicks the shown view under [root] whose text is [text]. */
fun click(root: View, text: String) =
    views(root).first { it is TextView && it.isShown && it.text.toString() == text }.performClick()

/**
 * Uses the latest dialog whether or not it is still showing, and fails with a NullPointerException
 * when no dialog was ever shown.
 */
fun clickInDialog(text: String) = click((ShadowDialog.getLatestDialog() as Dialog).window!!.decorView, text)

/**
 * WeChat's answer to the app's SendAuth request: sent the way WeChat sends it, through the OpenSDK's own message
 * channel (token and checksum included) to the app's WXEntryActivity, which is then started with that intent.
 */
fun weChatAnswersLogin(code: String): Activity {
    val app = RuntimeEnvironment.getApplication()
    val bundle = Bundle()
    // errCode 0 marks a successful authorisation. The response's fields are written into the
    // bundle that travels to the entry activity.
    SendAuth.Resp().apply { errCode = 0; this.code = code; state = "login" }.toBundle(bundle)
    bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
    MMessageActV2.send(app, MMessageActV2.Args().apply {
        targetPkgName = app.packageName
        targetClassName = WXEntryActivity::class.java.name
        this.bundle = bundle
    })
    // The channel only starts an activity. The intent it started is taken back from the shadow
    // application so it can be replayed.
    val intent = shadowOf(app).nextStartedActivity
    // setup() runs create, start and resume, so the entry activity handles the answer before it is
    // returned.
    return Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
}
