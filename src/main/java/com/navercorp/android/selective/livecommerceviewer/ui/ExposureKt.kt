package com.navercorp.android.selective.livecommerceviewer.ui

/**
 * 화면에 일정 부분 이상 노출되었는지 여부를 확인한다.
 *
 * 값이 0.0에 가까울수록 화면에 전체적으로 노출된 상태
 * true : 일정 부분 이상 노출됨, false : 일정 부분 이상 노출되지 않음
 */
val Float.isExposed: Boolean
    get() = this < 1.0f

/**
 * 화면에 전체적으로 노출되었는지 여부를 확인한다.
 *
 * 값이 0.0에 가까울수록 화면에 전체적으로 노출된 상태
 * true : 전체적으로 노출됨, false : 전체적으로 노출되지 않음
 */
val Float.isFullyExposed: Boolean
    get() = this < 0.5f
