package com.naver.prismplayer.utils

/** The kind of network the device is on (`currentNetworkType`). */
enum class NetworkType { NONE, CELLULAR, LTE, WIFI, ETHERNET }

/** The mobile carrier of the device (`getCarrierInfo`): roaming, its codes and countries. */
data class CarrierInfo(
    val isRoaming: Boolean,
    val carrierMcc: String?,
    val carrierMnc: String?,
    val mobileCountryIso: String?,
    val simCountryIso: String?
)
