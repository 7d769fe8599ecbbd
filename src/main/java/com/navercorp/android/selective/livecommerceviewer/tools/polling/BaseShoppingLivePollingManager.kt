/*
 * Keeps one repeating PollingTask per PollingType and decides which of them should run, based on
 * the viewer request, the latest live info response and the polling mode. Each task only calls
 * listener.onPollingType with its own type, so the actual request work happens in the listener.
 * Page selection, errors, new live info, polling mode changes, lifecycle start and stop, and
 * network recovery each update the shared fields and then call updatePollingState. The protected
 * check methods turn that state into startPolling or stopPolling calls for one type each.
 * Intervals can be replaced at runtime by recreating the task in pollingMap, and several handlers
 * clear liveInfoResult first so the next check treats the live as not yet fetched.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.polling

import android.net.Network
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.navercorp.android.selective.livecommerceviewer.common.tools.Logger
import com.navercorp.android.selective.livecommerceviewer.common.tools.NetworkStatus
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.isFalseOrNull
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingLiveExtraRequestParamsHolder
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaError
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.manager.PipManager
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.polling.PollingType.LIVE_CHAT
import com.navercorp.android.selective.livecommerceviewer.tools.polling.PollingType.LIVE_DURATION_TIME
import com.navercorp.android.selective.livecommerceviewer.tools.polling.PollingType.LIVE_EXTRA
import com.navercorp.android.selective.livecommerceviewer.tools.polling.PollingType.LIVE_EXTRA_LONG
import com.navercorp.android.selective.livecommerceviewer.tools.polling.PollingType.LIVE_EXTRA_NONE
import com.navercorp.android.selective.livecommerceviewer.tools.polling.PollingType.LIVE_GROUP_COUNT
import com.navercorp.android.selective.livecommerceviewer.tools.polling.PollingType.LIVE_GROUP_INFO
import com.navercorp.android.selective.livecommerceviewer.tools.polling.PollingType.LIVE_INFO
import com.navercorp.android.selective.livecommerceviewer.tools.polling.PollingType.LIVE_REWARD_CHECK
import live.PollingTask
import java.util.NoSuchElementException

/**
 * viewerRequestInfo and liveExtraRequestParamsHolder may be null. With a null listener, every task
 * fires without effect. logTag defaults to this base class name, so subclasses pass their own to
 * tell their log lines apart.
 */
