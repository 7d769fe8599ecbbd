package com.navercorp.android.selective.livecommerceviewer.tools.polling

/**
 * 폴링 작업의 시간 간격을 위한 상수입니다.
 */

// 연결 유실 시 폴링 재확인 딜레이
private const val ON_LOST_CHECK_POLLING_DELAY = 3000L

// 시청 보상 완료 여부 체크 간격
const val WATCHING_REWARD_CHECK_HANDLER_INTERVAL = 1000L

// 라이브 정보 요청 간격
const val LIVE_INFO_REQUEST_INTERVAL = 7000L

// 라이브 추가 정보 요청 간격
const val LIVE_EXTRA_REQUEST_INTERVAL = 60000L

// None 상태일 때 라이브 추가 정보 요청 간격
const val LIVE_EXTRA_NONE_STATUS_REQUEST_INTERVAL = 5000L

// 라이브 추가 정보 장기 요청 간격
const val LIVE_EXTRA_REQUEST_LONG_INTERVAL = 6000000L

// 그룹 라이브 폴링 간격
const val LIVE_GROUP_LIVE_REQUEST_INTERVAL = 30000L

// 댓글 폴링 기본 간격
const val DEFAULT_COMMENT_POLLING_INTERVAL = 5000L

// dt 폴링 기본 간격
const val DEFAULT_DT_POLLING_INTERVAL = 30000L
