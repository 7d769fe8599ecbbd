package app.theme.attr

import androidx.annotation.ColorInt
import com.garnotra.ec.data.themes.ThemeAttributeKey
import com.garnotra.ec.themes.BackgroundColorStyle
import com.garnotra.ec.themes.ThemeAttribute

/** A two-state style (a switch, a tab): its ACTIVE_COLOR (selected) and INACTIVE_COLOR (normal). */
class ToggleAttribute(vararg attributes: ThemeAttribute) : BackgroundColorStyle(*attributes) {
    @ColorInt
    var activeColor = 0
    @ColorInt
    var inactiveColor = 0

    init {
        attributes.forEach {
            when (it.key) {
                ThemeAttributeKey.ACTIVE_COLOR -> applySelectedColor(it.value, it.fallback)
                ThemeAttributeKey.INACTIVE_COLOR -> applyNormalColor(it.value, it.fallback)
                else -> Unit
            }
        }
    }

    fun applyNormalColor(value: Any, fallback: Any?) {
        inactiveColor = parseColor(value, fallback)
    }

    fun applySelectedColor(value: Any, fallback: Any?) {
        activeColor = parseColor(value, fallback)
    }
}
