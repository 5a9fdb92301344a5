// Stand-in for czh.fast.lib, the app author's own library, which Maven Central does not serve: the members this app calls.
package czh.fast.lib.utils.status

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

object StatusBarUtil {
    /** Colours the status bar; [alpha] (0-255) darkens the colour by that much black. */
    @JvmStatic
    @JvmOverloads
    fun setColor(activity: Activity, color: Int, alpha: Int = 0) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val keep = 1 - alpha / 255f
        window.statusBarColor = Color.argb(255, (Color.red(color) * keep).toInt(),
            (Color.green(color) * keep).toInt(), (Color.blue(color) * keep).toInt())
    }
}

object RomUtils {
    /** Dark status-bar icons exist from Android 6.0 on. */
    @JvmStatic
    fun isLightStatusBarAvailable(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}

object LightStatusBarUtils {
    /** [dark] true gives dark status-bar icons (for a light bar), false light ones. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setLightStatusBar(activity: Activity, dark: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (dark) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
