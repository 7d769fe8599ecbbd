/*
 * Forwards live-session requests to the shared ActivityLogger instance and hands back the
 * resulting RxJava streams: a Single carrying a LiveSessionIoResult, and a Completable for the
 * connected request. The repository holds no state, so both methods pass liveId and statUniqueId
 * through unchanged.
 */
package com.navercorp.android.selective.livecommerceviewer.common.livesocket

import api.ActivityLogger
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.LiveSessionIoResult
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.singleIoToMain
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.completableIoToMain
import io.reactivex.Completable
import io.reactivex.Single

class LiveSessionRepository {
	/**
	 * 라이브 세션 IO 정보를 요청한다.
	 */
	fun observeSessionIo(
		liveId: Long,
		statUniqueId: String,
	): Single<LiveSessionIoResult> {
		return ActivityLogger.getInstance().requestSessionIo(liveId, statUniqueId).singleIoToMain()
	}

	/**
	 * 라이브 세션 연결을 요청한다.
	 */
	fun observeSessionConnected(
		liveId: Long,
		statUniqueId: String,
	): Completable {
		return ActivityLogger.getInstance().requestSessionConnected(liveId, statUniqueId).completableIoToMain()
	}
}
