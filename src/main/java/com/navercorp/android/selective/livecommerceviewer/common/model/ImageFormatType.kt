package com.navercorp.android.selective.livecommerceviewer.common.model

import android.graphics.Bitmap

/** A saved image's format: its MIME type and the bitmap compression it is written with. */
enum class ImageFormatType(val mimeType: String, val compressFormat: Bitmap.CompressFormat) {
    JPEG("image/jpeg", Bitmap.CompressFormat.JPEG),
    PNG("image/png", Bitmap.CompressFormat.PNG),
}
