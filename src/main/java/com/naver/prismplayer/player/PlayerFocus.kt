package com.naver.prismplayer.player

import com.naver.prismplayer.player.PlayerFocus2.FocusManager
import com.naver.prismplayer.utils.Cancelable

interface PlayerFocus {

    companion object MANAGER {
        internal const val TAG = "PlayerFocus"

        /**
         * Int.MAX_VALUE sorts after every real priority, including MIN_PRIORITY.
         */
        const val EMPTY = Int.MAX_VALUE

        // 값이 작을수록 우선순위가 높음
        const val MAX_PRIORITY = Int.MIN_VALUE
        /**
         * Lower value means higher priority, so this is the weakest priority a focus can hold; it
         * sits just below EMPTY (Int.MAX_VALUE), which stays free to mean no priority.
         */
        const val MIN_PRIORITY = 2_147_482_647

        /**
         * 기본 그룹 이름
         */
        const val DEFAULT_GROUP_NAME = "*"

        /** The names [registerHints] gave priorities, for the logs. */
        internal val priorityHints = mutableMapOf<Int, String>()

        @JvmStatic
        val currentFocus: PlayerFocus?
            get() = FocusManager.currentFocus

        @JvmStatic
        val currentPriority: Int
            get() = FocusManager.currentPriority

        @JvmStatic
        fun addPriorityListener(observer: PriorityListener) {
            FocusManager.addGlobalObserver(observer)
        }

        @JvmStatic
        fun registerGroup(groupName: String, vararg priorities: Int) {
            FocusManager.registerGroup(groupName, *priorities)
        }

        fun currentFocusOf(groupName: String = DEFAULT_GROUP_NAME): PlayerFocus? {
            return FocusManager.getFocusByGroup(groupName)
        }

        fun currentPriorityOf(groupName: String = DEFAULT_GROUP_NAME): Int {
            return FocusManager.getFocusByGroup(groupName)?.priority ?: EMPTY
        }

        fun findFocus(priority: Int): PlayerFocus? {
            return FocusManager.getFocusForPriority(priority)
        }

        fun request(priority: Int, observer: FocusObserver? = null): PlayerFocus {
            return FocusManager.createFocusInGroup(priority, observer)
        }

        fun request(priority: Int, observer: (PlayerFocus, Boolean, Player) -> Unit): PlayerFocus {
            return FocusManager.createFocusInGroupWithListener(priority, observer)
        }

        @JvmStatic
        fun releaseCurrentAfter(durationMs: Long): PlayerFocus? {
            // Releases whichever focus is current at call time, after durationMs.
            return releaseCurrentWhen { afterDuration(durationMs) }
        }

        @JvmStatic
        fun releaseCurrentWhen(block: Condition2.ConditionBuilder.() -> Condition2): PlayerFocus? {
            return FocusManager.modifyCurrentFocus(block)
        }

        /**
         * 그룹의 설정 우선 순위. 그룹이 없으면 [MIN_PRIORITY]
         */
        fun groupPriority(groupName: String = DEFAULT_GROUP_NAME): Int {
            // An unregistered group falls back to MIN_PRIORITY, so moving to it puts the focus at
            // the lowest priority.
            return FocusManager.findGroup(groupName)?.minPriority ?: MIN_PRIORITY
        }

        @JvmStatic
        fun removePriorityListener(observer: PriorityListener) {
            FocusManager.removeGlobalObserver(observer)
        }

        @JvmStatic
        fun registerHints(vararg hints: Pair<Int, String>) {
            for (hint in hints) {
                // A later hint for the same priority overwrites the earlier one.
                priorityHints[hint.first] = hint.second
            }
        }

        @JvmStatic
        @JvmOverloads
        fun acquire(priority: Int, observer: FocusObserver? = null): PlayerFocus {
            return FocusManager.createFocus(priority, observer)
        }

        /** [acquire] as the shared focus calls it. */
        fun create(priority: Int): PlayerFocus = acquire(priority)

        @JvmStatic
        fun acquire(priority: Int, observer: (PlayerFocus, Boolean, Player) -> Unit): PlayerFocus {
            return FocusManager.createFocusWithListener(priority, observer)
        }

        /**
         * 현재 포커스가 있으면 그 포커스와 플레이어로 [task]를 실행
         */
        @JvmStatic
        fun withCurrentPlayer(task: (PlayerFocus, Player) -> Unit): PlayerFocus? {
            return currentFocus?.also {
                // Assumes the current focus always has a player attached; a focus with a null
                // player throws here instead of skipping the task.
                task(it, it.player!!)
            }
        }

        @JvmStatic
        fun withCurrentPlayer(task: io.reactivex.functions.BiConsumer<PlayerFocus, Player>): PlayerFocus? {
            return withCurrentPlayer { s, n -> task.accept(s, n) }
        }
    }

    /**
     * PlayerFocus 의 이벤트 옵저버
     */
    interface FocusObserver {

        fun onFocusChanged(playerFocus: PlayerFocus, hasFocus: Boolean, player: Player)
    }

    /**
     * 할당한 요청 우선 순위
     */
    val priority: Int

    /**
     * 소속 그룹 이름
     */
    val group: String

    /**
     * 생성 힌트
     */
    val creationHint: Long

    /**
     * 포커스 소유자가 사용중인 플레이어
     */
    val player: Player?

    /**
     * 현재 포커스를 차지하고 있는가
     */
    val isFocus: Boolean get() = focus

    /** [isFocus] under the name a shared focus ([SharedPlayerFocus]) overrides; each focus overrides one of the two. */
    val focus: Boolean get() = isFocus

