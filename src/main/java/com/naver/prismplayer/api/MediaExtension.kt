/*
 * Adjusts a MediaItem's ad request and converts an ApiConfig.Info into an HmacUri.
 */
package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.ApiConfig
import com.naver.prismplayer.MediaAdvertise
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.api.playinfo.adSystemOf
import com.naver.prismplayer.utils.HmacUri

/**
 * Keeps this item when adTagUrl is null or empty, or when an existing advertise is valid;
 * otherwise it copies the item with a new advertise.
 */
internal fun MediaItem.overrideAdRequestIfEmpty(adInformation: String?, adTagUrl: String?): MediaItem {
    if (adTagUrl.isNullOrEmpty()) return this
    advertise?.apply {
        if (isValid) return this@overrideAdRequestIfEmpty
    }
    return newBuilder()
        .setAdvertise(MediaAdvertise(adSystem = adSystemOf(adInformation), url = adTagUrl))
        .build()
}

internal fun ApiConfig.Info.toHmacUri(): HmacUri? {
    val uri = uri
    // An empty Uri yields null.
    return if (uri == Uri.EMPTY) null
    else HmacUri(uri = uri, hmacKeyProvider = hmacProvider)
}
