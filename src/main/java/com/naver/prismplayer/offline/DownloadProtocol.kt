package com.naver.prismplayer.offline

/** How a download is fetched and kept: an audio platform's file, an HLS or DASH stream, a progressive file, a secure HLS archive or an NCG file. */
enum class DownloadProtocol { AUDIO_CLOUD, HLS, DASH, PROGRESSIVE, SHLS, NCG }
