/*
 * One shared instance reads ConnectivityManager's active network to tell whether it is connected
 * and what its type name is.
 */
package com.naver.nelo.sdk.android.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device has a network now, checked before each flush.
 */
internal class NetworkUtils private constructor() {
    companion object {
        private val instance = NetworkUtils()

        @JvmStatic
        fun getInstance(): NetworkUtils = instance
    }

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        // No connectivity service counts as no network.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }

    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "Unknown"
        val info = manager.activeNetworkInfo ?: return "No Connection"
        // An active but unconnected network reports No Connection, the same as having none; a null
        // type name becomes Unknown.
        return if (info.isConnected) info.typeName ?: "Unknown" else "No Connection"
    }
}
