package com.naver.prismplayer.video.omnidirection

/** A 360 video's renderer, what the MD360 extension's is (loaded by name: absent from this build). */
interface ProjectionRenderer
