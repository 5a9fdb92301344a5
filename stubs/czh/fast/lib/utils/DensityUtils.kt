// Stand-in for czh.fast.lib, the app author's own library, which Maven Central does not serve: the members this app calls.
package czh.fast.lib.utils

import android.app.Activity
import android.app.Application

/**
 * Screen adaptation: scales the density of the application and of [activity] so that the screen is
 * 360 dp wide on every device, keeping the user's font scale.
 */
object DensityUtils {
    private const val DESIGN_WIDTH_DP = 360f

    @JvmStatic
    fun setCustomDensity(activity: Activity, application: Application) {
        val appMetrics = application.resources.displayMetrics
        val density = appMetrics.widthPixels / DESIGN_WIDTH_DP
        val scaledDensity = density * (appMetrics.scaledDensity / appMetrics.density)
        val densityDpi = (160 * density).toInt()
        for (metrics in listOf(appMetrics, activity.resources.displayMetrics)) {
            metrics.density = density
            metrics.scaledDensity = scaledDensity
            metrics.densityDpi = densityDpi
        }
    }
}
