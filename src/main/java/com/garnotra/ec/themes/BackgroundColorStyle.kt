/*
 * Holds one background color as an int and fills it from theme attributes, reading only those
 * keyed as background color. Strings are parsed with the platform color parser, and on failure the
 * error goes to ErrorReporter and the color stays 0.
 */
package com.garnotra.ec.themes

import com.garnotra.ec.data.themes.ThemeAttributeKey as ThemeKey
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.Size
import com.garnotra.ec.exception.ErrorReporter

open class BackgroundColorStyle(vararg attributes: ThemeAttribute) {
    /**
     * Declared above the init block so its 0 default is set first; if placed after, it would wipe
     * out the color the init loop applied.
     */
    @ColorInt
    var backgroundColor = 0

    /**
     * Parses [value] as a color string, trying [fallback] when it is invalid.
     * Returns 0 when no color could be parsed.
     */
    protected fun parseColor(value: Any, fallback: Any?): Int {
        var rt = 0
        if (value is String) {
            // If value fails but fallback parses, the value's error is reported and the fallback
            // color is kept; if both fail, only the fallback's error is reported and 0 is
            // returned.
            if (fallback != null && fallback is String) {
                try {
                    rt = Color.parseColor(value)
                } catch (e: Exception) {
                    try {
                        rt = Color.parseColor(fallback)
                        ErrorReporter.recordException(e)
                    } catch (e1: Exception) {
                        ErrorReporter.recordException(e1)
                    }
                }
            } else {
                try {
                    rt = Color.parseColor(value)
                } catch (e: Exception) {
                    ErrorReporter.recordException(e)
                }
            }
        }
        return rt
    }

    fun applyValue(value: Any, fallback: Any?) {
        backgroundColor = parseColor(value, fallback)
    }


    init {
        // Later background-color attributes overwrite earlier ones, and attributes with any other
        // key are ignored.
        for (attribute in attributes) {
            val value = attribute.value
            val fallback = attribute.fallback
            if (attribute.key === ThemeKey.BACKGROUND_COLOR) {
                applyValue(value, fallback)
            }
        }
    }

    /**
     * Unlike applyValue, this parses with no fallback or catch, so an unrecognized string throws.
     */
    fun setBackgroundColorFromString(@Size(min = 1) backgroundColor: String) {
        this.backgroundColor = Color.parseColor(backgroundColor)
    }
}
