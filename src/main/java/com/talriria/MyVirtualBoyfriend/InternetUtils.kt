/*
 * Reports whether the device has an active network and which transport it uses, as a small integer
 * code. isInternetAvailable reduces getConnectionType to a yes/no answer, and getConnectionType
 * picks one of two query paths depending on the Android version.
 */
package com.talriria.MyVirtualBoyfriend

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/**
 * Any nonzero code counts as online, so a VPN-only connection (3) also returns true.
 */
fun isInternetAvailable(context: Context): Boolean {
    if (getConnectionType(context) != 0) return true
    else return false
}

// 0 = no connection, 1 = cellular, 2 = wifi, 3 = vpn
fun getConnectionType(context: Context): Int {
    var result = 0
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        cm?.let {
            val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
            capabilities?.let {
                // Checks run in order, so a network reporting both Wi-Fi and VPN transports yields
                // 2, not 3.
                result = when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                    else -> 0
                }
            }
        }
    } else {
        cm?.let {
            cm.activeNetworkInfo?.run {
                result = when (type) {
                    ConnectivityManager.TYPE_WIFI -> 2
                    ConnectivityManager.TYPE_MOBILE -> 1
                    ConnectivityManager.TYPE_VPN -> 3
                    else -> 0
                }
            }
        }
    }
    // Stays 0 when the connectivity service, the active network or its capabilities are null.
    return result
}
