// Stand-in for the Shanyan one-tap login SDK (com.chuanglan.shanyan_sdk), which no public registry serves: the
// members this app calls. One-tap login needs the carrier's network and SDK, which this build lacks, so init answers
// "not initialised" and the app keeps to SMS login.
package com.chuanglan.shanyan_sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.chuanglan.shanyan_sdk.listener.InitListener

class OneKeyLoginManager private constructor() {

    /** Answers listener on the main Looper with NOT_AVAILABLE. */
    fun init(context: Context, appId: String, listener: InitListener) {
        Handler(Looper.getMainLooper()).post {
            listener.getInitStatus(NOT_AVAILABLE, "one-tap login is not available in this build")
        }
    }

    companion object {
        /** The init code of this build: not initialised (1022 would mean initialised). */
        const val NOT_AVAILABLE = 1023

        private val shared by lazy { OneKeyLoginManager() }

        @JvmStatic
        fun getInstance(): OneKeyLoginManager = shared
    }
}
