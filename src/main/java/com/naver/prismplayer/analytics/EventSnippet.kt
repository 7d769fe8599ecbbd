package com.naver.prismplayer.analytics

/** [EventSnippet2] under the name some listeners import. */
typealias EventSnippet = EventSnippet2
