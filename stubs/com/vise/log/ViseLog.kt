// Stand-in for ViseLog (com.vise.log), which Maven Central does not serve: the members this app calls, writing to
// android.util.Log under the tag "ViseLog".
package com.vise.log

import android.util.Log

object ViseLog {
    private const val TAG = "ViseLog"

    /** A String message with args is a format; a Throwable prints its stack trace; an array its elements. */
    @JvmStatic
    fun d(message: Any?, vararg args: Any?) {
        // Always reaches Logcat here, whereas real ViseLog prints only once logging is allowed and
        // a tree such as LogcatTree is planted.
        Log.d(TAG, text(message, args))
    }

    @JvmStatic
    fun e(message: Any?, vararg args: Any?) {
        Log.e(TAG, text(message, args))
    }

    private fun text(message: Any?, args: Array<out Any?>): String = when {
        message is String && args.isNotEmpty() -> try {
            String.format(message, *args)
        } catch (e: java.util.IllegalFormatException) {
            message + " " + args.contentToString()
        }
        message is Throwable -> Log.getStackTraceString(message)
        message is Array<*> -> message.contentDeepToString()
        else -> message.toString()
    }
}
