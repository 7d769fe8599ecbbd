// Stand-in for the player's native library (NativeSupport), which can't be had here. getKey answers key N from a
// settings file, `key.N=VALUE` a line: the file named by the system property `prismplayer.keys` (a run or a test
// writes it with this machine's loopback addresses), else `target/prismplayer-keys.properties`. A key the file does
// not hold is null. The file is read on each call, so a test can point it elsewhere. The zip members
// (NativeZipArchive) open a zip file at its path with java.util.zip: a handle is a number of this process, 0 for a
// file that does not open.
package com.naver.prismplayer.nativesupport

import android.content.Context
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.ZipFile

object NativeSupport {
    private val zips = ConcurrentHashMap<Long, ZipFile>()
    private val nextHandle = AtomicLong()

    // The type is the settings' own (Properties.getProperty's): the library's callers take a key as nullable or not.
    @JvmStatic
    fun getKey(context: Context?, n: Int) = keys().getProperty("key.$n")

    private fun keys() = Properties().apply {
        try {
            FileInputStream(System.getProperty("prismplayer.keys", "target/prismplayer-keys.properties")).use { load(it) }
        } catch (e: IOException) {
        }
    }

    /** Nothing native to load. */
    @JvmStatic
    fun load() {}

    @JvmStatic
    fun openZip(context: Context?, path: String): Long = try {
        nextHandle.incrementAndGet().also { zips[it] = ZipFile(path) }
    } catch (e: IOException) {
        0L
    }

    @JvmStatic
    fun closeZip(handle: Long) {
        zips.remove(handle)?.close()
    }

    /** The entry's bytes put into [buffer] (as many as it has room for): their count, -1 for no such entry. */
    @JvmStatic
    fun readZipEntry(handle: Long, entryName: String, buffer: ByteBuffer): Long {
        val zip = zips[handle] ?: return -1
        val entry = zip.getEntry(entryName) ?: return -1
        var count = 0L
        zip.getInputStream(entry).use { input ->
            val chunk = ByteArray(8192)
            while (buffer.hasRemaining()) {
                val read = input.read(chunk, 0, minOf(chunk.size, buffer.remaining()))
                if (read < 0) break
                buffer.put(chunk, 0, read)
                count += read
            }
        }
        return count
    }
}
