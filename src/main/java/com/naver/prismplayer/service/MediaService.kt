/*
 * Keeps players playing in a foreground service, one entry per session id, in a companion map
 * shared by every instance. A caller starts the service with an id, and onStartCommand makes or
 * reuses that id's session, refreshes the media session and notification through update, then
 * reports to any callback waiting for that id. Notification buttons and the system's media
 * controls go to the most recently added session's player. When the last session ends, the service
 * leaves the foreground and stops itself.
 */
package com.naver.prismplayer.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.service.mediasession.fastForward
import com.naver.prismplayer.service.mediasession.putStringIfAllowed
import com.naver.prismplayer.service.mediasession.rewind

/**
 * The player's playback service: a session (by its id) takes the player's focus and keeps it playing
 * in the foreground, with a media session and a notification whose buttons (play/pause, close) drive it.
 */
open class MediaService : Service() {

    companion object : ForegroundTarget {
        private const val EXTRA_SESSION_ID = "MSG_EXTRA_SESSION_ID"
        /** How far the media session's rewind and fast forward seek (a guess: no file gives it). */
        private const val SEEK_STEP_MS = 10_000L
        /**
         * Insertion-ordered, so lastOrNull() is always the most recently added session that has
         * not been removed yet.
         */
        private val sessions = linkedMapOf<Int, ActionItem>()
        /**
         * Callbacks that wait for onStartCommand to report on their session id. Each one is
         * removed as it is called, so it runs at most once.
         */
        private val callbacks = mutableMapOf<Int, ForegroundCallback>()

        fun hasSession(sessionId: Int): Boolean = sessionId in sessions

        fun isSessionActive(sessionId: Int): Boolean = sessions[sessionId]?.isActive == true

        fun hasAny(predicate: (ActionItem) -> Boolean): Boolean = sessions.values.any(predicate)

        /** Starts the service (or an app's own subclass of it, as its manifest names it) for a session id. */
        fun start(context: Context, sessionId: Int, service: Class<out MediaService> = MediaService::class.java) {
            // Carries only the id. Any other extras reach createSession as null unless the caller
            // goes through startForeground.
            ContextCompat.startForegroundService(context, Intent(context, service).putExtra(EXTRA_SESSION_ID, sessionId))
        }

        /** A message to the service (e.g. a volume change): its media session and notification are brought up to date. */
        fun sendMessage(service: MediaService, what: Int) {
            // The refresh uses the most recently added session, whatever the value of what.
            sessions.values.lastOrNull()?.let { service.update(it) }
        }

        fun bindSession(context: Context, sessionId: Int, extra: Bundle?, callback: (Int, Exception?) -> Unit): Runnable =
            startForegroundWithError(context, sessionId, extra, callback)

        override fun startForeground(context: Context, sessionId: Int, extra: Bundle, callback: ForegroundCallback): Runnable {
            // Stored before the start request, so the onStartCommand that the request triggers can
            // find the callback.
            callbacks[sessionId] = callback
            try {
                ContextCompat.startForegroundService(context, Intent(context, MediaService::class.java).putExtras(extra).putExtra(EXTRA_SESSION_ID, sessionId))
            } catch (e: Exception) {
                // If the start request throws, the callback is told at once and onStartCommand
                // will not call it again.
                callbacks.remove(sessionId)?.onResult(sessionId, e)
            }
            // Running this drops a callback that is still pending, so a later onStartCommand
            // reports to no one.
            return Runnable { callbacks.remove(sessionId) }
        }

        override fun startForegroundWithErrorHandler(context: Context, sessionId: Int, extra: Bundle, callback: (Int, Exception?) -> Unit): Runnable =
            startForeground(context, sessionId, extra, ForegroundCallback { id, error -> callback(id, error) })
    }

    /** A session the service keeps: made active by [initialize], ended by [keepAlive] or [finish]. */
    abstract class ActionItem(val service: MediaService, val sessionId: Int) {
        /**
         * Only finish() clears this, and a finished item never becomes active again.
         */
        var isActive = true
            private set
        var isEnabled = true
        val enabled: Boolean get() = isEnabled

