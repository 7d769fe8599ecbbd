/*
 * Lets several focuses with the same priority act as one group around a single primary
 * PlayerFocus, held in a companion map keyed by priority. Each SharedPlayerFocus joins its group's
 * list when built, passes most calls straight to the primary, and re-broadcasts the primary's
 * focus changes to its own observer and subscribers. Releasing a member takes it out of its group,
 * and only the last member's release frees the primary and drops the map entry. For example,
 * createFocus(10) called twice builds one PlayerFocus.create(10), and both results report its
 * focus state.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.Cancelable

/**
 * priority 값이 같은 경우 primary, shared focus 가 그룹이 된다.
 */
class SharedPlayerFocus private constructor(
    private val playerFocus: PlayerFocus, // primary PlayerFocus
    private val sharedContext: SharedFocusGroup,
    observer: PlayerFocus.FocusObserver? = null
) : PlayerFocus {

    companion object {
        private const val TAG = "SharedPlayerFocus"
        /**
         * Holds one live group per priority; an entry stays until the group's last member is
         * released.
         */
        private val sharedContextMap = mutableMapOf<Int, SharedFocusGroup>()

        fun createFocus(priority: Int, observer: PlayerFocus.FocusObserver? = null): PlayerFocus {
            // A missing entry makes a new group with a fresh primary and stores it; an existing
            // one is reused, so the observer argument never creates a second primary.
            val sharedFocusGroup = sharedContextMap[priority] ?: SharedFocusGroup(
                PlayerFocus.create(priority)
            ).apply {
                sharedContextMap[priority] = this
            }
            return SharedPlayerFocus(sharedFocusGroup.primaryFocus, sharedFocusGroup, observer)
        }

        fun createFocusCallback(
            priority: Int,
            observer: (
                PlayerFocus, Boolean, PrismPlayer
            ) -> Unit
        ): PlayerFocus {
            return createFocus(priority, ObserverAdapter(observer))
        }
    }

    override val creationHint: Long
        get() = playerFocus.creationHint

    override var observer: PlayerFocus.FocusObserver? = null
        set(value) {
            field = value
            // Setting an observer replays the current focus state to it at once, but only when the
            // group already has a player; otherwise nothing is sent.
            val player = PlayerFocus2.findGroup(group)?.player ?: return
            value?.onFocusChanged(this, focus, player)
        }
    private val subscriptions = mutableListOf<PlayerFocus.FocusObserver>()

    /**
     * Runs after observer and subscriptions are set up but before the primary-focus subscription
     * below, so the observer given here learns the current state through its setter.
     */
    init {
        Logger.d(
            tag = TAG,
            message = "$group: $priority init"
        )
        // sharedContext 로 등록
        sharedContext.addFocus(this)
        this.observer = observer
    }

    // primary focus observable
    private var subscription: Cancelable? = playerFocus.observeFocusCallback(true) { _, hasFocus, player ->
        notifyFocusChanged(hasFocus, player)
    }

    override val priority: Int
        get() = playerFocus.priority

    override val group: String
        get() = playerFocus.group

    override val focus: Boolean
        get() = playerFocus.focus

    override val player: PrismPlayer?
        get() = playerFocus.player

    override fun whenPlayerReady(block: (PrismPlayer) -> Unit) {
        playerFocus.whenPlayerReady(block)
    }

    /**
     * move, delay and copy return the primary's own results, not SharedPlayerFocus wrappers, so
     * those results are outside the group.
     */
    override fun move(priority: Int): PlayerFocus {
        return playerFocus.move(priority)
    }

    override fun delay(durationMs: Long): PlayerFocus {
        return playerFocus.delay(durationMs)
    }

    override fun copy(): PlayerFocus {
        return playerFocus.copy()
    }

    override fun swap(player: PrismPlayer, silence: Boolean): PrismPlayer? {
        return playerFocus.swap(player, silence)
    }

    override fun waitFor(condition: PlayerFocus.Condition2) {
        playerFocus.waitFor(condition)
    }

    override fun waitFor(afterMs: Long) {
        playerFocus.waitFor(afterMs)
    }

    override fun waitFor(block: PlayerFocus.Condition2.ConditionBuilder.() -> PlayerFocus.Condition2) {
        playerFocus.waitFor(block)
    }

    /**
     * Focus 가 갖는 플레이어의 상태 변화를 관찰합니다.
     * primary focus 의 변경은 등록된 observer 로 forwarding 됩니다.
     */
    override fun subscribe(skipLast: Boolean, observer: PlayerFocus.FocusObserver): Cancelable {
        subscriptions.add(observer)
        // With skipLast false the new observer gets the current state right away, if the group has
        // a player.
        if (!skipLast) {
            PlayerFocus2.findGroup(group)?.player?.let { player ->
                observer.onFocusChanged(this, focus, player)
            }
        }
        return ObserverSubscription(subscriptions, observer)
    }

    override fun observeFocusCallback(
        skipLast: Boolean,
        observer: (PlayerFocus, Boolean, PrismPlayer) -> Unit
    ): Cancelable {
        return subscribe(skipLast, ObserverAdapter(observer))
    }

    override fun release() {
        // subscription doubles as the released flag: it is nulled first, so a second release does
        // nothing.
        subscription?.let { subscription ->
            this.subscription = null
            Logger.d(
                tag = TAG,
                message = "$group: $priority release"
            )
            // Read before removeFocus, because removing the last member releases the primary and
            // may change focus.
            val wasFocus = focus
            sharedContext.removeFocus(
                this,
                {
                    // Only runs when other members remain; a last member that had focus gets no
                    // false event from this lambda.
                    if (wasFocus) {
                        notifyFocusChanged(false, null)
                    }
                }
            )
            this.observer = null
            subscriptions.clear()
            subscription.cancel()
        }
    }

    private fun notifyFocusChanged(hasFocus: Boolean, player: PrismPlayer?) {
        // A null player falls back to the group's player; if neither exists the event is dropped.
        val specifiedPlayer = player ?: PlayerFocus2.findGroup(group)?.player ?: return
        observer?.onFocusChanged(this, hasFocus, specifiedPlayer)
        subscriptions.forEach { sub ->
            sub.onFocusChanged(this, hasFocus, specifiedPlayer)
        }
    }

    private class SharedFocusGroup(
        val primaryFocus: PlayerFocus
    ) {

        val sharedFocuses = mutableListOf<PlayerFocus>()
        private var released = false

        fun addFocus(sharedFocus: PlayerFocus) {
            sharedFocuses.add(sharedFocus)
        }

        fun removeFocus(
            sharedFocus: PlayerFocus,
            onRemoved: (() -> Unit)? = null,
            onReleased: (() -> Unit)? = null
        ) {
            // Removing a focus that is not in the list, such as one removed before, does nothing.
            if (sharedFocuses.remove(sharedFocus)) {
                if (sharedFocuses.isEmpty()) {
                    release()
                    onReleased?.invoke()
                } else {
                    onRemoved?.invoke()
                }
            }
        }

        fun release() {
            // Guards against releasing the primary twice.
            if (released) return
            // Read before the primary is released and used as the map key; after removal, the next
            // createFocus for this priority builds a new group.
            val priority = primaryFocus.priority
            released = true
            // primary focus release
            primaryFocus.release()
            // update states
            sharedFocuses.clear()
            // remove group map
            sharedContextMap.remove(priority)
        }

    }

}
