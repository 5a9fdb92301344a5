/*
 * Reports whether the active network is connected, and false when there is no ConnectivityManager
 * or no active network.
 */
package com.quararia.millionsboss.utils

import android.content.Context
import android.net.ConnectivityManager

fun Context.hasNet(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    val networkInfo = manager?.activeNetworkInfo
    return networkInfo?.isConnected ?: false
}
