/*
 * Reads the device's background-data restriction, metered-network, power-save,
 * background-restriction and battery-optimization states as Context extension properties. Each
 * getter looks up a system service through ContextCompat. It falls back to UNKNOWN or false when
 * the service is absent or any exception is thrown, so callers never see a failure. The two newest
 * checks are gated on SDK level and report false on older devices.
 */
package com.naver.prismplayer.utils

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.PowerManager
import androidx.core.content.ContextCompat
import androidx.core.net.ConnectivityManagerCompat

/**
 * Sentinel for an unreadable status; restrictionStatusName renders it as UNKNOWN(-1).
 */
private const val UNKNOWN = -1

fun restrictionStatusName(status: Int): String = when (status) {
    ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED -> "DISABLED"
    ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED -> "ENABLED"
    ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED -> "WHITELISTED"
    else -> "UNKNOWN($status)"
}

val Context.restrictBackgroundStatus: Int
    get() = try {
        ContextCompat.getSystemService(this, ConnectivityManager::class.java)
            ?.let { ConnectivityManagerCompat.getRestrictBackgroundStatus(it) }
            ?: UNKNOWN
    } catch (e: Exception) {
        UNKNOWN
    }

val Context.restrictBackgroundStatusString: String
    get() = restrictionStatusName(restrictBackgroundStatus)

val Context.isActiveNetworkMetered: Boolean
    get() = try {
        // False here also covers a missing service or a thrown exception, so it cannot be told
        // apart from an unmetered network.
        ContextCompat.getSystemService(this, ConnectivityManager::class.java)
            ?.isActiveNetworkMetered
            ?: false
    } catch (e: Exception) {
        false
    }

val Context.isPowerSaveMode: Boolean
    get() = try {
        ContextCompat.getSystemService(this, PowerManager::class.java)
            ?.isPowerSaveMode
            ?: false
    } catch (e: Exception) {
        false
    }

val Context.isBackgroundRestricted: Boolean
    get() = try {
        // ActivityManager.isBackgroundRestricted exists from API 28, so older devices report
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ContextCompat.getSystemService(this, ActivityManager::class.java)
                ?.isBackgroundRestricted
                ?: false
        } else {
            false
        }
    } catch (e: Exception) {
        false
    }

val Context.isIgnoringBatteryOptimizations: Boolean
    get() = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Queries only this app's own package name.
            ContextCompat.getSystemService(this, PowerManager::class.java)
                ?.isIgnoringBatteryOptimizations(packageName)
                ?: false
        } else {
            false
        }
    } catch (e: Exception) {
        false
    }
