package com.naver.prismplayer.offline

/**
 * How a download goes: the [requirements] it waits for (as ExoPlayer's flags, [requirementsFlags]; none: the
 * manager's own), its highest video resolution (0: the stream set's default), whether its cover is kept beside it and
 * whether it is fetched with its offline licence ([isEncrypted]: a Widevine-protected stream's).
 */
open class DownloadParams(
    val requirements: List<Requirement> = emptyList(),
    val maxResolution: Int = 0,
    val downloadCover: Boolean = true,
    val isEncrypted: Boolean = false
) {
    val requirementsFlags: Int get() = requirements.toRequirementFlags()
}

/** A video's download ([AudioDownloadTarget.downloadVideoSource]). */
class VideoDownloadParams(
    requirements: List<Requirement> = emptyList(),
    maxResolution: Int = 0,
    downloadCover: Boolean = true,
    isEncrypted: Boolean = false
) : DownloadParams(requirements, maxResolution, downloadCover, isEncrypted)

/**
 * Hears of the player's downloads ([AudioDownloadTarget.listeners]): one added, changed (with its error, if it
 * failed) or removed, the downloads waiting for their requirements, the requirements not met, and the manager going
 * idle or busy.
 */
interface DownloadListener {
    fun onDownloadAdded(download: com.google.android.exoplayer2.offline.Download) {}
    fun onDownloadChanged(download: com.google.android.exoplayer2.offline.Download, error: Exception?) {}
    fun onDownloadRemoved(download: com.google.android.exoplayer2.offline.Download) {}
    fun onWaitingDownloads(downloads: Map<String, com.google.android.exoplayer2.offline.Download>) {}
    fun onRequirementsChanged(requirements: com.google.android.exoplayer2.scheduler.Requirements, notMetRequirements: Int) {}
    fun onDownloadsIdle(state: AudioDownloadTarget.DownloadState, lastState: AudioDownloadTarget.DownloadState) {}
}
