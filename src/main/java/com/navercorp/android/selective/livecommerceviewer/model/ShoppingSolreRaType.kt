/*
 * Kinds of content the viewer plays: live, replay, clip, short clip.
 */
package com.navercorp.android.selective.livecommerceviewer.model

enum class ShoppingSolreRaType {
    LIVE, REPLAY, CLIP, SHORT_CLIP
}
