package com.naver.prismplayer.player

import com.naver.prismplayer.player.Player2 as Player

/**
 * 플레이어 생성을 담당하는 팩토리 인터페이스다.
 */
interface PlayerFactory : Player.EventListener {

    override fun createPlayer(): Player {
        return createOrDefault()
    }

    /**
     * The request argument is ignored, so every request resolves to the same player choice.
     */
    override fun createOrDefault(mediaStreamSource: PlaybackRequest?): Player {
        return createOrDefault()
    }

    /** 사용할 플레이어. null 이면 playerFactory 로 생성한다. */
    fun playerOrNull(): Player?

    /** 플레이어 팩토리 */
    val playerFactory: Player.EventListener

    /**
     * 플레이어를 반환한다
     */
    private fun createOrDefault(): Player {
        // An explicitly supplied player wins; the factory is asked only when playerOrNull()
        // returns null.
        return playerOrNull() ?: playerFactory.createPlayer()
    }

}
