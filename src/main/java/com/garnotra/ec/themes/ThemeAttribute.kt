/*
 * Pairs a theme key with a raw value and an optional fallback, which style classes such as
 * BackgroundColorStyle read when they are built.
 */
package com.garnotra.ec.themes

import com.garnotra.ec.data.themes.TextStyles as DownloadParams
import com.garnotra.ec.data.themes.ThemeAttributeKey as ThemeKey

class ThemeAttribute {
    internal val key: ThemeKey
    internal val value: Any
    internal var fallback: Any? = null

    constructor(key: ThemeKey, value: String) {
        this.key = key
        this.value = value
    }

    constructor(key: ThemeKey, value: Int) {
        this.key = key
        this.value = value
    }

    constructor(key: ThemeKey, value: Float) {
        this.key = key
        this.value = value
    }

    constructor(key: ThemeKey, value: DownloadParams) {
        this.key = key
        this.value = value
    }

    /**
     * This is the only constructor that takes a fallback; a null fallback leaves the field null,
     * as in the typed constructors.
     */
    constructor(key: ThemeKey, value: Any, fallback: Any?) {
        this.key = key
        this.value = value
        if (fallback != null) {
            this.fallback = fallback
        }
    }
}
