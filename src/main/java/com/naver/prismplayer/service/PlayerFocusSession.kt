package com.naver.prismplayer.service

import android.os.Bundle
import androidx.annotation.CallSuper
import com.naver.prismplayer.MediaLoader3
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.Player

/**
 * 주어진 우선순위로 [PlayerFocus]를 요청하고,
 * 포커스를 가진 플레이어에 이벤트 리스너를 등록하는 세션
 */
open class PlayerFocusSession(
    service: MediaService,
    sessionId: Int,
    val priority: Int
) : MediaService.ActionItem(service, sessionId), PlayerEventListener2 {

    companion object {
        private const val TAG = "PlayerFocusSession"
    }

    @Suppress("MemberVisibilityCanBePrivate")
    protected var playerFocus: PlayerFocus? = null
        private set

    @Suppress("MemberVisibilityCanBePrivate")
    @Deprecated("2.8.0 만료")
    protected open val prevMediaLoader: MediaLoader3? = null

    @Suppress("MemberVisibilityCanBePrivate")
    @Deprecated("2.8.0 만료")
    protected open val currentMediaLoader: MediaLoader3? = null

    @Suppress("MemberVisibilityCanBePrivate")
    @Deprecated("2.8.0 만료")
    protected open val nextMediaLoader: MediaLoader3? = null

    /**
     * Null until the focus observer first runs, and null again after keepAlive.
     */
    protected val player: Player?
        get() = playerFocus?.player

    /**
     * @description
     * - 플레이어 포커스를 요청한다
     * - 포커스 변경 시 플레이어 리스너를 등록/해제한다
     *
     * @returns {Boolean}
     *
     */
    @CallSuper
    override fun initialize(): Boolean {
        // status: 초기화 시점의 상태 파악
        Logger.e(TAG, "initialize : currentState = " + PlayerFocus.currentFocus?.player?.state)

        // status: 포커스 요청
        PlayerFocus.acquire(priority) { playerFocus: PlayerFocus, hasFocus: Boolean, player: Player ->
            this.playerFocus = playerFocus
            // Detach comes before onFocusChanged and attach comes after it, so the subclass never
            // sees events from a player it no longer holds, and it can prepare before events start
            // arriving.
            if (!hasFocus) {
                // 포커스 없을 때 처리(리스너 해제)
                detachFrom(player)
            }
            onFocusChanged(hasFocus, player)
            if (hasFocus) {
                // 포커스 있을 때 처리(리스너 등록)
                attachTo(player)
            }
        }

        return true
    }

    @CallSuper
    protected open fun attachTo(player: Player) {
        // player: 리스너 등록
        player.addEventListener(this)
    }

    @Suppress("UNUSED_PARAMETER")
    open fun onFocusChanged(hasFocus: Boolean, player: Player) {
        // 하위 클래스에서 재정의
    }

    @CallSuper
    protected open fun detachFrom(player: Player) {
        // player: 리스너 등록 제거
        player.removeEventListener(this)
    }

    /**
     * @description
     * - 플레이어 포커스를 해제하거나 keepAliveTimeoutMs 동안 유지하도록 이동한다
     *
     */
    @CallSuper
    override fun keepAlive(keepAliveTimeoutMs: Long, extra: Bundle?) {
        // The field is cleared before releaseOrMove, so a second keepAlive call skips the release
        // and only calls finish() again.
        playerFocus?.let { focus ->
            playerFocus = null

            // status: PlayerFocus 의 포커스 종료 및 이동
            releaseOrMove(focus, keepAliveTimeoutMs, extra)
        }
        finish()
    }

    protected open val keepAlivePriority: Int
        get() = Int.MAX_VALUE

    @Suppress("UNUSED_PARAMETER")
    protected open fun releaseOrMove(playerFocus: PlayerFocus, keepAliveTimeoutMs: Long, extra: Bundle?) {
        // A zero or negative timeout releases the focus at once instead of keeping it alive.
        if (keepAliveTimeoutMs <= 0) {
            playerFocus.release()
        } else {
            // Int.MAX_VALUE acts as "no keep-alive priority set", so a subclass that really wants
            // MAX_VALUE falls back to the group priority.
            val keepAlivePriority: Int = keepAlivePriority.takeIf { it != Int.MAX_VALUE }
                ?: run {
                    // 지정된 우선순위가 없으면 그룹 우선순위 사용
                    PlayerFocus.groupPriority(playerFocus.group)
                }
            // Without an explicit keep-alive priority, the focus moves to its group's priority and
            // stays held until the timeout passes or any priority request arrives, whichever comes
            // first.
            playerFocus.move(keepAlivePriority).releaseWhen {
                afterDuration(keepAliveTimeoutMs).or(anyPriority())
            }
        }
    }
}
