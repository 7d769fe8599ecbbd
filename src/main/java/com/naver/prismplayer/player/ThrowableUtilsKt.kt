package com.naver.prismplayer.player

import com.google.android.exoplayer2.ExoPlaybackException

/**
 * @param predicate 매치 검사에 활용될 함수. 체인의 각 요소에 대해 최대 한 번 호출됨.
 *
 * @return 체인의 일부가 [predicate]와 일치하면 true.
 */
fun Throwable.any(predicate: (Throwable) -> Boolean) =
    firstOrNull(predicate) != null

/**
 * 체인 중 [predicate]와 일치하는 첫번째 [Throwable].
 *
 * @param predicate 매치 검사에 활용될 함수. 체인의 각 요소에 대해 최대 한 번 호출됨.
 *
 * @return 체인의 첫번째로 일치하는 [Throwable], 없으면 null.
 */
fun Throwable.firstOrNull(predicate: (Throwable) -> Boolean): Throwable? {
    // Walks the cause chain from this throwable outward; a cyclic cause chain would never reach
    // null and would loop forever.
    var current: Throwable? = this
    while (current != null) {
        if (predicate(current)) return current
        current = current.cause
    }
    return null
}

/**
 * 체인을 더이상 Throwable을 찾을 수 없을 때까지 나열하고 [block]의 최초 null이 아닌 반환값을 택한다.
 *
 * @param block 체인의 각 요소에 대해 null이 아닌 값을 반환할 때까지 차례로 호출됨.
 *
 * @return [block]이 처음으로 반환한 null이 아닌 값, 없으면 null.
 */
fun <R : Any> Throwable.forEachCause(block: (Throwable) -> R?): R? {
    // Recursion makes the stack depth equal to the chain length, unlike the loops used by the
    // other helpers.
    block(this)?.let { return it }
    return cause?.forEachCause(block)
}

/**
 * @param type Throwable 원인 체인을 통해 찾은 예외의 종류. 아무거나 허용된다면 -1을 전달.
 *
 * @return 만약 체인에 [type]과 일치하는 Throwable이 있다면 그 타입캐스트 된 값, 아니면 null.
 */
fun Throwable.getExoPlayerException(type: Int = -1): ExoPlaybackException? {
    // With the default type of -1 this returns the outermost ExoPlaybackException in the chain,
    // whatever its type.
    return forEachCause { cause ->
        if (cause is ExoPlaybackException &&
            ((type == -1) || (type == cause.type))
        ) {
            cause
        } else {
            null
        }
    }
}

/**
 * 체인의 가장 근원이 되는 [Throwable].
 */
val Throwable.rootCause: Throwable
    get() {
        var throwable = this
        // The result is never null: a throwable with no cause is its own root cause.
        while (throwable.cause != null) {
            throwable = throwable.cause!!
        }
        return throwable
    }

/**
 * 체인의 [Throwable]을 더이상 Throwable을 찾을 수 없을 때까지 나열.
 *
 * @return [Throwable]의 컬렉션.
 */
fun Throwable.toList(): List<Throwable> {
    val chain = mutableListOf<Throwable>()
    var current: Throwable? = this
    while (current != null) {
        // The list starts with this throwable and ends with the root cause, so it is never empty.
        chain += current
        current = current.cause
    }
    return chain
}
