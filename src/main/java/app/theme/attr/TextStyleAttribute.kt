/*
 * Holds a text color and text style built from theme attributes, on top of the background style
 * that the parent receives from the same attributes.
 */
package app.theme.attr

import androidx.annotation.ColorInt
import com.garnotra.ec.data.themes.TextStyles
import com.garnotra.ec.data.themes.ThemeAttributeKey
import com.garnotra.ec.themes.BackgroundColorStyle
import com.garnotra.ec.themes.ThemeAttribute

open class TextStyleAttribute(vararg attributes: ThemeAttribute) : BackgroundColorStyle(*attributes) {

    @ColorInt
    var textColor: Int = 0

    var textStyle: TextStyles = TextStyles.REGULAR

    init {
        // TEXT_COLOR is parsed together with its fallback, TEXT_STYLE is cast to TextStyles, and
        // other keys are ignored here. If a key repeats, the last value wins. This block runs
        // after the property defaults above, so those defaults cannot reset the parsed values.
        attributes.forEach {
            val value = it.value
            val defaultValue = it.fallback
            when (it.key) {
                ThemeAttributeKey.TEXT_COLOR -> {
                    applyColorValue(value, defaultValue)
                }

                ThemeAttributeKey.TEXT_STYLE -> {
                    textStyle = value as TextStyles
                }

                else ->
                    Unit
            }
        }
    }

    fun applyColorValue(value: Any, fallback: Any?) {
        textColor = parseColor(value, fallback)
    }

    fun setTextColorFromString(textColor: String) {
        this.textColor = parseColor(textColor, null)
    }

    fun setFontWeight(weight: TextStyles) {
        textStyle = weight
    }
}
