/*
 * Adapts a Kotlin function to an RxJava Consumer; accept runs it and drops its result.
 */
package com.naver.prismplayer.utils

import io.reactivex.functions.Consumer

/**
 * 전달받은 함수를 실행하는 Consumer.
 */
internal class FunctionConsumer(private val transform: (Any) -> Any) : Consumer<Any> {

    override fun accept(u: Any) {
        transform.invoke(u)
    }
}
