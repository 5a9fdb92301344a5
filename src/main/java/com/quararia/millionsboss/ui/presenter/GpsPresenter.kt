/*
 * Runs three steps in order: the permission request, the location lookup, then reverse geocoding.
 * success is called at most once per getGps, and only when every step yields a result.
 */
package com.quararia.millionsboss.ui.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.activity.helper.getAcp
import com.quararia.millionsboss.utils.appCtx
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Finds where the device is and hands [success] the place's name (city and district), once the
 * location permissions are granted.
 */
class GpsPresenter(private val success: (String) -> Unit) : BasePresenterImpl() {

    fun getGps() {
        appCtx.getAcp(arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"), { locate() })
    }

    @SuppressLint("MissingPermission")
    private fun locate() {
        val manager = appCtx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only enabled providers count. With none, locate ends without calling success.
        val provider = manager.getBestProvider(Criteria().apply { accuracy = Criteria.ACCURACY_COARSE }, true) ?: return
        // A cached fix answers at once. Otherwise one fresh fix is requested, and it is delivered
        // on the main thread.
        val last = manager.getLastKnownLocation(provider)
        if (last != null) {
            report(last)
        } else {
            manager.requestSingleUpdate(provider, LocationListener { report(it) }, Looper.getMainLooper())
        }
    }

    private fun report(location: Location) {
        presenterScope.launch {
            // The geocoder may ask a server, so it runs off the main thread.
            val address = withContext(io) {
                // runCatching turns a geocoder exception or an empty result into null, and then
                // success is not called.
                runCatching { Geocoder(appCtx, Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull() }.getOrNull()
            } ?: return@launch
            // Example: with locality null, adminArea "A" and subLocality "B" the result is "AB".
            // With locality and adminArea both null only the district is given, and with all three
            // null it is an empty string.
            success(listOfNotNull(address.locality ?: address.adminArea, address.subLocality).joinToString(""))
        }
    }
}
