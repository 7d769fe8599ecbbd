package com.naver.prismplayer.player

/**
 * Each of these entry points forwards directly to PlayerFocus.MANAGER and adds no behaviour of its
 * own.
 */
fun createPlayerFrom(f: PlayerFocus.Condition2.ConditionBuilder.() -> PlayerFocus.Condition2): PlayerFocus? =
    PlayerFocus.MANAGER.acquireWhen(f)

fun createPlayerWithHandler(priority: Int, f: (PlayerFocus, Boolean, Player) -> Unit): PlayerFocus =
    PlayerFocus.MANAGER.acquireFocusWithObserver(priority, f)

fun createPlayerWithConfig(priority: Int, handler: PlayerFocus.FocusObserver?): PlayerFocus =
    PlayerFocus.MANAGER.requestFocus(priority, handler)

fun createPlayerWithCallback(f: (PlayerFocus, Player) -> Unit): PlayerFocus? =
    PlayerFocus.MANAGER.withFocus(f)

fun createPlayerWithFactory(f: u4.b_2<PlayerFocus, Player>): PlayerFocus? =
    PlayerFocus.MANAGER.withFocusTask(f)

fun createPlayer(delay: Long): PlayerFocus? =
    PlayerFocus.MANAGER.acquireAfterDelay(delay)

/**
 * Requests focus at the given priority without any observer.
 */
fun createPlayerForType(priority: Int): PlayerFocus =
    PlayerFocus.MANAGER.requestFocus(priority)


/**
 * [PriorityListener]를 매니저에 추가합니다.
 */
fun addListener(listener: PlayerFocus.PriorityListener) =
    PlayerFocus.MANAGER.addObserver(listener)

/**
 * 매니저에서 [PriorityListener]를 제거합니다.
 */
fun removeListener(listener: PlayerFocus.PriorityListener) =
    PlayerFocus.MANAGER.removeObserver(listener)

/**
 * Returns null when no focus is currently held.
 */
fun getPlayer(): PlayerFocus? =
    PlayerFocus.MANAGER.getCurrentFocus()

/**
 * 현재 우선순위를 가져옵니다.
 */
fun getSessionId(): Int =
    PlayerFocus.MANAGER.getCurrentPriority()

/**
 * 각 플레이어 타입에 대한 이름을 붙일 수 있습니다.
 */
fun putExtras(vararg priorities: Pair<Int, String>) =
    PlayerFocus.MANAGER.setPriorityNames(*priorities)

/**
 * Assigns the given priorities to the named group.
 */
fun setOptions(group: String, vararg priority: Int) =
    PlayerFocus.MANAGER.setGroupPriorities(group, *priority)
