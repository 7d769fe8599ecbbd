/*
 * Turns a list of ContentProtection entries into ExoPlayer DRM objects, either a ready
 * DefaultDrmSessionManager or a MediaItem.DrmConfiguration from which the player builds its own
 * manager. Both paths take the first entry whose DRM type is framework DRM and is supported, and
 * return null when the list is null, empty or has no such entry. License requests go through an
 * HTTP data source built with the user agent from PrismPlayer.config. Header entries with a null
 * or empty key or value are dropped.
 */
package com.naver.prismplayer.utils

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.drm.DummyExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.DrmType
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.upstream.createHttpDataSourceFactory
import java.util.UUID

fun createDrmSessionManager(
    contentProtections: List<ContentProtection>?,
    offlineLicenseKeySetId: ByteArray? = null
): DefaultDrmSessionManager? {
    // Null and empty lists are treated alike, so the caller gets no DRM manager at all.
    if (contentProtections.isNullOrEmpty()) {
        return null
    }

    // List order decides the choice: entries after the first match are ignored, even when they are
    // also supported.
    val contentProtection = contentProtections.firstOrNull {
        it.drmType?.isFrameworkDrm() == true && it.isContentProtectionSupported()
    }

    if (contentProtection != null) {
        // A missing license URL becomes an empty string, and multiSession and forceWidevineL3 keep
        // their defaults of true and false.
        return buildDrmSessionManager(
            uuid = UUID.fromString(contentProtection.drmType?.systemId),
            licenseUrl = contentProtection.licenseUrl ?: "",
            keyRequestPropertiesMap = contentProtection.keyRequestProperties,
            offlineLicenseKeySetId = offlineLicenseKeySetId
        )
    }
    return null
}

/**
 * contents protection 데이터로 DrmConfiguration 생성
 */
fun createMediaDrmConfiguration(
    contentProtections: List<ContentProtection>?,
    offlineLicenseKeySetId: ByteArray? = null
): MediaItem.DrmConfiguration? {
    if (contentProtections.isNullOrEmpty()) {
        return null
    }
    // One SECURE_VOD entry anywhere in the list cancels the whole configuration, even when another
    // entry would qualify.
    if (contentProtections.any { it.drmType == DrmType.SECURE_VOD }) {
        return null
    }

    val contentProtection = contentProtections.firstOrNull {
        it.drmType?.isFrameworkDrm() == true && it.isContentProtectionSupported()
    }

    if (contentProtection != null) {
        val drmConfiguration = MediaItem.DrmConfiguration.Builder(
            UUID.fromString(contentProtection.drmType?.systemId)
        )
            .setLicenseUri(contentProtection.licenseUrl)
            .apply {
                // Example: {"a":"1", "":"2", "b":null} filters down to {"a":"1"}; when nothing
                // survives the filter, no headers are set.
                contentProtection.keyRequestProperties?.filter { (k, v) ->
                    !k.isNullOrEmpty() && !v.isNullOrEmpty()
                }?.let {
                    if (it.isNotEmpty()) {
                        setLicenseRequestHeaders(it)
                    }
                }
            }
            .setMultiSession(true)
            .setKeySetId(offlineLicenseKeySetId)
            .build()

        return drmConfiguration
    }
    return null
}

/**
 * Gives the player's own DRM session managers the same user-agent HTTP factory that
 * buildDrmSessionManager uses for license requests.
 */
fun createMediaDrmCallback(): DefaultDrmSessionManagerProvider {
    val httpDataSourceFactory =
        createHttpDataSourceFactory(PrismPlayer.config.userAgent)
    return DefaultDrmSessionManagerProvider().apply {
        setDrmHttpDataSourceFactory(httpDataSourceFactory)
    }
}

fun buildDrmSessionManager(
    uuid: UUID,
    licenseUrl: String,
    keyRequestPropertiesMap: Map<String, String>?,
    multiSession: Boolean = true,
    forceWidevineL3: Boolean = false,
    offlineLicenseKeySetId: ByteArray? = null
): DefaultDrmSessionManager {
    val httpDataSourceFactory = createHttpDataSourceFactory(
        PrismPlayer.config.userAgent
    )

    val callback = HttpMediaDrmCallback(licenseUrl, httpDataSourceFactory).apply {
        keyRequestPropertiesMap?.forEach { (key, value) ->
            if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) setKeyRequestProperty(key, value)
        }
    }

    val monitor = DefaultDrmSessionManager.Builder().apply {
        // The custom provider is used only when L3 is forced and the scheme is Widevine; every
        // other case uses the default framework provider.
        if (forceWidevineL3 && uuid == DrmType.WIDEVINE.toUUID()) {
            // Widevine L3 forced; falls back to a dummy drm when the framework drm can't be created
            setUuidAndExoMediaDrmProvider(uuid) { scheme: UUID ->
                try {
                    val drm = FrameworkMediaDrm.newInstance(scheme)
                    // The property is set on the new instance before it is returned, so it is in
                    // place before any session is opened on it.
                    drm.setPropertyString("securityLevel", "L3")
                    drm
                } catch (e: Throwable) {
                    DummyExoMediaDrm()
                }
            }
        } else {
            setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
        }
    }
        .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(5))
        .setMultiSession(multiSession)
        .build(callback)
    // The manager is switched to playback with the stored offline key set right after it is built,
    // before any session has been acquired.
    offlineLicenseKeySetId?.let { monitor.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, it) }
    return monitor
}