internal abstract class BaseShoppingLivePollingManager(
    protected val viewerRequestInfo: ShoppingSolreRaRequestInfo?,
    private val liveExtraRequestParamsHolder: ShoppingLiveExtraRequestParamsHolder?,
    protected val listener: PollingListener? = null,
    private val logTag: String = BaseShoppingLivePollingManager::class.java.simpleName,
): PollingCallback {
    /**
     * TAG is always the base class name and is used by a few log calls in place of logTag.
     */
    companion object {
        private val TAG = BaseShoppingLivePollingManager::class.java.simpleName
    }
    /**
     * Stored by onViewerError before updatePollingState runs; nothing in this class reads it back.
     */
    protected var error: ShoppingSolreRaError? = null

    /** 폴링 타입별로 폴링 정보 관리 */
    private val pollingMap: HashMap<String, PollingTask> = HashMap()

    /** 폴링 모드 시작 시간 */
    private var pollingModeStartTimeMillis: Long = 0

    /** 폴링 모드 여부 */
    protected var pollingMode: Boolean = false

    /** ViewPager 화면 활성화 상태 여부 */
    protected var pageSelected: Boolean = false

    /** LiveInfo 응답 */
    protected var liveInfoResult: ShoppingLiveInfoResult? = null

    /** 시청자 시청 식별자 - 통계 때 쓰는 값 */
    protected var statUniqueId: String = ""

    /**
     * Registers a default task for every type before any event arrives, so every start or stop
     * lookup by type name finds an entry. These intervals are the defaults that changePollingMode
     * and checkDurationTimePolling may later replace.
     */
    init {
        pollingMap[LIVE_INFO.name] = PollingTask(
            interval = 7000L,
            task = { listener?.onPollingType(LIVE_INFO) }
        )
        pollingMap[LIVE_EXTRA.name] = PollingTask(
            interval = 60000L,
            task = { listener?.onPollingType(LIVE_EXTRA) }
        )
        pollingMap[LIVE_EXTRA_LONG.name] = PollingTask(
            interval = 6000000L,
            task = { listener?.onPollingType(LIVE_EXTRA_LONG) }
        )
        pollingMap[LIVE_EXTRA_NONE.name] = PollingTask(
            interval = 5000L,
            task = { listener?.onPollingType(LIVE_EXTRA_NONE) }
        )
        // The 30000L here matches the fallback interval that checkDurationTimePolling uses when
        // the live info result gives none.
        pollingMap[LIVE_DURATION_TIME.name] = PollingTask(
            interval = 30000L,
            task = { listener?.onPollingType(LIVE_DURATION_TIME) }
        )
        pollingMap[LIVE_REWARD_CHECK.name] = PollingTask(
            interval = 1000L,
            task = { listener?.onPollingType(LIVE_REWARD_CHECK) }
        )
        // Unlike this init entry, a LIVE_CHAT task recreated by schedulePolling also gets
        // initialIntervalMillis equal to its interval.
        pollingMap[LIVE_CHAT.name] = PollingTask(
            interval = 5000L,
            task = { listener?.onPollingType(LIVE_CHAT) }
        )
        pollingMap[LIVE_GROUP_COUNT.name] = PollingTask(
            interval = 30000L,
            task = { listener?.onPollingType(LIVE_GROUP_COUNT) }
        )
        pollingMap[LIVE_GROUP_INFO.name] = PollingTask(
            interval = 30000L,
            task = { listener?.onPollingType(LIVE_GROUP_INFO) }
        )
    }

    /** 폴링 모드 여부 */
    override fun isPollingMode() = pollingMode

    /**
     * Selecting the page always drops the cached live info, even when the page was already
     * selected, so the next LIVE_INFO check starts polling as for a first fetch. A repeated value
     * returns before updatePollingState; for example, true followed by true clears the result
     * twice but updates the state only once.
     */
    override fun onPageSelectedChanged(isPageSelected: Boolean) {
        if (isPageSelected) {
            clearLiveInfoResult()
        }
        if (pageSelected == isPageSelected) {
            return
        }
        pageSelected = isPageSelected
        updatePollingState()
    }

    /**
     * Every error triggers a state update, even when the same error arrives again.
     */
    override fun onViewerError(error: ShoppingSolreRaError) {
        this.error = error
        updatePollingState()
    }

    /**
     * Stays 0 until changePollingMode first switches pollingMode from false to true.
     */
    override fun getPollingModeStartTimeMillis() = pollingModeStartTimeMillis

    override fun onLiveInfoResultChanged(result: ShoppingLiveInfoResult?) {
        Logger.logDebug(
            logTag,
            "[$logTag]" +
                    "::changeLiveInfo::${this.viewerRequestInfo?.getLiveId()} ==> liveInfoIsNull:${result == null}"
        )
        // A null result is accepted, and for a live it makes the next LIVE_INFO check start
        // polling again.
        this.liveInfoResult = result
        updatePollingState()
    }

    override fun stopAllPolling() {
        ViewerLogger.logInfo(
            logTag,
            "${if (isPipMode()) "PIP" else "풀뷰어"}: 폴링 모두해제 [${viewerRequestInfo?.getLiveId()} 라이브]"
        )
        // Stops every task but keeps them all in the map and leaves pollingMode, intervals and
        // liveInfoResult untouched, so later startPolling calls reuse the same tasks with the same
        // intervals.
        pollingMap.values.forEach { polling ->
            polling.stop()
        }
    }

    override fun changePollingMode(
        pollingMode: Boolean?,
        extraPollingInterval: Int?,
        commentPollingInterval: Int?,
        groupLivePollingIntervalInMillis: Int?,
        groupLiveCountPollingIntervalInMillis: Int?
    ) {
        ViewerLogger.logInfo(
            logTag,
            "[$logTag]::changePollingMode::${viewerRequestInfo?.getLiveId()} " +
                "> pollingMode:$pollingMode " +
                "> extraPollingInterval:$extraPollingInterval " +
                "> commentPollingInterval:$commentPollingInterval " +
                "> groupLivePollingIntervalInMillis:$groupLivePollingIntervalInMillis " +
                "> groupLiveCountPollingIntervalInMillis:$groupLiveCountPollingIntervalInMillis"
        )

        /** 폴링 모드 얻어와야하는 경우 */
        pollingMode?.let {
            // The start time is set only on a false-to-true change. Passing true while already
            // true keeps the earlier time, and passing false keeps the last recorded value.
            if (it && this.pollingMode != it) {
                this.pollingModeStartTimeMillis = System.currentTimeMillis()
            }
            this.pollingMode = it
            // Every non-null value is passed on to the holder, even when it is unchanged.
            liveExtraRequestParamsHolder?.updatePollingMode(it)
        }

        /** 라이브 정보 요청 폴링 interval 변경 */
        extraPollingInterval?.also {
            // Each interval argument is applied only when non-null, and
            // checkAndUpdatePollingInterval ignores a value equal to the current one. For example,
            // an extraPollingInterval of 60000 against the default leaves the LIVE_EXTRA task
            // alone.
            checkAndUpdatePollingInterval(LIVE_EXTRA, it.toLong())
        }

        /** 라이브 채팅 폴링 interval 변경 */
        commentPollingInterval?.also {
            checkAndUpdatePollingInterval(LIVE_CHAT, it.toLong())
        }

        /** 라이브 채널만 방문 반응 폴링 interval 변경 */
        groupLivePollingIntervalInMillis?.also {
            checkAndUpdatePollingInterval(LIVE_GROUP_INFO, it.toLong())
        }
        groupLiveCountPollingIntervalInMillis?.also {
            checkAndUpdatePollingInterval(LIVE_GROUP_COUNT, it.toLong())
        }

        // Runs once after all changes, whether or not any argument was non-null.
        updatePollingState()
    }

    /** SDK 라이프사이클이 start 일때, 자동으로 호출됨 */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onStart() {
        ViewerLogger.logInfo(
            logTag,
            "${if (isPipMode()) "PIP" else "풀뷰어"}: 폴링 onStart [${viewerRequestInfo?.getLiveId()} 라이브]"
        )
        // Clearing before the update makes the live info checks treat the live as unfetched, so
        // LIVE_INFO polls again after each ON_START.
        clearLiveInfoResult()
        updatePollingState()
    }

    /** SDK 라이프사이클이 stop 일때, 자동으로 호출됨 */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() {
        ViewerLogger.logInfo(
            logTag,
            "${if (isPipMode()) "PIP" else "풀뷰어"}: 폴링 onStop [${viewerRequestInfo?.getLiveId()} 라이브]"
        )
        // Only stops the tasks; the cached result stays until onStart clears it.
        stopAllPolling()
    }

    /**
     * 각 매니저에서 구현하기
     *
     * 라이브 상태확인 폴링의 상태에 따라 폴링을 활성화/비활성화 해야 한다.
     */
    protected open fun checkLiveInfoPolling() {
        // For a non-live request, LIVE_INFO is stopped. With no cached result it is started to get
        // a first response. In polling mode it runs until status reports isStopLiveInfoPolling;
        // outside polling mode it runs only while status isNone. A cached result with a null
        // status changes nothing.
        val liveId = viewerRequestInfo?.getLiveId()
        if (viewerRequestInfo?.isLive().isFalseOrNull()) {
            Logger.logDebug(logTag, "[$logTag]::checkingLiveInfoPolling::$liveId:: ==> is not Live, STOP")
            stopPolling(LIVE_INFO)
            return
        }
        if (isLiveInfoResultNull()) {
            Logger.logDebug(TAG, "[$logTag]::checkingLiveInfoPolling::$liveId:: ==> isFirstLiveInfoResult START}")
            startPolling(LIVE_INFO)
        } else {
            liveInfoResult?.status?.run {
                if (pollingMode) {
                    Logger.logDebug(logTag, "[$logTag]::" +
                        "checkingLiveInfoPolling::$liveId:: ==> " +
                        "polingMode:true, status:${liveInfoResult?.status}, " +
                        "${if (liveInfoResult?.status?.isStopLiveInfoPolling == true) "STOP" else "START"}}"
                    )
                    if (liveInfoResult?.status?.isStopLiveInfoPolling == true) {
                        stopPolling(LIVE_INFO)
                    } else {
                        startPolling(LIVE_INFO)
                    }
                } else {
                    Logger.logDebug(logTag, "[$logTag]::" +
                        "checkingLiveInfoPolling::$liveId:: ==> " +
                        "polingMode:false, status:${liveInfoResult?.status}, " +
                        "${if (liveInfoResult?.status?.isNone == true) "START" else "STOP"}}"
                    )
                    if (liveInfoResult?.status?.isNone == true) {
                        startPolling(LIVE_INFO)
                    } else {
                        stopPolling(LIVE_INFO)
                    }
                }
            }
        }
    }

    /**
     * 각 매니저에서 구현하기
     *
     * 라이브 내부 정보 요청 폴링의 상태에 따라 폴링을 활성화/비활성화 해야 한다.
     */
    protected open fun checkExtraPolling() {
        val liveId = viewerRequestInfo?.getLiveId()
        // LIVE_EXTRA stops when the request is not live, when the cached result is blind, or when
        // status reports isStopLiveExtraPolling. It starts only for a status that does not. With
        // no result or a null status, the task keeps whatever state it had.
        val isNotLive = viewerRequestInfo?.isLive().isFalseOrNull()
        if (isNotLive) {
            Logger.logDebug(logTag, "[$logTag]::checkExtraPolling::$liveId:: ==> is not Live, STOP")
            stopPolling(LIVE_EXTRA)
            return
        }
        val liveInfo = liveInfoResult
        val status = liveInfo?.status
        val isStopStatus = status?.isStopLiveExtraPolling

        Logger.logDebug(logTag, "[$logTag]" +
            "::checkExtraPolling::$liveId:: ==> " +
            "status:$status, " +
            "${if (isStopStatus.isFalseOrNull()) "START" else "STOP"}"
        )

        // Blind is checked before status, so a blind live stops LIVE_EXTRA whatever the status
        // says.
        if (this.liveInfoResult?.displayType?.isLiveBlind == true) {
            Logger.logDebug(TAG, "[ShoppingSolreRaPollingManager]" +
                "::checkExtraPolling ==> checkExtraPolling is blind"
            )
            stopPolling(LIVE_EXTRA)
            return
        }

        // run makes the status the receiver, so isStopLiveExtraPolling is read from it; a null
        // status skips the block.
        liveInfoResult?.status?.run {
            if (isStopLiveExtraPolling) {
                stopPolling(LIVE_EXTRA)
            } else {
                startPolling(LIVE_EXTRA)
            }
        }
    }

    /**
     * 각 매니저에서 구현하기
     *
     * 라이브 상태에 따라 긴 주기의 라이브 내부 정보 요청 폴링을 활성화/비활성화 한다.
     */
    protected open fun checkExtraLongPolling() {
        // LIVE_EXTRA_LONG follows isStopExtraLongPolling only. Unlike LIVE_EXTRA there is no blind
        // check, and a missing status leaves the task as it is.
        if (viewerRequestInfo?.isLive().isFalseOrNull()) {
            Logger.logDebug(logTag, "[$logTag]" +
                "::checkExtraLongPolling::${viewerRequestInfo?.getLiveId()}:: ==> " +
                "is not Live, STOP"
            )
            stopPolling(LIVE_EXTRA_LONG)
            return
        }

        Logger.logDebug(logTag, "[$logTag]" +
            "::checkExtraLongPolling::${viewerRequestInfo?.getLiveId()}:: ==> " +
            "status:${liveInfoResult?.status}, " +
            "${if (liveInfoResult?.status?.isStopExtraLongPolling == false) "START" else "STOP"}"
        )
        liveInfoResult?.status?.run {
            if (isStopExtraLongPolling) {
                stopPolling(LIVE_EXTRA_LONG)
            } else {
                startPolling(LIVE_EXTRA_LONG)
            }
        }
    }

    /**
     * 각 매니저에서 구현하기
     *
     * 조건이 성립될 때까지 계속 호출하는 폴링 (status.none)
     */
    protected open fun checkExtraNonePolling() {
        // LIVE_EXTRA_NONE runs only while status isNone, so it keeps firing until the status
        // leaves that state; the first check after such a change stops it.
        if (viewerRequestInfo?.isLive().isFalseOrNull()) {
            Logger.logDebug(logTag, "[$logTag]" +
                "::checkExtraNoneStatusPolling::${viewerRequestInfo?.getLiveId()}:: ==> " +
                "is not Live, STOP"
            )
            stopPolling(LIVE_EXTRA_NONE)
            return
        }

        Logger.logDebug(logTag, "[$logTag]" +
            "::checkExtraNoneStatusPolling::${viewerRequestInfo?.getLiveId()}:: ==> " +
            "status:${liveInfoResult?.status}, " +
            "${if (liveInfoResult?.status?.isNone == true) "START" else "STOP"}"
        )
        liveInfoResult?.status?.run {
            if (isNone) {
                startPolling(LIVE_EXTRA_NONE)
            } else {
                stopPolling(LIVE_EXTRA_NONE)
            }
        }
    }

    /**
     * 각 매니저에서 구현하기
     *
     * 라이브 방문시간 체크 폴링의 상태에 따라 폴링을 활성화/비활성화 해야 한다.
     */
    protected open fun checkDurationTimePolling() {
        // Nothing happens when viewerRequestInfo is null. Both live and replay keep
        // LIVE_DURATION_TIME running, and any other request stops it.
        viewerRequestInfo?.also { requestInfo ->
            if (requestInfo.isLive() || requestInfo.isReplay()) {
                // Without a result the task is left as it was, neither started nor stopped.
                if (isLiveInfoResultNull()) {
                    Logger.logDebug(logTag, "[$logTag]::checkDtPolling ==> liveInfoResult is null")
                    return
                }
                val isLiveBlind = liveInfoResult?.displayType?.isLiveBlind ?: false
                if (isLiveBlind) {
                    Logger.logDebug(logTag, "[$logTag]::checkDtPolling ==> checkDtPolling is blind")
                    stopPolling(LIVE_DURATION_TIME)
                    return
                }
                // A stopped task is rebuilt so it picks up dtPollingIntervalInMillis from the
                // latest result, falling back to 30000L. For example, a stopped task with a result
                // of 10000 is recreated at 10000, while a running task keeps its old interval
                // until it is stopped and checked again.
                if (isStoppedPolling(LIVE_DURATION_TIME)) {
                    schedulePolling(
                        type = LIVE_DURATION_TIME,
                        interval = liveInfoResult?.dtPollingIntervalInMillis
                            ?: 30000L
                    )
                }
                Logger.logDebug(logTag, "[$logTag]" +
                    "::checkDtPolling::${viewerRequestInfo?.getLiveId()}" +
                    " ==> status:${liveInfoResult?.status}" +
                    ":START"
                )
                startPolling(LIVE_DURATION_TIME)
            } else {
                Logger.logDebug(logTag,"[$logTag]" +
                    "::checkDtPolling::${viewerRequestInfo?.getLiveId()}" +
                    " ==> status:${liveInfoResult?.status}" +
                    ":STOP"
                )
                stopPolling(LIVE_DURATION_TIME)
            }
        }
    }

    /** 라이브 상태에 따라 시청보상 기록 폴링을 활성화/비활성화 한다. */
    protected open fun checkRewardCheckPolling() {
        // LIVE_REWARD_CHECK stops when the request is not live or the result is blind; otherwise
        // it follows isStopCheckRewardPolling. A missing status leaves it as it is.
        if (viewerRequestInfo?.isLive().isFalseOrNull()) {
            Logger.logDebug(logTag, "[$logTag]" +
                "::checkRewardCheckPolling::${viewerRequestInfo?.getLiveId()}:: ==> " +
                "is not Live, STOP"
            )
            stopPolling(LIVE_REWARD_CHECK)
            return
        }
        val isLiveBlind = liveInfoResult?.displayType?.isLiveBlind ?: false
        if (isLiveBlind) {
            Logger.logDebug(TAG, "[ShoppingSolreRaPollingManager]::checkRewardCheckPolling ==> checkRewardCheckPolling is blind")
            stopPolling(LIVE_REWARD_CHECK)
        } else {
            liveInfoResult?.status?.run {
                if (isStopCheckRewardPolling) {
                    // The isStoppedPolling tests limit the info log to real transitions: the stop
                    // message appears only when the task was running, and the start message only
                    // when it was stopped. The stop and start calls themselves run every time.
                    if (!isStoppedPolling(LIVE_REWARD_CHECK)) {
                        val isPipMode = isPipMode()
                        ViewerLogger.logInfo(
                            logTag,
                            "${if (isPipMode) "PIP" else "풀뷰어"}: 시청보상 기록 정지" +
                                ", statUniqueId=${statUniqueId}" +
                                ", 로그인여부=${ShoppingSolreRaSdkConfigsManager.isNaverLoggedIn()}" +
                                ", naverId=${ShoppingSolreRaSdkConfigsManager.getUserId()}"
                        )
                    }
                    stopPolling(LIVE_REWARD_CHECK)
                } else {
                    if (isStoppedPolling(LIVE_REWARD_CHECK)) {
                        val isPipMode = isPipMode()
                        ViewerLogger.logInfo(
                            logTag,
                            "${if (isPipMode) "PIP" else "풀뷰어"}: 시청보상 기록 시작" +
                                ", statUniqueId=${statUniqueId}" +
                                ", 로그인여부=${ShoppingSolreRaSdkConfigsManager.isNaverLoggedIn()}" +
                                ", naverId=${ShoppingSolreRaSdkConfigsManager.getUserId()}"
                        )
                    }
                    startPolling(LIVE_REWARD_CHECK)
                }
            }
        }
    }

    /** 폴링 간격 변경 요청 */
    private fun checkAndUpdatePollingInterval(
        type: PollingType,
        pollingIntervalMillis: Long
    ) {
        // getPollingInterval returns 0 for a type missing from the map, so any nonzero request for
        // such a type counts as a change.
        if (pollingIntervalMillis != getPollingInterval(type)) {
            Logger.logDebug(logTag, "$logTag" +
                "::checkAndUpdatePollingInterval::${viewerRequestInfo?.getLiveId()}" +
                " ==> ${type.name}" +
                "::updateInterval::$pollingIntervalMillis"
            )
            // stopPolling writes the stop log before schedulePolling replaces the entry. Nothing
            // here calls start on the replacement, so the type waits for its next startPolling.
            stopPolling(type)
            schedulePolling(type, pollingIntervalMillis)
        }
    }

    /** PIP 모드 여부 */
    private fun isPipMode() = PipManager.isPipMode

    /**
     * Reads the interval the current task reports. getValue throws NoSuchElementException for a
     * missing name, which is logged and turned into 0.
     */
    private fun getPollingInterval(type: PollingType): Long {
        return try {
            pollingMap.getValue(type.name).interval()
        } catch (e: NoSuchElementException) {
            ViewerLogger.logError(logTag, "[$logTag]::getPollingInterval ==> message:${e.message}", e)
            0
        }
    }

    /** 라이브 상태값 초기화 */
    private fun clearLiveInfoResult() {
        liveInfoResult = null
    }

    /** 라이브 정보값이 없는지 여부 */
    protected fun isLiveInfoResultNull() = liveInfoResult == null

    /**
     * PollingType 에 따라 폴링 생성.
     * 실제 작업은 [PollingListener] 에서 이루어지고 있음.
     * */
    private fun schedulePolling(type: PollingType, interval: Long) {
        // type에 해당하는 폴링이 있다면 stop 한번 해주고, 새로운 값으로 다시 등록
        if (pollingMap.containsKey(type.name)) {
            // The old task is stopped before removal so it cannot keep firing once its map entry
            // is gone.
            pollingMap.getValue(type.name).stop()
            pollingMap.remove(type.name)
        }
        when(type) {
            // Callers in this class pass only these four types and LIVE_CHAT. The new task
            // captures type, so it reports the same PollingType it is stored under.
            LIVE_DURATION_TIME, LIVE_EXTRA, LIVE_GROUP_COUNT, LIVE_GROUP_INFO -> {
                pollingMap[type.name] = PollingTask(
                    interval = interval,
                    task = { listener?.onPollingType(type) }
                )
            }
            // LIVE_CHAT also sets initialIntervalMillis to the same interval as the repeat
            // interval.
            LIVE_CHAT -> {
                pollingMap[type.name] = PollingTask(
                    interval = interval,
                    initialIntervalMillis = interval,
                    task = { listener?.onPollingType(type) }
                )
            }

            else -> return
        }
    }

    /**
     * Logs only when the call will change something: a start log when the task is currently
     * stopped, and a stop log when it is running. A missing entry logs nothing.
     */
    private fun logPollingState(type: PollingType, forStart: Boolean) {
        if (forStart) {
            pollingMap[type.name]?.isStopped()?.takeIf { it }?.apply {
                ViewerLogger.logInfo(
                    logTag,
                    "${if (!isPipMode()) "풀뷰어" else "PIP"}: ${type.name} 폴링 시작"
                )
            }
        } else {
            pollingMap[type.name]?.isStopped()?.takeIf { !it }?.apply {
                ViewerLogger.logInfo(
                    logTag,
                    "${if (!isPipMode()) "풀뷰어" else "PIP"}: ${type.name} 폴링 정지"
                )
            }
        }
    }

    override fun onNetworkAvailable(network: Network?) {
        // The work is posted to the main looper with a 3000 ms delay, so it runs on the main
        // thread rather than on the callback's thread.
        Handler(Looper.getMainLooper()).postDelayed({
            ViewerLogger.logInfo(
                logTag,
                "${if (!isPipMode()) "풀뷰어" else "PIP"}: " +
                    "폴링 네트워크끊김, " +
                    "isOffLine:${NetworkStatus.isOffLine()}, " +
                    "onPageSelected:${pageSelected}"
            )

            // Clearing the result makes the following check treat the live as unfetched, so
            // LIVE_INFO starts again for a live.
            liveInfoResult = null
            updatePollingState()
        }, 3000)
    }

    /** 해당 타입의 폴링 시작 */
    protected fun startPolling(type: PollingType){
        logPollingState(type, forStart = true)
        // A type with no map entry is ignored without any error.
        pollingMap[type.name]?.start()
    }

    /** 해당 타입의 폴링 정지 */
    protected fun stopPolling(type: PollingType){
        logPollingState(type, forStart = false)
        pollingMap[type.name]?.stop()
    }

    /**
     * A missing entry is logged and reported as not stopped, so callers treat it like a running
     * task.
     */
    private fun isStoppedPolling(type: PollingType) : Boolean {
        return try {
            pollingMap.getValue(type.name).isStopped()
        } catch (e: NoSuchElementException) {
            ViewerLogger.logError(logTag, "[$logTag]::isStoppedPolling ==> message:${e.message}", e)
            false
        }
    }
}
