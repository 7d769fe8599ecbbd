/*
 * Keeps a per-live record of a non-logged-in viewer's user data and the time their session began.
 * It is stored as JSON in PrefsManager under the liveId written as a decimal string.
 * setNoneLoginSessionStartTime writes the record and stamps it with the current time. The read
 * methods all go through getNoneLoginSessionTimeInfo, which parses the record back with Gson. A
 * record must be written first, or every read reports no data and no expiry.
 */
package com.navercorp.android.selective.livecommerceviewer.livesolution

import app.preferences.PrefsManager
import com.google.gson.Gson
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveUserDataResult
import com.navercorp.android.selective.livecommerceviewer.model.solution.ShoppingLiveViewerNoneLoginSessionTimeInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger

object ShoppingLiveNoneLoginSessionManager {

    private val TAG: String = ShoppingLiveNoneLoginSessionManager::class.java.simpleName

    /**
     * 8 × 60 × 60 × 1000 = 28,800,000 ms, compared against the elapsed time in
     * isOverNoneLoginSessionTime.
     */
    private const val NONE_LOGIN_SESSION_TIME = 28800000   // 8시간

    /**
     * NoneLogin 세션 시간을 찾을 수 없으면 null 을 리턴한다.
     */
    private fun getNoneLoginSessionTimeInfo(liveId: Long): ShoppingLiveViewerNoneLoginSessionTimeInfo? {
        // Gson returns null when the stored string is null. Malformed JSON makes Gson throw, and
        // the exception reaches every public caller.
        val noneLoginSessionTimeInfo = Gson().fromJson(
            PrefsManager.getInstance().getString(liveId.toString()),
            ShoppingLiveViewerNoneLoginSessionTimeInfo::class.java
        )

        return noneLoginSessionTimeInfo
    }

    fun getUserData(liveId: Long): ShoppingLiveUserDataResult? {
        // Null both when no record exists and when the record holds no user data.
        return getNoneLoginSessionTimeInfo(liveId)?.userDataResult
    }

    /**
     * 해당 liveId 의 사용자 정보가 있으면 true 를 리턴하고
     * 해당 liveId 의 사용자 정보가 없으면 false 를 리턴한다.
     */
    fun hasUserData(liveId: Long): Boolean {
        // True as soon as any record parses for this liveId. It does not check that userDataResult
        // is non-null or that the session is still within the time limit.
        getNoneLoginSessionTimeInfo(liveId) ?: return false

        return true
    }

    /**
     * NoneLogin 세션 시간이 유효한지 체크 한다.
     * 제한시간이 지난 세션이냐 아니냐를 체크하여 유효하지 않다면 true 를 가짐
     */
    fun isOverNoneLoginSessionTime(liveId: Long): Boolean {
        var result = false

        // A missing record counts as not expired, so callers cannot tell "no session" from "valid
        // session" through this method alone.
        val noneLoginSessionTimeInfo = getNoneLoginSessionTimeInfo(liveId) ?: return false

        val sessionStartTimeMillis = noneLoginSessionTimeInfo.sessionStartTimeMillis
        // A start time of 0 is treated as unset and leaves the result false.
        if (sessionStartTimeMillis != 0L) {
            val diffTime = System.currentTimeMillis() - sessionStartTimeMillis
            // Uses >=, so exactly eight hours counts as expired. For example, start 1,000,000 and
            // now 28,801,000 gives diff 28,800,000, so the result is true.
            result = diffTime >= NONE_LOGIN_SESSION_TIME

            ViewerLogger.logInfo(
                TAG,
                "isOverNoneLoginSessionTime > result=$result liveId=$liveId, noneLoginSessionTimeInfo=$noneLoginSessionTimeInfo" +
                        ", System.currentTimeMillis()=${System.currentTimeMillis()}" +
                        ", sessionStartTimeMillis=$sessionStartTimeMillis, diffTime=$diffTime"
            )
        }

        return result
    }

    /**
     * NoneLogin 세션 시간을 갱신 합니다.
     */
    fun setNoneLoginSessionStartTime(liveId: Long, userDataResult: ShoppingLiveUserDataResult?) {
        // Null when userDataResult is null or cannot be turned into a JSON object.
        val jsonStringUserData = userDataResult?.toJsonObject()?.toString()

        ViewerLogger.logInfo(TAG, "isOverNoneLoginSessionTime : liveId=$liveId, jsonStringUserData=$jsonStringUserData")

        // Nothing is written without a userId, so an earlier record for this liveId is kept with
        // its old start time.
        if (jsonStringUserData == null || userDataResult?.userId == null) {
            return
        }

        val currentTimeMillis = System.currentTimeMillis()

        ViewerLogger.logInfo(
            TAG,
            "setNoneLoginSessionStartTime > liveId=$liveId" +
                    ", jsonStringUserData=$jsonStringUserData" +
                    ", currentTimeMillis=$currentTimeMillis"
        )

        // Each successful call overwrites the record and resets the start to now, which restarts
        // the eight-hour window.
        PrefsManager.getInstance().putString(
            liveId.toString(),
            ShoppingLiveViewerNoneLoginSessionTimeInfo(
                userDataResult = userDataResult,
                sessionStartTimeMillis = currentTimeMillis
            ).toJsonObject().toString()
        )
    }
}
