package com.naver.prismplayer.player

/**
 * A group of player focuses sharing one player: the focus of the highest priority (the lowest
 * value) among [prioritySet] holds it. [minPriority] is the group's own priority.
 */
interface FocusGroup {
    val name: String

    val minPriority: Int

    var player: Player?

    var observer: PlayerFocus.PriorityListener?

    /**
     * While false, the current focus keeps its player and no focus change is applied.
     */
    var focusable: Boolean

    val prioritySet: Set<Int>

    val currentFocus: PlayerFocus?

    fun add(playerFocus: PlayerFocus2)

    /**
     * False when the focus was not in the group.
     */
    fun remove(playerFocus: PlayerFocus2): Boolean

    fun get(priority: Int): PlayerFocus?

    fun updatePriority(playerFocus: PlayerFocus2, priority: Int)

    fun clear()
}
