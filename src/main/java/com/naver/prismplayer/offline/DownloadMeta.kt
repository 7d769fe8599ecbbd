package com.naver.prismplayer.offline

import android.net.Uri
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.MediaText
import org.json.JSONObject
import java.io.File

/**
 * What a download request carries besides its address ([toByteArray], DownloadJsonKt), read back for an offline play
 * ([fromByteArray], `OfflineMediaSource`): the manifest's address, the file its media is kept under, title, cover, bitrate,
 * protections and protocol. The names other files read it by: [uri], [file], [coverImageUri], [bitrate], [contentProtections],
 * [downloadType], [quality] (= [resolution], the video's height).
 */
class DownloadMeta @JvmOverloads constructor(
    val manifestUri: Uri,
    val customCacheKey: File? = null,
    val title: String? = null,
    val coverUri: Uri = Uri.EMPTY,
    val bits: Int = -1,
    val protections: List<ContentProtection>? = null,
    val protocol: DownloadProtocol = DownloadProtocol.PROGRESSIVE,
    val resolution: Int = 0,
    val mediaTexts: List<MediaText>? = null
) {
    val uri: String get() = manifestUri.toString()
    val file: File? get() = customCacheKey
    val coverImageUri: String get() = coverUri.toString()
    val bitrate: Int get() = bits
    val contentProtections: List<ContentProtection>? get() = protections
    val downloadType: DownloadProtocol get() = protocol
    val quality: Int get() = resolution
    val textTracks: List<MediaText>? get() = mediaTexts
    val name: String? get() = title

    // Written as DownloadJsonKt names them; none of these is set for a download here.
    val md5: String? get() = null
    val licenseRequired: Boolean get() = !protections.isNullOrEmpty()
    val secureParameters: Map<String, Any?>? get() = null
    val properties: String? get() = null
    val customOptions: Map<String, String>? get() = null
    val contextUri: Uri? get() = customCacheKey?.let { Uri.fromFile(it) }

    companion object {
        /** The meta DownloadJsonKt wrote (its address, file, title, cover, bitrate and protocol). */
        @JvmStatic
        fun fromByteArray(data: ByteArray): DownloadMeta = JSONObject(String(data)).run {
            DownloadMeta(
                manifestUri = Uri.parse(getString("uri")),
                customCacheKey = optString("file").takeIf { it.isNotEmpty() && !isNull("file") }?.let(::File),
                title = optString("title").takeIf { it.isNotEmpty() && !isNull("title") },
                coverUri = Uri.parse(optString("coverImageUri")),
                bits = optInt("bitrate", -1),
                protocol = DownloadProtocol.valueOf(optString("downloadType", DownloadProtocol.PROGRESSIVE.name)),
                resolution = optInt("resolution")
            )
        }
    }
}
