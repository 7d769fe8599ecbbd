package com.naver.prismplayer.player.upstream

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import com.naver.exoplayer.upstream.CallbackDataSource
import com.naver.prismplayer.logger.Logger
import java.io.IOException

/**
 * What a data source made by `debug()` logs under [tag]: the requests whose address ends in an
 * extension of [allowList] and of none of [denyList], as they open (with the response headers, at most
 * [logLines] lines in all), fail and close; one line each for the extensions of [simplifiedLog].
 */
internal class DebugConfig(
    val tag: String,
    val logLines: Int,
    val allowList: List<String>,
    val denyList: List<String>,
    val simplifiedLog: List<String>
) : CallbackDataSource.CallbackDataSourceListener {

    private fun extensionOf(uri: Uri?) = uri?.lastPathSegment?.substringAfterLast('.', "")?.lowercase().orEmpty()

    private fun isLogged(uri: Uri?) = extensionOf(uri).let { it in allowList && it !in denyList }

    private fun isSimplified(uri: Uri?) = extensionOf(uri) in simplifiedLog

    override fun onOpening(dataSpec: DataSpec) {
        if (isLogged(dataSpec.uri) && !isSimplified(dataSpec.uri)) Logger.d(tag, "open ${dataSpec.uri}")
    }

    override fun onOpened(dataSpec: DataSpec, opened: Long, requestHeader: Map<String, List<String>>) {
        if (!isLogged(dataSpec.uri)) return
        val lines = listOf("opened ${dataSpec.uri}: $opened bytes") +
            if (isSimplified(dataSpec.uri)) emptyList() else requestHeader.map { (key, values) -> "  $key: ${values.joinToString()}" }
        lines.take(logLines).forEach { Logger.d(tag, it) }
    }

    override fun onRead(buffer: ByteArray, offset: Int, readLength: Int, result: Int) {}

    override fun onClosed(uri: Uri?) {
        if (isLogged(uri) && !isSimplified(uri)) Logger.d(tag, "closed $uri")
    }

    override fun onError(e: IOException) {
        Logger.w(tag, "error: $e")
    }
}
