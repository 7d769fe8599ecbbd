/*
 * Reads the region from PrismPlayer.config and checks it against four Japan codes, matched after
 * English lower-casing.
 */
package com.naver.prismplayer.utils

import com.naver.prismplayer.Media
import com.naver.prismplayer.player.PrismPlayer

private val JAPAN_REGION_CODES = setOf("ja", "jp", "japan", "japanese")

@JvmName("getCurrentRegion")
fun getCurrentRegion(): String? = try {
    // Any throw while reading the config gives null.
    PrismPlayer.config.region
} catch (ex: Throwable) {
    null
}

fun Media.isJapanRegion(): Boolean = PrismPlayer.config.region.isJapanRegionCode()

/**
 * A null region gives false.
 */
fun String?.isJapanRegionCode(): Boolean =
    this?.let { JAPAN_REGION_CODES.contains(it.toLowerCaseEnglish()) } == true

/** [region] as the log's report server chooses by it (Nelo). */
@JvmName("isJapanRegionCodeOf")
fun isJapanRegionCode(region: String?): Boolean = region.isJapanRegionCode()
