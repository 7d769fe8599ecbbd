package com.naver.prismplayer.ui

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.hostApplication
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.ui.component.viewgroup.BindStateAware
import com.naver.prismplayer.ui.listener.GestureHandler.GestureListener
import com.naver.prismplayer.ui.listener.PlayerEventListener
import com.naver.prismplayer.utils.CancelableGroup
import com.naver.prismplayer.utils.forEach

/**
 * The player's view: the video and the UI components laid over it. Given a [player], it binds
 * every [UiComponent] inside it, and inside the layouts registered with it ([registerLayout]), to
 * its [uiContext]; components that listen for the UI's or the player's events are added as such
 * listeners, and those that listen for gestures get the taps on the view.
 */
open class PrismPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        hostApplication = context.applicationContext as Application
    }

    val uiContext = UiContext()

    /**
     * A new player unbinds the components from the last one (their subscriptions end) and binds
     * them to this one; null leaves them unbound.
     */
    var player: Player?
        get() = uiContext.player
        set(value) {
            if (value === uiContext.player) return
            bindings.keys.toList().forEach { unbindComponents(it) }
            uiContext.player = value
            // The layouts first, so the components of one inside this view go with it when it is unregistered.
            if (canBind) {
                (layouts + this).forEach { bindComponents(it) }
            }
        }

    /**
     * Components are bound while the context can bind and has a player that can still play.
     */
    private val canBind: Boolean
        get() = uiContext.isBindable() && uiContext.player?.isAvailable == true

    private val layouts = mutableListOf<View>()

    private class Binding(val components: List<UiComponent>, val subscriptions: CancelableGroup, val listeners: List<PlayerEventListener> = emptyList())

    private val bindings = LinkedHashMap<View, Binding>()

    /**
     * A layout outside this view (or added to it later) whose components follow its player too,
     * until [unregisterLayout].
     */
    fun registerLayout(layout: View) {
        if (layout in layouts) return
        layouts += layout
        if (canBind) bindComponents(layout)
    }

    fun unregisterLayout(layout: View) {
        layouts -= layout
        unbindComponents(layout)
    }

    /** [registerLayout] and [unregisterLayout] under the multiview container's names. */
    fun registerView(layout: View) = registerLayout(layout)

    fun unregisterView(layout: View) = unregisterLayout(layout)

    private fun bindComponents(root: View) {
        val bound = bindings.values.flatMap { it.components }.toSet()
        val components = mutableListOf<UiComponent>()
        root.forEach { if (it is UiComponent && it !in bound) components += it }
        val subscriptions = uiContext.subscriptionsOf {
            components.forEach { component ->
                component.bind(uiContext)
                (component as? PlayerEventListener)?.let { uiContext.eventListeners.add(it) }
                (component as? PlayerEventListener2)?.let { uiContext.player?.addEventListener(it) }
            }
        }
        // views that only listen for the UI's events (a multiview label) join its listeners too
        val listeners = mutableListOf<PlayerEventListener>()
        root.forEach { if (it is PlayerEventListener && it !is UiComponent && bindings.values.none { b -> it in b.listeners }) listeners += it }
        listeners.forEach { uiContext.eventListeners.add(it) }
        bindings[root] = Binding(components, subscriptions, listeners)
        (root as? BindStateAware)?.bindStateChangeListener?.onBindStateChanged(true)
    }

    private fun unbindComponents(root: View) {
        val binding = bindings.remove(root) ?: return
        binding.listeners.forEach { uiContext.eventListeners.remove(it) }
        binding.components.forEach { component ->
            (component as? PlayerEventListener2)?.let { uiContext.player?.removeEventListener(it) }
            (component as? PlayerEventListener)?.let { uiContext.eventListeners.remove(it) }
            component.unbind(uiContext)
        }
        binding.subscriptions.cancelAllAndClear()
        (root as? BindStateAware)?.bindStateChangeListener?.onBindStateChanged(false)
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapConfirmed(e: MotionEvent) = gestureListeners().any { it.onSingleTapConfirmed(e) }

        override fun onDoubleTap(e: MotionEvent) = gestureListeners().any { it.onDoubleTap(e) }
    })

    private fun gestureListeners() = bindings.values.flatMap { it.components }.filterIsInstance<GestureListener>()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        uiContext.playerHeight().value = h
    }

    override fun onTouchEvent(event: MotionEvent): Boolean =
        (gestureListeners().isNotEmpty() && gestureDetector.onTouchEvent(event)) || super.onTouchEvent(event)
}
