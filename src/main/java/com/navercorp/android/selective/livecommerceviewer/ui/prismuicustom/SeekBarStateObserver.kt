/*
 * Restyles the custom seek bar whenever a pair of seek-enabled flag and seek bar style arrives. It
 * first picks the thumb and progress drawables, then sets whether seeking is allowed, and finally
 * decides visibility. It reads the player state and the ad break notice flag from the shared UI
 * context and does nothing once playback has finished.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom

import android.view.View
import androidx.core.content.ContextCompat
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.SeekBarStyle
import com.naver.prismplayer.ui.UiContext

class SeekBarStateObserver(
    private val uiContext: UiContext,
    private val seekBar: ShoppingLiveCustomSeekBar,
) :
    (Pair<Boolean, SeekBarStyle>) -> Unit {
    override fun invoke(changeData: Pair<Boolean, SeekBarStyle>) {
        val (seekEnable, seekBarStyle) = changeData
        val playerState = uiContext.playerState.value

        // Once playback is finished, the bar keeps whatever look and enabled state it last had.
        if (playerState == Player.State.FINISHED) {
            return
        }

        // CONTENT style takes the seek bar's own thumb. Other styles pick the style's thumb or the
        // disabled thumb by the requested enabled flag.
        seekBar.updateThumb(
            if (seekBarStyle == SeekBarStyle.CONTENT) {
                seekBar.contentThumb()
            } else {
                ContextCompat.getDrawable(
                    seekBar.context, when {
                        seekEnable -> seekBarStyle.seekBarThumbDrawableId
                        else -> R.drawable.seek_bar_thumb_disabled
                    }
                )
            }
        )

        // The progress drawable follows the style only; unlike the thumb, it ignores the enabled
        // flag.
        seekBar.progressDrawable = if (seekBarStyle == SeekBarStyle.CONTENT) {
            seekBar.contentProgressDrawable()
        } else {
            ContextCompat.getDrawable(seekBar.context, seekBarStyle.seekBarProgressDrawableId)
        }

        // This is set from the flag first so that the AD branch below can override it to false.
        seekBar.seekEnabled = seekEnable
        when (seekBarStyle) {
            SeekBarStyle.AD -> {
                // AD 스타일에서 한번 더 비활성 처리.
                seekBar.seekEnabled = false
                seekBar.visibility = View.VISIBLE
            }
            else -> {
                if (!seekEnable) {
                    // A disabled bar stays visible while the ad break notice is up; INVISIBLE
                    // keeps its layout space.
                    if (!uiContext.isAdBreakNotice.value && seekBarStyle != SeekBarStyle.AD) {
                        seekBar.visibility = View.INVISIBLE
                    }
                } else {
                    seekBar.visibility = View.VISIBLE
                }
            }
        }
    }

}
