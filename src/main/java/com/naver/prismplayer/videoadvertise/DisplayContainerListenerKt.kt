/*
 * Rebinds an ad display by releasing it, then attaching any non-null container.
 */
package com.naver.prismplayer.videoadvertise

fun AdDisplayBase.onDisplayContainerChanged(
        displayContainer: AdContainerHolder?) {
    release()
    if (displayContainer != null) {
        attach(displayContainer)
    }
}
