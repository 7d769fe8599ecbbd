package app.theme.attr

import androidx.annotation.ColorInt
import com.garnotra.ec.data.themes.ThemeAttributeKey
import com.garnotra.ec.themes.ThemeAttribute

/**
 * A button (or badge) style: background and text colour (superclasses), OUTLINE_COLOR, CORNER_RADIUS
 * (dp) and a text size (sp, 0 = the layout's own).
 */
class ButtonAttribute(vararg attributes: ThemeAttribute) : TextStyleAttribute(*attributes) {
    @ColorInt
    var outlineColor = 0
    var cornerRadius = 0f
    var textSize = 0f
        private set

    init {
        attributes.forEach {
            when (it.key) {
                ThemeAttributeKey.OUTLINE_COLOR -> outlineColor = parseColor(it.value, it.fallback)
                ThemeAttributeKey.CORNER_RADIUS -> cornerRadius = it.value as Float
                else -> Unit
            }
        }
    }

    /** Like setBackgroundColorFromString: an invalid colour throws to the caller. */
    fun setBorderColorFromString(color: String) {
        outlineColor = android.graphics.Color.parseColor(color)
    }

    fun setTextSize(size: Float) {
        textSize = size
    }
}
