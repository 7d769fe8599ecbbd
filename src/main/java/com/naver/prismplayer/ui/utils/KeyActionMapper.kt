/*
 * Maps a remote or keyboard key code to a player action, but only while the player is paused,
 * playing or buffering and the key is not a system key. D-pad left and right seek, and the media
 * keys play or pause depending on the current state. Any other key shows the controls, and
 * everything else gives UNKNOWN.
 */
package com.naver.prismplayer.ui.utils

import android.view.KeyEvent
import com.naver.prismplayer.player.Player.State as PlayerState2

fun mapKeyToAction(keyCode: Int, playerState: PlayerState2): KeyAction {
    val VOLUME_MUTE = 164
    val atState = setOf(PlayerState2.PAUSED, PlayerState2.PLAYING, PlayerState2.BUFFERING).contains(playerState)
    // System keys (back, volume, menu, call) are left to the platform.
    val disableConfirmKey = keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP &&
            keyCode != KeyEvent.KEYCODE_VOLUME_DOWN &&
            keyCode != VOLUME_MUTE &&
            keyCode != KeyEvent.KEYCODE_MENU &&
            keyCode != KeyEvent.KEYCODE_CALL &&
            keyCode != KeyEvent.KEYCODE_ENDCALL

    return if (atState && disableConfirmKey) {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                KeyAction.REWIND
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                KeyAction.FAST_FORWARD
            }

            KeyEvent.KEYCODE_HEADSETHOOK,
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                // Playing or buffering toggles to PAUSE.
                if (playerState != PlayerState2.PAUSED) {
                    KeyAction.PAUSE
                } else {
                    KeyAction.PLAY
                }
            }

            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                // Play is only produced from the paused state.
                if (playerState == PlayerState2.PAUSED) {
                    KeyAction.PLAY
                } else {
                    KeyAction.UNKNOWN
                }
            }

            // Stop is treated as a pause and is ignored when already paused.
            KeyEvent.KEYCODE_MEDIA_STOP,
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                if (playerState != PlayerState2.PAUSED) {
                    KeyAction.PAUSE
                } else {
                    KeyAction.UNKNOWN
                }
            }
            else -> KeyAction.SHOW
        }
    } else {
        KeyAction.UNKNOWN
    }
}
