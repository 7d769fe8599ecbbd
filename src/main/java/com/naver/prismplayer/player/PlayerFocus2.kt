/*
 * Tracks whether a prioritized focus handle currently holds a player inside its focus group, and
 * keeps a companion registry that maps priorities to groups. A focus adds itself to its group when
 * constructed. Assigning player flips isFocus and notifies the single focusObserver and every
 * subscribed observer. Work requested while unfocused is queued and runs on the next gain. swap
 * replaces the bound player and can mute notifications, release removes the focus from its group,
 * and priority events from every group are forwarded to global listeners through one shared
 * bridge.
 */
package com.naver.prismplayer.player

import android.content.Context
import com.naver.prismplayer.hostApplication
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player as PrismPlayer
import com.naver.prismplayer.player.PlayerFocus.Condition2
import com.naver.prismplayer.player.PlayerFocus.Condition2.ConditionBuilder
import com.naver.prismplayer.player.PlayerFocus.FocusObserver
import com.naver.prismplayer.player.PlayerFocus.PriorityListener
import com.naver.prismplayer.utils.Cancelable
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArraySet

private const val TAG = "PlayerFocus"

/**
 * 여러플레이어가 싱글톤 리소스를 어떤식으로 사용할 것인가 결정하기 위한 포커스매니저
 */
