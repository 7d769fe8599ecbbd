package com.naver.prismplayer.videoadvertise

/** What shows an ad's UI in a display container: it is attached to one and released from it ([onDisplayContainerChanged]). */
interface AdDisplayBase {
    fun attach(displayContainer: AdContainerHolder)

    fun release()
}
