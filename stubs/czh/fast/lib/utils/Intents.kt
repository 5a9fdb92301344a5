// Stand-in for czh.fast.lib, the app author's own library, which Maven Central does not serve: the members this app calls.
package czh.fast.lib.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/** Puts each pair into the intent's extras, typed by its value. */
fun Intent.fillIntentArguments(params: Array<out Pair<String, Any?>>) {
    for ((key, value) in params) {
        when (value) {
            null -> putExtra(key, null as Serializable?)
            is Int -> putExtra(key, value)
            is Long -> putExtra(key, value)
            is Boolean -> putExtra(key, value)
            is Float -> putExtra(key, value)
            is Double -> putExtra(key, value)
            is String -> putExtra(key, value)
            is CharSequence -> putExtra(key, value)
            is Bundle -> putExtra(key, value)
            is Parcelable -> putExtra(key, value)
            is Serializable -> putExtra(key, value)
            else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
        }
    }
}

@JvmName("fillIntentArgumentsOf")
fun fillIntentArguments(intent: Intent, params: Array<out Pair<String, Any?>>) = intent.fillIntentArguments(params)

/** Starts activity [T] with the pairs as extras. */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    intent.fillIntentArguments(params)
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/** A message dialog; 确定 runs [action], 取消 just closes it. */
fun Context.showDialog(message: String, action: () -> Unit = {}) {
    AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton("确定") { _, _ -> action() }
        .setNegativeButton("取消", null)
        .show()
}

@JvmName("showDialogOf")
fun showDialog(context: Context, message: String, action: () -> Unit = {}) = context.showDialog(message, action)
