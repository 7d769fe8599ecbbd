package com.naver.prismplayer.analytics.qoe

import android.content.Context
import com.naver.prismplayer.ApiStage.Stage as ApiStage
import com.naver.prismplayer.analytics.AnalyticsListener2
import com.naver.prismplayer.analytics.MultiAnalyticsListener
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player
import kotlin.jvm.JvmOverloads

/**
 * QoE 분석을 위한 AnalyticsListener
 *
 * @param context AppContext
 * @param age 연령
 * @param gender 성별
 * @param stid 사용자 아이디
 * @param bCookie 브라우져 쿠키
 * @param sid 플레이어 아이디(Player의 id가 0이면 전체 플레이어와 관련된 QoE가되고 그게 아니면 플레이어별인 QoE가 된다.)
 * @param apiStage  개발단계에 있어서의 api 접속장소를 표시한다.
 */
class QoeAnalytics @JvmOverloads constructor(
    context: Context,
    age: Int? = null,
    gender: String? = null,
    stid: String? = null,
    bCookie: String? = null,
    sid: Int = Player.defaultInstance().id,
    apiStage: ApiStage = ApiStage.RELEASE,
    overridePolicyApiUri: String? = null,
    incrementalSnapshotCollector: QoeSnapshotCollector? = QoeSnapshotCollector()
) : MultiAnalyticsListener(
    listOf<AnalyticsListener2?>(
        incrementalSnapshotCollector,
        QoeAnalyticsImpl(
            context,
            age,
            gender,
            stid,
            bCookie,
            sid,
            apiStage,
            overridePolicyApiUri,
            incrementalSnapshotCollector
        )
    ).filterNotNull()
) {
    /**
     * Both flags are resolved once, on first access, so Logger is initialized before any QoE
     * logging checks them; both are always false.
     */
    companion object {
        const val TAG = "QoE"

        internal val TRACE: Boolean by lazy {
            Logger.ensureInitialized()
            false
        }

        internal val DEBUG: Boolean by lazy {
            Logger.ensureInitialized()
            false
        }
    }
}
