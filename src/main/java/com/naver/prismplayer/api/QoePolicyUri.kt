package com.naver.prismplayer.api

/** The QoE collector's addresses of the mock policy (`MOCK_POLICY`), which nothing in the tree uses. */
object QoePolicyUri {
    const val MOCK_QUALITY = "/qoe/mock/quality"
    const val MOCK_ERROR = "/qoe/mock/error"
}
