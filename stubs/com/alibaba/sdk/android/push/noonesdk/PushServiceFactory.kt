// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push), which no public registry serves and whose native
// library cannot load on the JVM: the members this app calls. No push server is reachable here: registering
// succeeds locally with this install's device id, a random id kept in SharedPreferences ("alicloud_push").
package com.alibaba.sdk.android.push.noonesdk

import android.content.Context
import com.alibaba.sdk.android.push.CloudPushService

object PushServiceFactory {
    private var service: CloudPushService? = null

    @JvmStatic
    fun init(context: Context) {
        service = CloudPushService(context.applicationContext ?: context)
    }

    @JvmStatic
    fun getCloudPushService(): CloudPushService =
        service ?: throw IllegalStateException("PushServiceFactory.init must be called first")
}
