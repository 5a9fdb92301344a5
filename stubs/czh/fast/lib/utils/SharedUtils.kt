// Stand-in for czh.fast.lib, the app author's own library, which Maven Central does not serve: the members this app calls.
package czh.fast.lib.utils

import android.content.Context

/** Values kept in the app's default SharedPreferences file. */
object SharedUtils {
    @JvmStatic
    fun setPrefBoolean(context: Context, key: String, value: Boolean) {
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
            .edit().putBoolean(key, value).apply()
    }
}
