package com.naver.prismplayer

import com.naver.prismplayer.MediaSource2 as MediaSource
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.exocompat.applyDashManifest
import com.naver.prismplayer.player.exocompat.applyHlsPlaylist
import com.naver.prismplayer.player.exocompat.fetchDashManifest
import com.naver.prismplayer.player.exocompat.fetchHlsManifest
import com.naver.prismplayer.utils.findStreamIndexed
import com.naver.prismplayer.utils.io as ioToMainSingle
import io.reactivex.Single

/**
 * 재생 매니패스트를 [MediaSource] 에서 [MediaItem] 으로 변경
 */
fun MediaSource.loadDefault(
    param: LoadParam2 = LoadParam2()
): Single<MediaItem> = Player.config().mediaLoader().load(this, param)

/**
 * HLS Master Playlist 를 로드 하여 스트림 목록을 채운다.
 * 이미 스트림이 채워져 있는 경우 바로 반환된다.
 * HLS 스트림이 없는경우도 바로 반환된다.
 */
fun MediaItem.loadHlsMasterPlaylist(): Single<MediaItem> {
    // A non-empty ejected value means the streams were already resolved, so no fetch is made.
    if (!ejected.isNullOrEmpty()) {
        return Single.just(this)
    }
    val pair = streams
        .findStreamIndexed { it.properties().needsManifestLoad() && it.sourceType() == SourceType.HLS }
        ?: return Single.just(this)
    val (stream, streamIndex) = pair
    return fetchHlsManifest(
        stream.url(),
        if (!isLocal && !isOffline) {
            mediaMeta.headers
        } else {
            null
        },
        pollingInterval,
        stream.pollingTimeout()
    ).map {
        // Only the first matching HLS stream, at streamIndex, is replaced with the parsed
        // playlist.
        applyHlsPlaylist(this, it.first, stream, streamIndex, it.second)
    }.onErrorReturnItem(this)
        .ioToMainSingle()
}

/**
 * Dash Manifest 를 로드 하여 스트림 목록을 채운다.
 * 이미 스트림이 채워져 있는 경우 바로 반환된다.
 * Dash 스트림이 없는경우도 바로 반환된다.
 */
fun MediaItem.loadDashManifest(): Single<MediaItem> {
    if (!ejected.isNullOrEmpty()) {
        return Single.just(this)
    }
    val pair = streams.findStreamIndexed {
        it.properties().needsManifestLoad() && it.sourceType() == SourceType.DASH
    } ?: return Single.just(this)
    val (mediaStream, streamIndex) = pair
    return fetchDashManifest(
        mediaStream.url(),
        if (!isLocal && !isOffline) {
            mediaMeta.headers
        } else {
            null
        },
        pollingInterval,
        mediaStream.pollingTimeout()
    ).map {
        // A fetch or parse failure returns the item unchanged rather than an error.
        applyDashManifest(this, it.first, mediaStream, streamIndex, it.second)
    }.onErrorReturnItem(this)
        .ioToMainSingle()
}

fun MediaItem.loadManifest(): Single<MediaItem> {
    if (!ejected.isNullOrEmpty()) {
        return Single.just(this)
    }
    // HLS is checked before DASH, so an item holding both unloaded kinds loads only its HLS
    // manifest.
    return when {
        streams.findStreamIndexed {
            it.properties().needsManifestLoad() && it.sourceType() == SourceType.HLS
        } != null -> loadHlsMasterPlaylist()
        streams.findStreamIndexed {
            it.properties().needsManifestLoad() && it.sourceType() == SourceType.DASH
        } != null -> loadDashManifest()
        else -> null
    } ?: Single.just(this)
}

/**
 * 필터를 통과한 경우 디바이스 메타 정보를 [targetExtraKey] extra 로 추가한다.
 * 메타 정보가 비어 있거나 로드에 실패하면 그대로 반환된다.
 */
private fun MediaItem.applyDeviceMeta(
    filter: (MediaItem) -> Boolean,
    deviceMetaProvider: Single<String>,
    targetExtraKey: String
): Single<MediaItem> {
    return if (filter(this)) {
        deviceMetaProvider.map {
            // An empty device meta string adds no extra and keeps the same item.
            if (it.isNotEmpty()) newBuilder().addExtras(mapOf(targetExtraKey to it)).build() else this
        }.onErrorReturn {
            this
        }
    } else {
        Single.just(this)
    }
}
