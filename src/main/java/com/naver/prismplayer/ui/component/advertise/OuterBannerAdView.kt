package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.naver.prismplayer.ui.UiContext

/**
 * The text ad's banner in the player view (the one [TextBannerAdView] the tree names): once the media's text ad is due
 * it shows the ad's text with a link button (a tap opens the ad's link) and a close button, for the ad's display time,
 * then closes ([HidePolicy.CLOSE]). It can take the screen while the context has a text ad.
 */
class OuterBannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextBannerAdView(context, attrs, defStyleAttr) {
    override val hidePolicy = HidePolicy.CLOSE

    val textView = TextView(context)

    val linkButton = ImageButton(context).apply {
        setImageDrawable(linkButtonDrawable)
        setOnClickListener { handleLinkClick() }
    }

    val closeButton = ImageButton(context).apply {
        setImageDrawable(closeButtonDrawable)
        setOnClickListener { close() }
    }

    init {
        visibility = View.GONE
        addView(LinearLayout(context).apply {
            addView(textView)
            addView(linkButton)
            addView(closeButton)
        })
    }

    override fun canTakeOver(uiContext: UiContext?): Boolean = uiContext?.adContext?.adMeta != null

    override fun preempt() {
        super.preempt()
        onShown()
    }

    override fun onShown() {
        textView.text = uiContext?.adContext?.adMeta?.text
        visibility = View.VISIBLE
        show()
    }
}
