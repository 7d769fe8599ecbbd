package com.naver.prismplayer.offline.downloader

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.offline.Downloader
import com.google.android.exoplayer2.upstream.DataSpec
import com.naver.prismplayer.player.upstream.createHttpDataSourceFactory
import java.io.File
import java.io.IOException

/**
 * A download of one file: [uri] fetched with the player's HTTP source into [file] (through a partial file beside it,
 * renamed when whole), telling its listener the bytes so far; [cancel] stops it, [remove] deletes the file.
 */
internal class ActionItem(private val uri: Uri, private val file: File, private val name: String?) {
    @Volatile
    private var canceled = false

    fun download(listener: Downloader.ProgressListener?) {
        canceled = false
        val partial = File(file.path + ".part")
        file.parentFile?.mkdirs()
        val source = createHttpDataSourceFactory().createDataSource()
        try {
            val length = source.open(DataSpec(uri))
            val buffer = ByteArray(16 * 1024)
            var done = 0L
            partial.outputStream().use { out ->
                while (!canceled) {
                    val read = source.read(buffer, 0, buffer.size)
                    if (read == C.RESULT_END_OF_INPUT) break
                    out.write(buffer, 0, read)
                    done += read
                    listener?.onProgress(length, done, if (length > 0) done * 100f / length else C.PERCENTAGE_UNSET.toFloat())
                }
            }
        } finally {
            source.close()
        }
        if (canceled) throw InterruptedException("download of ${name ?: uri} canceled")
        if (!partial.renameTo(file)) throw IOException("cannot keep $file")
    }

    fun cancel() {
        canceled = true
    }

    fun remove() {
        file.delete()
        File(file.path + ".part").delete()
    }
}
