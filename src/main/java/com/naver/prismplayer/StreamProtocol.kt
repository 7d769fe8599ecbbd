package com.naver.prismplayer

/** How a stream is delivered (a local file, progressive download, HLS, DASH, Smooth Streaming, or not known): [SourceType]. */
typealias StreamProtocol = SourceType
