/*
 * Reads a play-history response and turns its first incomplete content's position into a Long for
 * requestAudioHistoryPositionMs.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.api.audioplatform.ContentsInfo
import io.reactivex.functions.Function

// Position of the first incomplete content in milliseconds, 0 if there is none.
internal class HistoryPositionMapper : Function<HttpResponse, Long> {
    override fun apply(response: HttpResponse): Long {
        val contentInfo = parseJson<ContentsInfo>(response.body, ContentsInfo::class.java)
        // Contents whose isComplete is null are skipped along with completed ones.
        val contents = contentInfo?.contents?.firstOrNull { it.isComplete == false }
        // The position is multiplied by 1000, so a position of 12 becomes 12000.
        return contents?.position?.let { (it * 1000L).toLong() } ?: 0L
    }

    companion object {
        val instance = HistoryPositionMapper()
    }
}
