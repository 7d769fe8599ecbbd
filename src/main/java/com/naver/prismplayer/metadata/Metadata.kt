package com.naver.prismplayer.metadata

/**
 * A metadata entry of the media being played.
 */
interface Metadata
