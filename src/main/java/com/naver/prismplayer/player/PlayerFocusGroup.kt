/*
 * Keeps one group's focus requests in a set sorted by priority and lets only the head of that set
 * hold the group's single shared player. add, remove and updatePriority each change the set and
 * then call updateFocus. updateFocus detaches every other focus, creates the player when the first
 * focus arrives or releases it when none is left, and reports the head's priority to the observer.
 * The head's priority is also pushed to the player as the PLAYER_PRIORITY property.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.createPlayer
import com.naver.prismplayer.logger.Logger
import java.util.Comparator
import java.util.TreeSet

internal class PlayerFocusGroup(override val name: String,
                                override val minPriority: Int,
                                vararg priorities: Int) : FocusGroup {
    override var player: Player? = null

    override var observer: PlayerFocus.PriorityListener? = null

    override var focusable: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                // No previous focus is passed, so updateFocus attaches the player to the head.
                updateFocus(null, currentFocus?.priority)
            }
        }

    /**
     * Holds the given priorities plus minPriority, with duplicates collapsed, so priorities (1, 2)
     * with minPriority 2 give {1, 2}.
     */
    override val prioritySet: Set<Int> = priorities.toMutableSet()
        .apply {
            add(minPriority)
        }

    override val currentFocus: PlayerFocus?
        get() = focuses.firstOrNull()

    /**
     * Ordered by PriorityComparator, so a lower priority number sorts first; two entries that
     * compare as equal count as one, and the second add is silently dropped.
     */
    private val focuses = TreeSet<PlayerFocus2>(PriorityComparator)

    private fun describe(simple: Boolean): String = StringBuilder()
        .apply {
            if (name.isNotBlank())
                append(name).append(": ")

            if (!simple) {
                append("ls -al")
                focuses.forEach {
                    append('\n').append(it.prefix).append("focus: ").append(if (it.isFocus) "O" else "X")
                }
            } else {
                focuses.forEachIndexed { index, focus ->
                    if (index > 0) append(", ")

                    if (focus.isFocus) {
                        append("focus=`").append(focus.simplePrefix).append("`")
                    } else {
                        append(focus.simplePrefix)
                    }
                }
            }
        }
        .toString()

    /**
     * notifyBlock gets false when the head did not change, and true once the new head holds the
     * player; if the set is empty, Int.MAX_VALUE is reported as the priority.
     */
    private fun updateFocus(lastFocus: PlayerFocus?,
                            lastPriority: Int?,
                            notifyBlock: ((Boolean) -> Unit)? = null) {
        // Only the first (highest-priority) focus keeps the player; the others are detached.
        var curFocus: PlayerFocus2? = null
        focuses.toList().forEach {
            if (curFocus == null) {
                curFocus = it
            } else {
                it.player = null
            }
        }

        // When the group is not focusable, the extra focuses are still detached, but no player is
        // attached, created or released and nothing is reported.
        if (!focusable) return

        if (lastFocus == curFocus) {
            notifyBlock?.invoke(false)
            return
        }

        if (curFocus != null) {
            if (player == null) {
                Logger.e("PlayerFocus", "$name: create PrismPlayer")
                player = createPlayer()
            }

            curFocus?.player = player
        } else {
            Logger.e("PlayerFocus", "$name: release PrismPlayer")
            player?.release()
            player = null
        }

        val priority = currentFocus?.priority ?: Int.MAX_VALUE
        notifyBlock?.invoke(true)
        player?.setProperty("PLAYER_PRIORITY", priority)
        observer?.onPriorityChanged(priority, lastPriority ?: Int.MAX_VALUE)
    }

    override fun add(playerFocus: PlayerFocus2) {
        val lastFocus = currentFocus

        focuses.add(playerFocus)

        updateFocus(lastFocus, lastFocus?.priority) {
            observer?.onPriorityAdded(playerFocus.priority)
        }

        if (Logger.isEnabled()) {
            Logger.log("PlayerFocus", describe(true))
        }
    }

    override fun remove(playerFocus: PlayerFocus2): Boolean {
        // Membership uses the comparator, so a different object with the same priority and
        // creation hint also matches.
        if (!focuses.contains(playerFocus)) return false

        val lastFocus = currentFocus
        val removeCurrentFocus = playerFocus.isFocus

        focuses.remove(playerFocus)
        // updateFocus only walks the remaining set, so the removed focus has to drop the player
        // here.
        if (removeCurrentFocus) {
            playerFocus.player = null
        }

        updateFocus(lastFocus, lastFocus?.priority) {
            observer?.onPriorityRemoved(playerFocus.priority)
        }

        if (Logger.isEnabled()) {
            Logger.log("PlayerFocus", describe(true))
        }
        return true
    }

    /**
     * Scans in sort order, so among equal priorities the entry with the higher creation hint is
     * returned.
     */
    override fun get(priority: Int): PlayerFocus? = focuses.firstOrNull { it.priority == priority }

    override fun updatePriority(playerFocus: PlayerFocus2, priority: Int) {
        require(PlayerFocus2.getGroupForPriority(priority) == this) { "`priority: $priority` should be in $prioritySet!" }
        val oldPriority = playerFocus.priority

        if (oldPriority == priority) return

        val removeCurrentFocus = playerFocus.isFocus
        val lastFocus = currentFocus
        val lastPriority = lastFocus?.priority
        // Removed and re-added around the change because a TreeSet places an element only on
        // insert; changing the priority in place would leave the set misordered.
        focuses.remove(playerFocus)
        playerFocus.mutablePriority = priority
        focuses.add(playerFocus)

        updateFocus(lastFocus, lastPriority) {
            observer?.onPriorityAdded(priority)
            observer?.onPriorityRemoved(oldPriority)
            // If the moved focus stays at the head, updateFocus returns early, so the change is
            // reported here; moving the head from 2 to 1 emits onPriorityChanged(1, 2).
            if (!it && removeCurrentFocus) {
                observer?.onPriorityChanged(priority, oldPriority)
            }
        }
    }

    /**
     * Detaches every focus and releases the player without notifying the observer.
     */
    override fun clear() {
        focuses.toList().forEach { it.player = null }
        player?.release()
        player = null
        focuses.clear()
    }

    private object PriorityComparator : Comparator<PlayerFocus2> {
        /**
         * Example: priorities 1 and 3 give -2, so 1 sorts first; for equal priorities with hints 5
         * and 9, the result is 4, so the hint-9 entry sorts first.
         */
        override fun compare(lhs: PlayerFocus2, rhs: PlayerFocus2): Int {
            val diff = lhs.priority - rhs.priority
            return if (diff == 0) {
                // 높은 CreationHint 가 우선순위
                (rhs.creationHint - lhs.creationHint).toInt()
            } else diff
        }
    }
}
