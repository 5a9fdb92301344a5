/*
 * Asks through getAcp for the coarse and fine location permissions. Inside the first lambda passed
 * to it, the code starts location updates from the best enabled provider and logs the first fix as
 * an address, then stops listening. getAddress reverse-geocodes a location on a new background
 * thread and logs the result from that thread.
 */
package com.quararia.millionsboss.utils

import android.content.Context
import android.location.Address
import android.location.Criteria
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import com.quararia.millionsboss.ui.activity.helper.getAcp
import com.vise.log.ViseLog
import java.util.Locale
import kotlin.concurrent.thread

fun Context.getGps() {
    getAcp(
        arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"),
        {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                // Asks for fine accuracy at low power, allowing cost, with altitude and bearing
                // not required.
                val criteria = Criteria()
                criteria.setAccuracy(Criteria.ACCURACY_FINE)
                // 设置是否需要海拨
                criteria.setAltitudeRequired(false)
                // 设置是否需要方向
                criteria.setBearingRequired(false)
                criteria.setCostAllowed(true)
                criteria.setPowerRequirement(Criteria.POWER_LOW)
                // getBestProvider with true considers only enabled providers. If none is enabled,
                // the lambda exits without requesting updates.
                val provider = locationManager.getBestProvider(criteria, true) ?: return@getAcp
                ViseLog.d(provider)
                // Updates come at most every 3000 ms, and only after moving at least 1 metre. The
                // first fix is logged as an address, then the listener is removed.
                locationManager.requestLocationUpdates(provider, 3000, 1f, object : LocationListener {
                    override fun onLocationChanged(location: Location?) {
                        location?.let {
                            ViseLog.d(getAddress(it))
                            locationManager.removeUpdates(this)
                        }
                    }

                    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

                    }

                    override fun onProviderEnabled(provider: String?) {

                    }

                    override fun onProviderDisabled(provider: String?) {

                    }
                })

        }, {

        })

}

fun Context.getAddress(location: Location): List<Address>? {
    // The try covers only starting the thread. Anything thrown inside the thread block stays on
    // that thread.
    try {
        var list: List<Address>? = null
        // thread {} starts the thread itself
        thread {
            // Geocoder lookups block, which is why they run on this thread and not on the
            // caller's.
            val geocoder = Geocoder(this, Locale.getDefault())
            // A max of 1 result means the list holds at most one address.
            list = geocoder.getFromLocation(location.latitude, location.longitude, 1)
            ViseLog.d(list)
        }

        return list
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}
