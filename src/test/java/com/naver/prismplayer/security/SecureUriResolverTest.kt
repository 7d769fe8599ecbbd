/*
 * Checks which query token a SecureUriResolver puts on a request URI, by the kind of request. An
 * Akamai resolver keeps a master playlist's token and puts a media playlist's or segment's token
 * under a key of its own. It leaves other files unchanged. An AES128 resolver appends its token
 * extra to segments only.
 */
package com.naver.prismplayer.security

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.DrmType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Files

/** Which key a secure live's request gets: the master's, a playlist's or a segment's; a signed token on segments only. */
@RunWith(RobolectricTestRunner::class)
class SecureUriResolverTest {
    /**
     * Saved so tearDown can restore whatever the property held before this test set it.
     */
    private val earlierKeys = System.getProperty("prismplayer.keys")
    /**
     * The file is written, and prismplayer.keys is pointed at it, when the test instance is
     * constructed, before any resolver exists.
     */
    private val keys = Files.createTempFile("prismplayer-keys", ".properties").also {
        Files.write(it, "key.2=m\nkey.3=p\nkey.4=d\n".toByteArray())
        System.setProperty("prismplayer.keys", it.toString())
    }

    @After
    fun tearDown() {
        if (earlierKeys == null) System.clearProperty("prismplayer.keys") else System.setProperty("prismplayer.keys", earlierKeys)
        Files.delete(keys)
    }

    private fun SecureUriResolver.resolve(uri: String) = resolveDataSpec(DataSpec(Uri.parse(uri))).uri.toString()

    @Test
    fun eachRequestCarriesTheTokenUnderItsKindsKey() {
        val akamai = SecureUriResolver(RuntimeEnvironment.getApplication(), ContentProtection(DrmType.Akamai))
        assertEquals("http://h/l/index.m3u8?m=T", akamai.resolve("http://h/l/index.m3u8?m=T"))
        assertEquals("http://h/l/720/chunks.m3u8?p=T", akamai.resolve("http://h/l/720/chunks.m3u8"))
        // The segment's m=X is dropped while its other parameter a=1 stays, ahead of the added
        // token.
        assertEquals("http://h/l/720/s-1.ts?a=1&d=T", akamai.resolve("http://h/l/720/s-1.ts?m=X&a=1"))
        assertEquals("http://h/l/cover.jpg", akamai.resolve("http://h/l/cover.jpg"))

        val signed = SecureUriResolver(RuntimeEnvironment.getApplication(), ContentProtection(DrmType.AES128, extras = mapOf("token" to "t=exp~hmac")))
        assertEquals("http://h/l/s-1.m4s?a=1&t=exp~hmac", signed.resolve("http://h/l/s-1.m4s?a=1"))
        assertEquals("http://h/l/index.m3u8", signed.resolve("http://h/l/index.m3u8"))
    }
}
