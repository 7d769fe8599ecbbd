package com.naver.prismplayer.ui

import android.os.Build

/**
 * 특정 SDK버전의 사전 워크어라운드 대상 여부 플래그.
 */
internal val WORKAROUND_HOVER_ZOOM_ENABLED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

/**
 * TextView의 성능을 높이기 위한 작업
 */
internal var WORKAROUND_PERFORMANCE_IMPROVEMENT_SET_TEXT = true
