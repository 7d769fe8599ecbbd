package com.garnotra.ec.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.gnb.EventBannerImage

/**
 * Sizes and values of the home page's modules as the settings give them: banner heights from
 * the images' width:height, "#RRGGBB" colours, font sizes.
 */
object EventBannerModifiers {

    object BannerSizing {
        /** full width; the height keeps the first banner's width:height at the screen's width */
        fun modifier(modifier: Modifier, banners: List<EventBannerImage>, screenWidthDp: Int): Modifier {
            val banner = banners.firstOrNull() ?: return modifier.fillMaxWidth()
            if (banner.imageWidth <= 0 || banner.imageHeight <= 0) return modifier.fillMaxWidth()
            return modifier.fillMaxWidth().height((screenWidthDp * banner.imageHeight / banner.imageWidth).dp)
        }
    }

    /** a colour the settings leave blank or can't be read stays unspecified */
    fun parseColor(hex: String): Color =
        try {
            if (hex.isBlank()) Color.Unspecified else Color(android.graphics.Color.parseColor(hex.trim()))
        } catch (e: IllegalArgumentException) {
            Color.Unspecified
        }

    fun String.toColor(): Color = parseColor(this)

    /** the category header's default size (20sp) unless the settings give one */
    fun parseFontSize(size: Int): TextUnit = if (size > 0) size.sp else 20.sp
}
