package com.naver.prismplayer.videoadvertise

/** 광고 로그 URL */
const val AD_LOG_URL = "adLogUrl"
/** 광고 클릭 시 연결될 URL */
const val AD_CLICK_URL = "adClickUrl"
/** 광고 phase(e.g. pre, post, mid) */
const val AD_SCHEDULE_PHASE_ROLL = "adSchedulePhaseRoll"
/** 광고 진행 시간 오프셋 */
const val AD_PROGRESS_TIME_OFFSET = "adProgressTimeOffset"
/** 광고 nonlinear 타입 */
const val AD_NONLINEAR_TYPE = "adNonLinearType"
/** 광고UI를 표시할지 여부 */
const val AD_UI_SHOW = "adUiShow"
