/*
 * Converts a play-info response into a media item inside an RxJava Single. A non-empty error code
 * is thrown as an API error; otherwise the media is built for the given stage and region, and a
 * non-zero start position is added through the builder.
 */
package com.naver.prismplayer

import com.naver.prismplayer.ApiStage.Stage as ApiStage
import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.mediaOf
import com.naver.prismplayer.api.playinfo.playApiErrorOf
import com.naver.prismplayer.utils.Analytics
import com.naver.prismplayer.utils.currentRegion
import com.naver.prismplayer.utils.io
import io.reactivex.Single

fun PlayInfo.loadMedia(initialPositionMs: Long = 0,
                       apiStage: ApiStage = ApiStage.RELEASE,
                       region: String? = currentRegion): Single<MediaItem> = Single.just(this)
        .map { playInfo ->
            Analytics.instance.begin("`PlayInfo` to `Media`")

            playInfo.errorCode
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        // An exception thrown inside map becomes the Single's error, so the
                        // success-only analytics end call is skipped.
                        throw playApiErrorOf(it, playInfo.errorMessage)
                    }

            val media = mediaOf(playInfo, apiStage, region)

            if (initialPositionMs != 0L) {
                media.newBuilder().putInitialPosition(initialPositionMs).build()
            } else {
                media
            }
        }
        .io()
        .doOnSuccess { Analytics.instance.end("`PlayInfo` to `Media`") }
