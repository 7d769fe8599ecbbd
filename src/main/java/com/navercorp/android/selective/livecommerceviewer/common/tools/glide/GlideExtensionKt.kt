package com.navercorp.android.selective.livecommerceviewer.common.tools.glide

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.dpToPx

/** Loads the image at the url into the view with corners rounded by [radiusDp]; a missing url clears the view. */
fun ImageView.loadImage(url: String?, radiusDp: Int = 0) {
    if (url.isNullOrBlank()) {
        Glide.with(this).clear(this)
        return
    }
    Glide.with(this).load(url).transform(RoundedCorners(radiusDp.dpToPx().coerceAtLeast(1))).into(this)
}
