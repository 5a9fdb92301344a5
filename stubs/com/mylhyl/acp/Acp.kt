// Stand-in for Acp (com.mylhyl.acp), which Maven Central does not serve: the members this app calls.
// The answer is the system's: permissions that ContextCompat.checkSelfPermission reports granted lead to onGranted;
// otherwise the missing ones are asked for (system dialog, when the context is an Activity) and onDenied gets them
// now; a later request finds whatever the user granted meanwhile.
package com.mylhyl.acp

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class Acp private constructor(private val context: Context) {

    fun request(options: AcpOptions, listener: AcpListener) {
        val denied = options.permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (denied.isEmpty()) {
            listener.onGranted()
            return
        }
        (context as? Activity)?.let { ActivityCompat.requestPermissions(it, denied.toTypedArray(), REQUEST_CODE) }
        // Runs before the user answers; the library waits for the answer, then calls onGranted if
        // the user grants them all.
        listener.onDenied(denied)
    }

    companion object {
        private const val REQUEST_CODE = 0x0acb

        @JvmStatic
        fun getInstance(context: Context): Acp = Acp(context)
    }
}
