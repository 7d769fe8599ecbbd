/*
 * Network helpers: resolving IP addresses, classifying the current connection into a NetworkType,
 * checking connectivity through the legacy per-type NetworkInfo, and reading SIM and carrier data.
 * currentNetworkType uses NetworkCapabilities on API 23+ and NetworkInfo below that. In both paths
 * it passes the cellular subtype through getCellularType and falls back to CELLULAR when that
 * gives null. The Player singleton supplies the Context for the functions that take none.
 */
package com.naver.prismplayer.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import com.naver.prismplayer.player.Player
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.regex.Pattern

/**
 * Resolves the host, which may involve a DNS lookup, and returns null if resolution throws.
 */
fun Uri.getIpAddress(): String? =
    runCatching { InetAddress.getByName(host).hostAddress }.getOrNull()


/**
 * Walks the interfaces in enumeration order and returns the first non-loopback address of the
 * requested family, in upper case. Any exception while enumerating yields null.
 */
fun getLocalIpAddress(useIPv4: Boolean = true): String? = runCatching {
    for (networkInterface in NetworkInterface.getNetworkInterfaces()) {
        for (address in networkInterface.inetAddresses) {
            if (address.isLoopbackAddress) {
                continue
            }
            val sAddr = address.hostAddress.toUpperCaseEnglish()
            val isIPv4 = IPV4_PATTERN.matcher(sAddr).matches()
            if (isIPv4 == useIPv4) {
                return@runCatching if (useIPv4) {
                    sAddr
                } else {
                    // Removes an IPv6 zone suffix, e.g. "FE80::1%WLAN0" becomes "FE80::1".
                    // Addresses without '%' are returned as they are.
                    sAddr.substringBefore('%', sAddr)
                }
            }
        }
    }
    null
}.getOrNull()

/**
 * Matches the whole string as four dot-separated decimal octets from 0 to 255, so IPv6 text never
 * matches and the match serves as the family test.
 */
private val IPV4_PATTERN: Pattern = Pattern.compile(
    "^(" +
            "25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$"
)

fun currentNetworkType(context: Context): NetworkType =
    try {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if(manager == null){
            NetworkType.NONE
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = manager.activeNetwork
            val capabilities = manager.getNetworkCapabilities(activeNetwork)
            // The transport checks run in order, so a network that reports both Wi-Fi and cellular
            // is classified as WIFI.
            if (capabilities == null) {
                NetworkType.NONE
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                NetworkType.WIFI
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                NetworkType.ETHERNET
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                val networkInfo = manager.activeNetworkInfo
                networkInfo?.let {
                    // A null result from getCellularType also falls through to CELLULAR.
                    getCellularType(networkInfo.subtype)
                } ?: NetworkType.CELLULAR
            } else {
                NetworkType.NONE
            }
        } else {
            // Pre-Marshmallow path: only a connected active NetworkInfo is classified, by its
            // legacy type.
            val info = manager.activeNetworkInfo;
            if (info == null || !info.isConnected) {
                NetworkType.NONE
            } else {
                when (info.type) {
                    ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE_DUN, ConnectivityManager.TYPE_MOBILE_HIPRI ->
                        getCellularType(info.subtype) ?: NetworkType.CELLULAR
                    ConnectivityManager.TYPE_WIFI ->
                        NetworkType.WIFI
                    ConnectivityManager.TYPE_ETHERNET ->
                        NetworkType.ETHERNET
                    else ->
                        NetworkType.NONE
                }
            }
        }
    } catch (e: Exception) {
        NetworkType.NONE
    }

/**
 * Maps a telephony subtype to LTE, WIFI (for IWLAN) or CELLULAR. Unlisted subtypes, such as
 * NETWORK_TYPE_NR, give null so that callers choose the fallback.
 */
internal fun getCellularType(subType: Int): NetworkType? =
    when (subType) {
        5/* EVDO_0   */,
        TelephonyManager.NETWORK_TYPE_1xRTT,
        TelephonyManager.NETWORK_TYPE_HSDPA,
        TelephonyManager.NETWORK_TYPE_HSPA,
        TelephonyManager.NETWORK_TYPE_HSUPA,
        TelephonyManager.NETWORK_TYPE_HSPAP,
        TelephonyManager.NETWORK_TYPE_EVDO_A,
        TelephonyManager.NETWORK_TYPE_EVDO_B,
        TelephonyManager.NETWORK_TYPE_EHRPD,
        TelephonyManager.NETWORK_TYPE_IDEN,
        TelephonyManager.NETWORK_TYPE_UMTS,
        TelephonyManager.NETWORK_TYPE_TD_SCDMA
        -> NetworkType.CELLULAR
        TelephonyManager.NETWORK_TYPE_LTE ->
            NetworkType.LTE
        TelephonyManager.NETWORK_TYPE_CDMA,
        TelephonyManager.NETWORK_TYPE_GPRS,
        TelephonyManager.NETWORK_TYPE_EDGE
        -> NetworkType.CELLULAR
        TelephonyManager.NETWORK_TYPE_IWLAN ->
            NetworkType.WIFI
        else ->
            null
    }


/**
 * A type with no NetworkInfo counts as disconnected, and an empty types list gives false.
 */
internal fun isAnyNetworkConnected(context: Context, vararg types: Int): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return types.any { type -> manager.getNetworkInfo(type)?.isConnected ?: false }
}

fun isEthernetConnected(context: Context): Boolean =
    isAnyNetworkConnected(context, ConnectivityManager.TYPE_ETHERNET)

fun isOnMobileOrWifi(context: Context): Boolean =
    isWifiConnected(context) || isMobileConnected(context)

/**
 * WiMAX counts as mobile here.
 */
fun isMobileConnected(context: Context): Boolean =
    isAnyNetworkConnected(context, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIMAX)

internal fun isWifiConnectedNow(): Boolean = isWifiConnected(Player.instance().context)

/**
 * Bluetooth counts as Wi-Fi here.
 */
fun isWifiConnected(context: Context): Boolean =
    isAnyNetworkConnected(context, ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_BLUETOOTH)

@SuppressLint("MissingPermission")
fun getCarrierInfo(context: Context = Player.instance().context): CarrierInfo? {
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE)
        as? TelephonyManager
    if (telephonyManager == null) {
        return null
    } else {
        // SIM operator is MCC (first 3 digits) followed by MNC
        val mccMnc = telephonyManager.simOperator?.takeIfNotEmpty()?.let {
            // Splits the first three characters from the rest, e.g. "12345" gives "123" and "45".
            // A string shorter than three characters throws, which is caught, so both parts become
            // null.
            runCatching { it.substring(0, 3) to it.substring(3) }.getOrNull()
        }

        return CarrierInfo(
            isRoaming = telephonyManager.isNetworkRoaming,
            carrierMcc = mccMnc?.first,
            carrierMnc = mccMnc?.second,
            mobileCountryIso = telephonyManager.networkCountryIso?.takeIfNotEmpty(),
            simCountryIso = telephonyManager.simCountryIso?.takeIfNotEmpty()
        )
    }
}
