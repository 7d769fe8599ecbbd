/*
 * An Effects.Effect that holds a duration but leaves the player unchanged.
 */
package com.naver.prismplayer.player

class NoEffect(override val duration: Long = 0) : Effects.Effect {
  override fun apply(player: Player2, factor: Float) {
  }

  override fun toString(): String {
    return "NoEffect {$duration}"
  }
}