    /**
     * 포커스 이벤트 옵저버
     */
    var focusObserver: FocusObserver?
        get() = observer
        set(value) { observer = value }

    /** [focusObserver] under the shared focus's name; each focus overrides one of the two. */
    var observer: FocusObserver?
        get() = focusObserver
        set(value) { focusObserver = value }

    fun move(priority: Int): PlayerFocus

    /**
     * 포커스를 해제하는 시점을 특정 조건이 충족되면 해제하도록 예약.
     */
    fun releaseWhen(condition: Condition2) {
        // The condition is evaluated relative to this focus's priority at the moment of
        // scheduling; a later move does not re-acquire it.
        condition.acquire(priority) {
            release()
        }
    }

    /**
     * [afterMs] 후에 포커스를 해제. 0 이하이면 즉시 해제.
     */
    fun releaseAfter(afterMs: Long) {
        // Zero or negative delays release immediately instead of scheduling a duration condition.
        if (afterMs <= 0L) {
            release()
        } else {
            releaseWhen(AfterDurationCondition(afterMs))
        }
    }

    /**
     * Adapts the lambda to FocusObserver; skipLast is passed through unchanged.
     */
    fun subscribe(skipLast: Boolean = false, observer: (PlayerFocus, Boolean, Player) -> Unit): Cancelable {
        return subscribe(skipLast, ObserverAdapter(observer))
    }

    fun subscribe(skipLast: Boolean = false, observer: FocusObserver): Cancelable

    /**
     * 포커스 요청을 취소
     */
    fun release()

    /**
     * 현재 연결 된 플레이어를 다른 플레이어와 swap 함.
     */
    fun swap(player: Player, silence: Boolean = false): Player?

    /**
     * 그룹의 설정 우선 순위에 따라 이동함
     */
    fun moveToGroupPriority(): PlayerFocus {
        // Uses the configured priority of this focus's own group.
        return move(groupPriority(group))
    }

    /**
     * Moves to the group priority first, then schedules the release on the moved focus, not on
     * this one.
     */
    fun copyReleasingAfter(durationMs: Long): PlayerFocus {
        return moveToGroupPriority().apply {
            releaseAfter(durationMs)
        }
    }

    /**
     * 플레이어를 사용하는 블락을 전달
     */
    fun withPlayer(block: (Player) -> Unit): Unit = whenPlayerReady(block)

    /** [withPlayer] under the shared focus's name; each focus overrides one of the two. */
    fun whenPlayerReady(block: (Player) -> Unit): Unit = withPlayer(block)

    /** [subscribe] with a lambda, as the shared focus names it. */
    fun observeFocusCallback(skipLast: Boolean = false, observer: (PlayerFocus, Boolean, Player) -> Unit): Cancelable =
        subscribe(skipLast, observer)

    /** [releaseWhen], [releaseAfter] and the builder's [releaseWhen] under the shared focus's name. */
    fun waitFor(condition: Condition2) = releaseWhen(condition)

    fun waitFor(afterMs: Long) = releaseAfter(afterMs)

    fun waitFor(block: Condition2.ConditionBuilder.() -> Condition2) = releaseWhen(block)

    /** [moveToGroupPriority] and [copyReleasingAfter] under the shared focus's names. */
    fun copy(): PlayerFocus = moveToGroupPriority()

    fun delay(durationMs: Long): PlayerFocus = copyReleasingAfter(durationMs)

    fun releaseWhen(block: Condition2.ConditionBuilder.() -> Condition2) {
        // ConditionBuilder is the companion object, so the block runs with the builder functions
        // such as afterDuration and anyOf in scope.
        releaseWhen(block(Condition2.ConditionBuilder))
    }

    /**
     * 우선순위 변화를 관찰하는 리스너
     */
    interface PriorityListener {

        /**
         * All callbacks default to no-ops, so a listener overrides only what it needs.
         */
        fun onPriorityChanged(priority: Int, previousPriority: Int) {
            // do nothing
        }

        fun onPriorityAdded(priority: Int) {
            // do nothing
        }

        fun onPriorityRemoved(priority: Int) {
            // do nothing
        }
    }

    interface Condition2 {

        /**
         * 조건 반환 빌더
         */
        companion object ConditionBuilder {

            fun anyPriority(): Condition2 {
                // A null priority makes the condition match any priority.
                return PriorityCondition(null)
            }

            fun priority(priority: Int): Condition2 {
                return PriorityCondition(priority)
            }

            fun afterDuration(durationMs: Long): Condition2 {
                return AfterDurationCondition(durationMs)
            }

            @JvmOverloads
            fun lowerPriority(priority: Int? = null): Condition2 {
                return LowerPriorityCondition(priority)
            }

            @JvmOverloads
            fun higherPriority(priority: Int? = null): Condition2 {
                return HigherPriorityCondition(priority)
            }

            fun allOf(vararg conditions: Condition2): Condition2 {
                return AllOfCondition(listOf(*conditions))
            }

            fun anyOf(vararg conditions: Condition2): Condition2 {
                return OrCondition(listOf(*conditions))
            }
        }

        fun acquire(callerPriority: Int, onDone: () -> Unit)

        fun cancel()

        fun and(condition: Condition2): Condition2 {
            // Wraps both conditions in a new combined condition; this condition itself is not
            // changed.
            return AllOfCondition(listOf(this, condition))
        }

        fun or(condition: Condition2): Condition2 {
            return OrCondition(listOf(this, condition))
        }
    }
}
