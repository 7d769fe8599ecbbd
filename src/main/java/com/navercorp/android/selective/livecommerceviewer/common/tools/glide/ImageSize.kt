package com.navercorp.android.selective.livecommerceviewer.common.tools.glide

/** The image server's resize types, asked as the url's `type` parameter. */
enum class ImageSize(val type: String) {
    SQUARE_MEDIUM("f300_300"),
    MIDDLE_SQUARE("f300_300"),
    LARGE_SQUARE("f640_640"),
}
