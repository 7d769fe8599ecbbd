package com.naver.prismplayer.live

/**
 * [MutableLiveProvider]에서 라이브 상태를 내부적으로 변경하고 api를 발행합니다.
 * must be type of [MutableLiveProvider.Param]
 */
fun LiveProvider.updateLiveStatus(param: MutableLiveProvider.Param) =
        command(MutableLiveProvider.ACTION_UPDATE_LIVE_STATUS, param)
