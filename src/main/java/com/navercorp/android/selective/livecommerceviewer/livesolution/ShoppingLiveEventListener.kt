package com.navercorp.android.selective.livecommerceviewer.livesolution

/**
 * Both callbacks have empty default bodies, so implementers override only the events they need.
 */
interface ShoppingLiveEventListener {

    /**
     * 로그인요청이 들어왔을때 호출
     */
    fun onLoginRequested(broadcastUrl: String) {}

    /**
     * 시청시간을 밀리세컨드로 전달
     */
    fun onWatchingTimeMillisecondsReceived(watchingTimeMillisecond: Long) {}
}
