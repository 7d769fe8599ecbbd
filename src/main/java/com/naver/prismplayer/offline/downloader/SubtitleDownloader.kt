package com.naver.prismplayer.offline.downloader

import android.net.Uri
import com.google.android.exoplayer2.offline.Downloader
import java.io.File

/** A subtitle downloaded beside its video ([start]) into [file], as a file download ([ActionItem]); [remove] deletes it. */
class SubtitleDownloader(uri: Uri, file: File) {
    private val item = ActionItem(uri, file, null)

    fun start(listener: Downloader.ProgressListener?) = item.download(listener)

    fun remove() = item.remove()
}