        open fun initialize(): Boolean = true

        /**
         * The default ignores the timeout and ends the session right away.
         */
        open fun keepAlive(keepAliveTimeoutMs: Long, extra: Bundle?) = finish()

        /** Makes a service's session for an id, or null for an id it does not know. */
        fun interface Factory {
            fun create(service: MediaService, sessionId: Int, extra: Bundle?): ActionItem?
        }

        fun finish() {
            // Cleared before removal, so isSessionActive is false even if removal stops the
            // service.
            isActive = false
            service.remove(this)
        }

        /** A notification button (or, code 10, the notification's tap). */
        class ActionType(val code: Int, val title: String, val icon: Int = 0, val hidden: Boolean = false) {
            /**
             * 999 is the default that actionReceiver reads when an intent has no action extra.
             */
            val hasCode: Boolean get() = code != 999
        }
    }

    interface ForegroundTarget {
        fun startForeground(context: Context, sessionId: Int, extra: Bundle, callback: ForegroundCallback): Runnable
        fun startForegroundWithErrorHandler(context: Context, sessionId: Int, extra: Bundle, callback: (Int, Exception?) -> Unit): Runnable
    }

    fun interface ForegroundCallback {
        fun onResult(sessionId: Int, error: Exception?)
    }

    /** The media session's metadata keys the service leaves out (a subclass's). */
    open val metadataBlackList: Collection<String> get() = emptySet()