class PlayerFocus2(
    private val focusGroup: FocusGroup,
    priority: Int,
    focusObserver: FocusObserver? = null
) : PlayerFocus {

    /**
     * Backs isFocus: true exactly while a non-null player is assigned.
     */
    private var attached = false

    /**
     * Assigning through this setter rebuilds both log prefixes so they show the new priority.
     */
    internal var mutablePriority: Int = priority

        set(value) {
            field = value
            updatePrefixes()
        }

    override val priority: Int
        get() = mutablePriority


    override val group: String = focusGroup.name

    private var suppressEvents = false

    /**
     * Reads the companion counter and advances it, so each focus created in the process gets a
     * distinct, increasing number, starting from 0.
     */
    override val creationHint: Long = nextSequence++

    override fun swap(player: PrismPlayer, silence: Boolean): PrismPlayer? {
        // Returns null without changes when nothing is bound yet or the same player is passed.
        // Otherwise the current player is detached first so observers see the loss before the
        // gain, and silence=true mutes both notifications.
        if (this.player == null || this.player == player) return null
        val oldPlayer = this.player
        suppressEvents = silence
        this.player = null
        focusGroup.player = null
        this.player = player
        focusGroup.player = player
        suppressEvents = false
        return oldPlayer
    }

    val context: Context = hostApplication

    override fun withPlayer(block: (PrismPlayer) -> Unit) {

        // While unfocused, the block waits in pendingJobs and runs once, with the player, on the
        // next focus gain.
        if (isFocus) {
            block(player!!)
        } else {
            pendingJobs.add(block)
        }

    }

    override var focusObserver: FocusObserver? = null
        set(value) {
            field = value
            // Replays the current state to a newly set observer, but only if the group already has
            // a player.
            focusGroup.player?.let { player -> value?.onFocusChanged(this, isFocus, player) }
        }

    private fun notifyFocusChange(
        hasFocus: Boolean,
        player: PrismPlayer
    ) {

        // Jobs are copied and the queue is cleared before any of them runs, so a job that queues
        // more work does not change the list being iterated. This happens before the
        // suppressEvents check, so a silent swap still runs them.
        if (hasFocus && pendingJobs.isNotEmpty()) {
            val jobs = pendingJobs.toTypedArray()
            pendingJobs.clear()
            jobs.forEach { job -> job(player) }
        }
        if (suppressEvents) return
        Logger.d(TAG, "${focusGroup.name}: $simplePrefix focusChange: $hasFocus")
        focusObserver?.onFocusChanged(this, hasFocus, player)
        subscriptions.forEach { subscription ->
            subscription.onFocusChanged(
                this,
                hasFocus,
                player
            )
        }
    }

    private val pendingJobs = LinkedList<(PrismPlayer) -> Unit>()

    private val subscriptions = mutableListOf<FocusObserver>()

    /**
     * Built lazily: an empty value triggers updatePrefixes on the first read.
     */
    internal var prefix = ""
        get() {
            if (field.isEmpty()) updatePrefixes()
            return field
        }

    internal var simplePrefix = ""
        get() {
            if (field.isEmpty()) updatePrefixes()
            return field
        }


    /**
     * Reading simplePrefix here computes both prefixes. The observer is assigned after
     * focusGroup.add so that its setter can replay any player the group already has.
     */
    init {
        Logger.d(TAG, "${focusGroup.name}: $simplePrefix init")
        focusGroup.add(this)
        this.focusObserver = focusObserver
    }

    override fun subscribe(
        skipLast: Boolean,
        observer: FocusObserver
    ): Cancelable {
        subscriptions.add(observer)
        // With skipLast false, the new observer immediately receives the current state if the
        // group has a player.
        if (!skipLast) {
            this.focusGroup.player?.let {

                observer.onFocusChanged(this, isFocus, it)
            }
        }
        return ObserverSubscription(subscriptions, observer)
    }

    override var player: PrismPlayer? = null

        set(value) {
            // On a gain the field is set before notifying, so observers get the new player. On a
            // loss observers are notified first with the player being released, and the field is
            // cleared afterwards. Example: setting null while holding A notifies (false, A) and
            // then stores null.
            if (value == field) return
            attached = value != null
            if (isFocus) {
                field = value
            }
            field?.let {
                notifyFocusChange(isFocus, it)
            }
            if (!isFocus) {
                field = value
            }
        }

    override val isFocus: Boolean get() = attached

    override fun move(priority: Int): PlayerFocus {
        focusGroup.updatePriority(this, priority)
        return this
    }


    override fun release() {
        // Subscribers are dropped whatever the result; the release log is written only when the
        // group's remove call returns true.
        val wasFocus = focusGroup.remove(this)
        subscriptions.clear()
        if (wasFocus) {
            Logger.d(TAG, "${focusGroup.name}: $simplePrefix release")
        }
    }

    companion object FocusManager {

        private var nextSequence = 0L

        /**
         * Catch-all group named "*", used for any priority that no registered group claims.
         */
        val defaultFocusGroup: FocusGroup = PlayerFocusGroup("*", 2147482647)

        private val focusGroups = mutableListOf<FocusGroup>()

        /**
         * One listener attached to every group, forwarding priority add, change and remove events
         * to all global observers.
         */
        private val globalObserverBridge = object : PriorityListener {
            override fun onPriorityAdded(priority: Int) {
                globalFocusObservers.forEach { observer -> observer.onPriorityAdded(priority) }
            }

            override fun onPriorityChanged(oldPriority: Int, newPriority: Int) {
                globalFocusObservers.forEach { observer ->
                    observer.onPriorityChanged(
                        oldPriority,
                        newPriority
                    )
                }
            }

            override fun onPriorityRemoved(priority: Int) {
                globalFocusObservers.forEach { observer -> observer.onPriorityRemoved(priority) }
            }
        }
        /**
         * The copy-on-write set lets observers be added or removed while events are being
         * forwarded, and it ignores duplicate registrations.
         */
        private val globalFocusObservers = CopyOnWriteArraySet<PriorityListener>()

        /**
         * Starts one above the default group's value. registerGroup takes the value and then
         * increments it, so groups get successive values in registration order.
         */
        private var nextMinPriority = 2147482647 + 1

        fun getGroupForPriority(priority: Int): FocusGroup {
            // Registered groups are searched in registration order. For example, after
            // registerGroup("a", 10, 20), priority 20 maps to "a" while 30 falls back to the
            // default group.
            return focusGroups.firstOrNull {
                it.prioritySet.contains(priority)
            } ?: defaultFocusGroup
        }
        init {
            defaultFocusGroup.observer = globalObserverBridge
        }

        /**
         * Only the groups are cleared; nextMinPriority and nextSequence keep counting from where
         * they were.
         */
        fun reset() {
            defaultFocusGroup.clear()
            focusGroups.clear()
        }

        fun registerGroup(groupName: String, vararg priorities: Int) {
            focusGroups.add(PlayerFocusGroup(
                groupName, nextMinPriority++, *priorities
            ).also {
                it.observer = globalObserverBridge
            })
        }



        /**
         * Returns null when there is no current focus. Otherwise it requests a new focus at the
         * priority of the current focus's group and applies releaseWhen with block.
         */
        fun modifyCurrentFocus(block: (ConditionBuilder) -> Condition2): PlayerFocus? {
            return currentFocus
                ?.let { current ->
                    val currentGroup = current.group
                    PlayerFocus.request(
                        PlayerFocus.groupPriority(currentGroup)
                    ).apply {
                        releaseWhen(block); }
                }
        }

        fun getGroupPriority(
            groupName: String = "*"
        ): Int {
            // An unknown name gives Int.MAX_VALUE.
            return findGroup(groupName)?.minPriority ?: Int.MAX_VALUE
        }

        fun getFocusByGroup(groupName: String = "*"): PlayerFocus? {
            return findGroup(groupName)?.currentFocus
        }

        fun findGroup(groupName: String): FocusGroup? {
            // "*" always means the default group; for any other name the first registered group
            // with that name wins.
            return if (groupName == "*") {
                defaultFocusGroup
            } else focusGroups.firstOrNull {
                it.name == groupName
            }
        }

        fun getFocusForPriority(priority: Int): PlayerFocus? {
            return getGroupForPriority(priority).get(priority)
        }


        val currentFocus: PlayerFocus?
            get() {
                // The default group is checked first, then the registered groups in registration
                // order.
                return defaultFocusGroup.currentFocus ?: focusGroups.mapNotNull { it.currentFocus }
                    .firstOrNull()
            }

        val currentPriority: Int
            get() {
                // Int.MAX_VALUE when no group has a focus.
                return currentFocus?.priority ?: Int.MAX_VALUE
            }



        fun createFocusWithListener(
            priority: Int,
            observer: (PlayerFocus, Boolean, PrismPlayer) -> Unit
        ): PlayerFocus {
            // Wraps the lambda in ObserverAdapter; as with createFocus, the group is chosen from
            // the priority.
            return createFocus(priority, ObserverAdapter(observer))
        }

        fun createFocusInGroup(
            priority: Int,
            observer: FocusObserver? = null
        ): PlayerFocus {
            return PlayerFocus2(
                getGroupForPriority(priority),
                priority,
                observer
            )
        }

        fun createFocusInGroupWithListener(
            priority: Int,
            observer: (PlayerFocus, Boolean, PrismPlayer) -> Unit
        ): PlayerFocus {
            return createFocusInGroup(priority, ObserverAdapter(observer))
        }

        fun createFocus(
            priority: Int,
            observer: FocusObserver? = null
        ): PlayerFocus {
            // Takes the same path as createFocusInGroup.
            return createFocusInGroup(priority, observer)
        }

        fun addGlobalObserver(focusObserver: PriorityListener) {
            globalFocusObservers.add(focusObserver)
        }

        fun removeGlobalObserver(focusObserver: PriorityListener) {
            globalFocusObservers.remove(focusObserver)
        }
    }

    private fun updatePrefixes() {
        // padEnd adds spaces only when the text is shorter than 20 characters.
        prefix = "               ${priority.toPriorityString()}(#${creationHint}|".padEnd(20)
        simplePrefix = "${priority.toPriorityString()}(#${creationHint})}"
    }
}
