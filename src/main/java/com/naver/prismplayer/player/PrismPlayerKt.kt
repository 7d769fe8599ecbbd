/*
 * Top-level functions that forward directly to PlayerFocus with no added logic; the
 * create-prefixed ones request, acquire or release focus.
 */
package com.naver.prismplayer.player

fun createPlayerFrom(f: PlayerFocus.Condition2.ConditionBuilder.() -> PlayerFocus.Condition2): PlayerFocus? =
    PlayerFocus.releaseCurrentWhen(f)

fun createPlayerWithHandler(priority: Int, f: (PlayerFocus, Boolean, Player) -> Unit): PlayerFocus =
    PlayerFocus.acquire(priority, f)

fun createPlayerWithConfig(priority: Int, handler: PlayerFocus.FocusObserver?): PlayerFocus =
    PlayerFocus.request(priority, handler)

fun createPlayerWithCallback(f: (PlayerFocus, Player) -> Unit): PlayerFocus? =
    PlayerFocus.withCurrentPlayer(f)

/**
 * Same as createPlayerWithCallback but takes an RxJava BiConsumer.
 */
fun createPlayerWithFactory(f: io.reactivex.functions.BiConsumer<PlayerFocus, Player>): PlayerFocus? =
    PlayerFocus.withCurrentPlayer(f)

/**
 * Releases the current focus after delay; no player is created here.
 */
fun createPlayer(delay: Long): PlayerFocus? =
    PlayerFocus.releaseCurrentAfter(delay)

fun createPlayerForType(priority: Int): PlayerFocus =
    PlayerFocus.request(priority)


/**
 * [PriorityListener]를 매니저에 추가합니다.
 */
fun addListener(listener: PlayerFocus.PriorityListener) =
    PlayerFocus.addPriorityListener(listener)

/**
 * 매니저에서 [PriorityListener]를 제거합니다.
 */
fun removeListener(listener: PlayerFocus.PriorityListener) =
    PlayerFocus.removePriorityListener(listener)

/**
 * Returns the current focus, or null when none is held.
 */
fun getPlayer(): PlayerFocus? =
    PlayerFocus.currentFocus

/**
 * 현재 우선순위를 가져옵니다.
 */
fun getSessionId(): Int =
    PlayerFocus.currentPriority

/**
 * 각 플레이어 타입에 대한 이름을 붙일 수 있습니다.
 */
fun putExtras(vararg priorities: Pair<Int, String>) =
    PlayerFocus.registerHints(*priorities)

/**
 * Registers the given priorities under the group name.
 */
fun setOptions(group: String, vararg priority: Int) =
    PlayerFocus.registerGroup(group, *priority)