    /**
     * Codes 0, 1 and 2 are the values that actionReceiver's when dispatches on.
     */
    private val close = ActionItem.ActionType(0, "Close", android.R.drawable.ic_menu_close_clear_cancel)
    private val play = ActionItem.ActionType(1, "Play", android.R.drawable.ic_media_play)
    private val pause = ActionItem.ActionType(2, "Pause", android.R.drawable.ic_media_pause)
    private val mediaSession by lazy { MediaSessionCompat(this, "MediaService") }
    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only a Session has a player, so a plain ActionItem at the end of the map ignores the
            // action.
            val session = sessions.values.lastOrNull() as? Session ?: return
            when (intent.getIntExtra("__ACTION_TYPE__", 999)) {
                // Close ends the session with no timeout, as onDestroy does.
                0 -> session.keepAlive(0, null)
                1 -> session.currentPlayer?.play()
                2 -> session.currentPlayer?.pause()
            }
        }
    }

    /** A session that takes the player's focus and keeps it playing in the service. */
    open class Session(service: MediaService, sessionId: Int) : PlayerFocusSession(service, sessionId, 0) {
        val currentPlayer: Player? get() = player

        /**
         * Refreshes the notification when focus moves, so it reflects the player the session now
         * holds.
         */
        override fun onFocusChanged(hasFocus: Boolean, player: Player) = service.update(this)

        override fun onStateChanged(state: Player.State) = service.update(this)
    }

    /** The session for an id (a subclass makes its own kinds). */
    open fun createSession(sessionId: Int, extra: Bundle?): ActionItem = Session(this, sessionId)

    /** The media session's transport controls (the system's media controls): play, pause, rewind, fast forward. */
    internal val sessionCallback = object : MediaSessionCompat.Callback() {
        // Sent through the receiver, so the system's play and pause follow the same path as the
        // notification buttons.
        override fun onPlay() = actionReceiver.onReceive(this@MediaService, Intent().putExtra("__ACTION_TYPE__", 1))
        override fun onPause() = actionReceiver.onReceive(this@MediaService, Intent().putExtra("__ACTION_TYPE__", 2))
        // Seeks the last session's player back by SEEK_STEP_MS. It does nothing when that session
        // is not a Session or has no player.
        override fun onRewind() { (sessions.values.lastOrNull() as? Session)?.currentPlayer?.rewind(SEEK_STEP_MS) }
        override fun onFastForward() { (sessions.values.lastOrNull() as? Session)?.currentPlayer?.fastForward(SEEK_STEP_MS) }
    }

    override fun onCreate() {
        super.onCreate()
        // Not exported, so only broadcasts from within the app reach the buttons.
        ContextCompat.registerReceiver(this, actionReceiver, IntentFilter().apply {
            listOf(close, play, pause).forEach { addAction(it.intentAction) }
        }, ContextCompat.RECEIVER_NOT_EXPORTED)
        mediaSession.setCallback(sessionCallback)
        // Activated once, when the service is created, and released in onDestroy.
        mediaSession.isActive = true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing intent or extra yields -1, which is still used as a session id.
        val sessionId = intent?.getIntExtra(EXTRA_SESSION_ID, -1) ?: -1
        try {
            // A known id reuses its session. A new one is stored before initialize() runs, so
            // initialize already finds its id in sessions.
            val session = sessions[sessionId] ?: createSession(sessionId, intent?.extras).also { sessions[sessionId] = it; it.initialize() }
            update(session)
            callbacks.remove(sessionId)?.onResult(sessionId, null)
        } catch (e: Exception) {
            // A failure while creating, initializing or updating the session is reported to the
            // waiting callback instead of being thrown.
            callbacks.remove(sessionId)?.onResult(sessionId, e)
        }
        // After being killed, the service is not restarted on its own.
        return START_NOT_STICKY
    }

    internal fun update(session: ActionItem) {
        // A session that has been removed, or replaced under its id, leaves the media session and
        // notification as they are.
        if (session !is Session || sessions[session.sessionId] !== session) return
        val player = session.currentPlayer
        // Buffering counts as playing. For BUFFERING, the PAUSE action and the pause button are
        // offered and the notification stays ongoing.
        val playing = player?.state == Player.State.PLAYING || player?.state == Player.State.BUFFERING
        val title = player?.media?.metadata?.title
        mediaSession.setMetadata(MediaMetadataCompat.Builder()
            .putStringIfAllowed(MediaMetadataCompat.METADATA_KEY_TITLE, title, metadataBlackList).build())
        mediaSession.setPlaybackState(PlaybackStateCompat.Builder()
            .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_REWIND or PlaybackStateCompat.ACTION_FAST_FORWARD or
                if (playing) PlaybackStateCompat.ACTION_PAUSE else PlaybackStateCompat.ACTION_PLAY)
            .setState(when (player?.state) {
                // INITIAL_BUFFERING shows as buffering, but playing is false, so the play button
                // is offered.
                Player.State.INITIAL_BUFFERING, Player.State.BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
                Player.State.PLAYING -> PlaybackStateCompat.STATE_PLAYING
                Player.State.PAUSED -> PlaybackStateCompat.STATE_PAUSED
                Player.State.ERROR -> PlaybackStateCompat.STATE_ERROR
                else -> PlaybackStateCompat.STATE_NONE
            }, player?.position ?: 0L, 1f).build())
        // Channels exist only from API 26. Creating one again with the same id keeps the existing
        // channel.
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager::class.java)
                ?.createNotificationChannel(NotificationChannel("prismplayer.media", "Media", NotificationManager.IMPORTANCE_LOW))
        }
        val notification = NotificationCompat.Builder(this, "prismplayer.media")
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(title)
            .setOngoing(playing)
            .setStyle(androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(mediaSession.sessionToken))
        (if (playing) pause else play).addToNotification(notification)
        close.addToNotification(notification)
        // The session id is used as the notification id.
        startForeground(session.sessionId, notification.build())
    }

    private fun remove(session: ActionItem) {
        // Removing a session that is already gone does nothing, so finishing twice stops the
        // service only once.
        if (sessions.remove(session.sessionId) == null) return
        if (sessions.isEmpty()) {
            // The notification is removed along with the foreground state.
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
        }
    }

    override fun onDestroy() {
        // The receiver and media session go first, so no button or media control reaches a session
        // while it is being ended.
        unregisterReceiver(actionReceiver)
        mediaSession.release()
        // Copied first, because keepAlive can call finish, which removes the session from the map
        // during the loop.
        sessions.values.toList().forEach { it.keepAlive(0, null) }
        super.onDestroy()
    }

    /**
     * Only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
