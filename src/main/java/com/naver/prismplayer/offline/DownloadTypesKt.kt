/*
 * Chooses the DownloadProtocol for a MediaStream: a recognised DRM type among its content
 * protections wins, otherwise the stream's source type decides.
 */
package com.naver.prismplayer.offline

import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.DrmType
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.SourceType

/**
 * The source type is used only when the protections are null or none of them maps to a protocol.
 */
internal fun MediaStream.inferDownloadType(): DownloadProtocol {
    return this.contentProtections?.toDownloadType()
        ?: this.protocol.toDownloadType()
}

/**
 * A null or any other source type throws UnsupportedOperationException.
 */
internal fun SourceType?.toDownloadType() = when (this) {
    SourceType.HLS -> DownloadProtocol.HLS
    SourceType.DASH -> DownloadProtocol.DASH
    SourceType.FILE,
    SourceType.PD -> DownloadProtocol.PROGRESSIVE
    else -> throw UnsupportedOperationException("MediaStreamProtocol.${this}")
}

internal fun Collection<ContentProtection>.toDownloadType(): DownloadProtocol? {
    for (it in this) {
        // Returns on the first mapped DRM type and skips null or unmapped ones, so [null, NCG]
        // gives NCG.
        return when (it.drmType ?: continue) {
            DrmType.SECURE_VOD -> DownloadProtocol.SHLS
            DrmType.NCG -> DownloadProtocol.NCG
            else -> continue
        }
    }
    return null
}
