package com.naver.prismplayer.analytics

/**
 * WindowMode에 해당하는 [ScreenMode]를 반환한다. [ScreenMode]로 표현할 수 없는 경우 null을 반한한다.
 * @receiver [WindowMode] 값
 */
internal fun WindowMode.toScreenMode(): ScreenMode? = when (this) {
    // Only POPUP has a matching ScreenMode; NORMAL and FULL are resolved from scale or viewport
    // instead.
    WindowMode.POPUP -> ScreenMode.POPUP
    else -> null
}

/**
 * ListEvent에 해당하는 [FeedType]을 반환한다.
 * @receiver [ListEvent] 값
 */
internal fun ListEvent.toViewMode(): FeedType = when (this) {
    ListEvent.FEED -> FeedType.FEED
    ListEvent.END -> FeedType.END
}
