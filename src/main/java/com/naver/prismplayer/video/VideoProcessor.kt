package com.naver.prismplayer.video

/** A video's processing; its [VideoFilter] is what the Dolby Vision extension's filter is (loaded by name: absent from this build). */
interface VideoProcessor {
    interface VideoFilter
}
