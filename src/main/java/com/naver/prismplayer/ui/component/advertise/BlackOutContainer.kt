package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The container that `AdLayout` hands the ads to black out the player with. */
open class BlackOutContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
