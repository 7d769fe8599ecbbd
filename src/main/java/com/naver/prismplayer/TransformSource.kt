package com.naver.prismplayer

import android.os.Looper

/**
 * A source that becomes another before it loads ([ScheduledLoader]): [transform] gives the source to load, run on
 * [looper]'s thread when it names one, else on an I/O thread.
 */
abstract class TransformSource @JvmOverloads constructor(
    uri: String = "",
    val looper: Looper? = null
) : MediaSource2(uri = uri) {
    abstract fun transform(source: TransformSource): MediaSource2
}
