package com.naver.prismplayer.player.quality

/**
 * The track of a stream kept for offline play, as MediaStreamUtilsKt's `downloadTrack` tells it apart; no loader of
 * the build makes one yet (a download's stream carries its video or audio track).
 */
class DownloadTrack : QualityTrack
