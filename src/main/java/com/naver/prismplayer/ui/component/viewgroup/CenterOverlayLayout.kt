package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.UiComponent

/**
 * The layout at the centre of the player's overlay (loading, play and pause); each kind binds
 * itself to the [com.naver.prismplayer.ui.UiContext] as a [UiComponent].
 */
abstract class CenterOverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UiComponent
