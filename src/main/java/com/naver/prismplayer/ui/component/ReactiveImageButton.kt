package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext

/**
 * The base of the player's image buttons that follow a [UiContext]; subclasses extend [bind] and [unbind].
 */
open class ReactiveImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), UiComponent {
    override fun bind(uiContext: UiContext) {}

    override fun unbind(uiContext: UiContext) {}
}
