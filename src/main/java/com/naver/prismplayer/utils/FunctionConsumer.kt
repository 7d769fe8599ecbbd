package com.naver.prismplayer.utils

import u4.g_2

/**
 * 전달받은 함수를 실행하는 Consumer.
 */
internal class FunctionConsumer(private val transform: (Any) -> Any) : g_2<Any> {

    override fun accept(u: Any) {
        // The transform's return value is discarded, so only its side effects matter.
        transform.invoke(u)
    }
}
