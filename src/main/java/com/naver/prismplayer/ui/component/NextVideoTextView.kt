/*
 * Shows a fixed next-video label with a leading icon. On click, it marks the next video as shown
 * in the bound UiContext and tells its listeners once. bind and unbind only hold or drop that
 * context, so clicks made while unbound just run the base click handling.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.listener.ReplyButtonType
import com.naver.prismplayer.ui.utils.DisplayUtils

/**
 * 다음 콘텐츠 재생 (Next Video) [AppCompatTextView]
 */
class NextVideoTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiComponent {

    //region UiComponent
    override fun bind(uiContext: UiContext) {
        this.uiContext = uiContext
    }

    override fun unbind(uiContext: UiContext) {
        this.uiContext = null
    }
    //endregion UiComponent

    //region Member Variables
    private var uiContext: UiContext? = null
    //endregion Member Variables

    init {
        // The default icon is added only when none of the four compound drawables was set, so
        // drawables given in layout are kept.
        if (compoundDrawables.filterNotNull().isEmpty()) {
            // 6dp is converted to pixels for the current display density.
            compoundDrawablePadding = DisplayUtils.dpToPx(resources.displayMetrics, 6f)
            setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context, UiResources.DrawableIds.nextVideoIcon),
                null, null, null
            )
        }
        text = resources.getString(UiResources.String.nextVideoLabel)
        // A plain AppCompatTextView built from the same context gives the default size. 15sp is
        // forced only when the sizes match, meaning no size came from layout or style.
        if (AppCompatTextView(context).textSize == textSize) {
            textSize = 15f
        }
        setTextColor(Color.WHITE)

        isClickable = true
        isClickable = true
    }

    override fun performClick(): Boolean {
        uiContext?.let { uiContext ->
            when (uiContext.nextVideoShown.value) {
                true -> {
                    // do nothing
                }
                // The flag is set before notifying, so listeners hear about it once. Later clicks
                // hit the true branch and only run the base click.
                false -> {
                    uiContext.nextVideoShown.value = true
                    uiContext.notifyListeners {
                        onReplayButtonClicked(true, ReplyButtonType.NEXT_VIDEO)
                    }
                }
            }
        }
        return super.performClick()
    }
}
