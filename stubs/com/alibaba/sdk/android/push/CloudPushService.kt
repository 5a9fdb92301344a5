// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push), which no public registry serves and whose native
// library cannot load on the JVM: the members this app calls. No push server is reachable here: registering
// succeeds locally with this install's device id, a random id kept in SharedPreferences ("alicloud_push").
package com.alibaba.sdk.android.push

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID

/**
 * A class here, while in the Aliyun SDK CloudPushService is an interface got from
 * PushServiceFactory.
 */
class CloudPushService internal constructor(context: Context) {
    private val prefs = context.getSharedPreferences("alicloud_push", Context.MODE_PRIVATE)

    /** This install's id: the same on every run until the app's data is cleared. */
    val deviceId: String
        @Synchronized get() = prefs.getString(KEY, null)
            ?: UUID.randomUUID().toString().replace("-", "").also { prefs.edit().putString(KEY, it).commit() }

    /** Registers this device; callback.onSuccess gets the device id, on the main Looper. */
    fun register(context: Context, callback: CommonCallback) {
        val id = deviceId
        Handler(Looper.getMainLooper()).post { callback.onSuccess(id) }
    }

    private companion object {
        const val KEY = "deviceId"
    }
}
