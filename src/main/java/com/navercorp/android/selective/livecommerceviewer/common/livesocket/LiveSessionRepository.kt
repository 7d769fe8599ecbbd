package com.navercorp.android.selective.livecommerceviewer.common.livesocket

import api.ActivityLogger
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.LiveSessionIoResult
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.observableIoToMain
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.completableIoToMain
import io.reactivex.c
import io.reactivex.k0

class LiveSessionRepository {
	/**
	 * 라이브 세션 IO 정보를 요청한다.
	 */
	fun observeSessionIo(
		liveId: Long,
		statUniqueId: String,
	): k0<LiveSessionIoResult> {
		// The request runs on the IO scheduler and delivers its result on the main thread, so
		// subscribers may touch views directly.
		return ActivityLogger.getInstance().requestSessionIo(liveId, statUniqueId).observableIoToMain()
	}

	/**
	 * 라이브 세션 연결을 요청한다.
	 */
	fun observeSessionConnected(
		liveId: Long,
		statUniqueId: String,
	): c {
		// Completes on the main thread once the connection request finishes; errors also arrive
		// there.
		return ActivityLogger.getInstance().requestSessionConnected(liveId, statUniqueId).completableIoToMain()
	}
}
