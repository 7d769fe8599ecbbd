/*
 * Small helpers for Compose screens: a dark-mode flag read from app settings, cached Coil image
 * requests, and string-to-colour and string-to-alignment conversion.
 */
package com.garnotra.ec.compose.util

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Size
import com.garnotra.ec.data.source.AppSettings

object UiUtils {
    /**
     * Lazy, so AppSettings.getInstance runs only when isDarkMode is first called without an
     * argument.
     */
    private val repository: AppSettings by lazy {
        AppSettings.getInstance()
    }

    fun isDarkMode(repository: AppSettings = this.repository): Boolean {
        var isDarkMode = false

        // Any exception while reading, or any value other than exactly "dark", leaves the result
        // false.
        try {
            isDarkMode = repository.statusBarTextColor == "dark"
        } catch (e: Exception) {
        }

        return isDarkMode
    }

    /**
     * Loads at the original size, with memory, disk and network caching all on.
     */
    fun buildImageRequest(context: Context, url: String): ImageRequest {
        return ImageRequest.Builder(context)
            .data(url)
            .size(Size.ORIGINAL)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .networkCachePolicy(CachePolicy.ENABLED)
            .build()
    }

    fun parseHexColor(hexColor: String) = Color(android.graphics.Color.parseColor(hexColor))

    /**
     * Only "center" gives Center; every other string, "right" included, gives Left.
     */
    fun toTextAlign(alignment: String = "left") = when(alignment) {
        "center" -> TextAlign.Center
        else -> TextAlign.Left
    }
}
