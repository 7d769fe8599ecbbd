/*
 * Typed properties stored in a source's extras map under fixed string keys. The getters use a safe
 * cast, so a missing key or a value of another type reads as the default, and the nullable
 * properties remove their key when set to null. The last two helpers wrap a source or loader in
 * other source types.
 */
package com.naver.prismplayer

/**
 * When no dimension is stored, each read returns a new default instance, so changes to it are not
 * kept.
 */
var MediaSource2.dimension: MediaDimension
    get() = extras["Source.MediaDimension"] as? MediaDimension ?: MediaDimension()
    set(value) {
        extras["Source.MediaDimension"] = value
    }

var MediaSource2.initialPosition: Long
    get() = extras["Source.initialPosition"] as? Long ?: 0L
    set(value) {
        extras["Source.initialPosition"] = value
    }

var MediaSource2.nextSource: MediaSource2?
    get() = extras["Source.nextSource"] as? MediaSource2
    set(value) {
        if (value == null) {
            extras.remove("Source.nextSource")
        } else {
            extras["Source.nextSource"] = value
        }
    }

var MediaSource2.resolution: Int
    get() = extras["Source.Resolution"] as? Int ?: 0
    set(value) {
        extras["Source.Resolution"] = value
    }

var MediaSource2.serviceName: String?
    get() = extras["Source.serviceName"] as? String
    set(value) {
        if (value == null) {
            extras.remove("Source.serviceName")
        } else {
            extras["Source.serviceName"] = value
        }
    }

var MediaSource2.isLive: Boolean
    get() = extras["Source.isLive"] as? Boolean ?: false
    set(value) {
        extras["Source.isLive"] = value
    }

fun MediaSource2.overrideMedia(filter: (MediaItem) -> MediaItem): MediaSource2 = DrmSource(this, filter)

fun MediaLoader3.toSource(): MediaSource2 = PipelineProvider(this)
