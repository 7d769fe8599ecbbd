/*
 * Checks that ScheduledLoader loads a TransformSource as the source its transform returns, against
 * a stub loader that echoes back the source it is handed. The transform records the thread it ran
 * on, and the test expects that thread to differ from its own. A second transform throws, and
 * blocking on the load must rethrow that same exception type.
 */
package com.naver.prismplayer

import io.reactivex.Single
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

/**
 * A source that becomes another loads as that one, its transform run off the caller's thread; a transform that
 * fails fails the load.
 */
class ScheduledLoaderTest {
    /**
     * Wraps the given source in a MediaItem, so the result's source shows exactly what reached the
     * base loader.
     */
    private val base = object : MediaLoader2 {
        override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2): Single<MediaItem> =
            Single.just(MediaItem(source = source))
    }

    @Test
    fun aTransformSourceLoadsAsTheSourceItBecomes() {
        val target = MediaSource2("v1", "vod://v1")
        var thread: Thread? = null
        val source = object : TransformSource("transform://v1") {
            override fun transform(source: TransformSource) = target.also { thread = Thread.currentThread() }
        }
        assertSame(target, ScheduledLoader(base).load(source, MediaLoader2.LoadParam2()).blockingGet().source)
        assertNotSame(Thread.currentThread(), thread)

        val failing = object : TransformSource() {
            override fun transform(source: TransformSource): MediaSource2 = throw IllegalStateException("no source")
        }
        assertThrows(IllegalStateException::class.java) {
            ScheduledLoader(base).load(failing, MediaLoader2.LoadParam2()).blockingGet()
        }
    }
}
