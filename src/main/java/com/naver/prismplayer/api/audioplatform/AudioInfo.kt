/*
 * Gson-mapped audio stream description: optional HLS manifest, progressive URL and DRM, plus
 * required infra-log data.
 */
package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose

class AudioInfo @JvmOverloads constructor(
    @Expose val hlsManifest: ContentUri? = null,
    @Expose val progressive: Progressive? = null,
    @Expose val drm: AudioDrm? = null,
    @Expose val ail: AudioInfraLog
)
