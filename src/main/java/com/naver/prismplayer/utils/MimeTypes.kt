/*
 * Holds MIME type constants and helpers that guess a media type from a URL, split a type string
 * into lower-cased base type and subtype, and classify types. getMimeTypeFromUrl first reduces the
 * URL to a bare file name with getFileName, then takes its extension. It tries the
 * case-insensitive local extension table, then the .ism manifest URL pattern, then Android's
 * MimeTypeMap, and falls back to BINARY. Codec parsing and audio/video/text classification are
 * handed to ExoPlayer's MimeTypes. The only shared state is the extension table, which is built
 * lazily on first lookup and is never modified afterwards.
 */
package com.naver.prismplayer.utils

import android.webkit.MimeTypeMap
import java.util.Locale
import java.util.TreeMap

object MimeTypes {
    /**
     * Compared against getType's output, which is always lower-cased, so these base types must
     * stay lower-case to match.
     */
    const val BASE_TYPE_VIDEO = "video"
    const val BASE_TYPE_AUDIO = "audio"
    const val BASE_TYPE_TEXT = "text"
    const val BASE_TYPE_IMAGE = "image"
    const val BASE_TYPE_APPLICATION = "application"

    // Video formats.
    const val VIDEO_MP4: String = "video/mp4"
    const val VIDEO_WEBM: String = "video/webm"
    const val VIDEO_MPEG2_TS: String = "video/mp2t"
    const val AUDIO_MPEG2_TS: String = "audio/mp2t"
    const val VIDEO_H263: String = "video/3gpp"
    const val VIDEO_H264: String = "video/avc"
    const val VIDEO_H265: String = "video/hevc"
    const val VIDEO_VP8: String = "video/x-vnd.on2.vp8"
    const val VIDEO_VP9: String = "video/x-vnd.on2.vp9"
    const val VIDEO_AV1: String = "video/av01"
    const val VIDEO_MP4V: String = "video/mp4v-es"
    const val VIDEO_MPEG: String = "video/mpeg"
    const val VIDEO_MPEG2: String = "video/mpeg2"
    const val VIDEO_VC1: String = "video/wvc1"
    const val VIDEO_DIVX: String = "video/divx"
    const val VIDEO_DOLBY_VISION: String = "video/dolby-vision"
    const val VIDEO_AVI: String = "video/x-msvideo"
    const val VIDEO_UNKNOWN: String = "video/x-unknown"

    // Audio formats.
    const val AUDIO_MP4: String = "audio/mp4"
    const val AUDIO_AAC: String = "audio/mp4a-latm"
    const val AUDIO_WEBM: String = "audio/webm"
    const val AUDIO_MPEG: String = "audio/mpeg"
    const val AUDIO_MPEG_L1: String = "audio/mpeg-L1"
    const val AUDIO_MPEG_L2: String = "audio/mpeg-L2"
    const val AUDIO_RAW: String = "audio/raw"
    const val AUDIO_ALAW: String = "audio/g711-alaw"
    const val AUDIO_MLAW: String = "audio/g711-mlaw"
    const val AUDIO_AC3: String = "audio/ac3"
    const val AUDIO_E_AC3: String = "audio/eac3"

    /**
     * MIME type for E-AC-3-JOC.
     */
    const val AUDIO_E_AC3_JOC: String = "audio/eac3-joc"
    const val AUDIO_AC4: String = "audio/ac4"
    const val AUDIO_TRUEHD: String = "audio/true-hd"
    const val AUDIO_DTS: String = "audio/vnd.dts"
    const val AUDIO_DTS_HD: String = "audio/vnd.dts.hd"

    /**
     * DTS Express audio mime type.
     */
    const val AUDIO_DTS_EXPRESS: String = "audio/vnd.dts.hd;profile=lbr"
    const val AUDIO_VORBIS: String = "audio/vorbis"

    /**
     * MIME type for Opus audio.
     */
    const val AUDIO_OPUS: String = "audio/opus"
    const val AUDIO_AMR_NB: String = "audio/3gpp"
    const val AUDIO_AMR_WB: String = "audio/amr-wb"
    const val AUDIO_FLAC: String = "audio/flac"
    const val AUDIO_ALAC: String = "audio/alac"
    const val AUDIO_MSGSM: String = "audio/gsm"
    const val AUDIO_UNKNOWN: String = "audio/x-unknown"

    // Text formats.
    const val TEXT_VTT: String = "text/vtt"
    const val TEXT_SSA: String = "text/x-ssa"

    // Application formats.
    const val APPLICATION_MP4: String = "application/mp4"
    /**
     * Fallback returned by getMimeTypeFromUrl whenever no name, extension or mapping yields a
     * type.
     */
    const val BINARY: String = "application/octet-stream"
    const val APPLICATION_WEBM: String = "application/webm"
    const val APPLICATION_MPD: String = "application/dash+xml"
    /**
     * The local extension table maps m3u and m3u8 to this value, not to APPLICATION_HLS. Its
     * upper-case "URL" comes back as "x-mpegurl" from getSubType.
     */
    const val APPLICATION_M3U8: String  = "application/x-mpegURL"
    const val APPLICATION_HLS: String = "application/vnd.apple.mpegurl"
    const val APPLICATION_SS: String = "application/vnd.ms-sstr+xml"
    const val APPLICATION_ID3: String = "application/id3"
    const val APPLICATION_CEA608: String = "application/cea-608"
    const val APPLICATION_CEA708: String = "application/cea-708"
    const val APPLICATION_SUBRIP: String = "application/x-subrip"
    const val APPLICATION_TTML: String = "application/ttml+xml"
    const val APPLICATION_TX3G: String = "application/x-quicktime-tx3g"
    const val APPLICATION_MP4VTT: String = "application/x-mp4-vtt"
    const val APPLICATION_MP4CEA608: String = "application/x-mp4-cea-608"
    const val APPLICATION_RAWCC: String = "application/x-rawcc"
    const val APPLICATION_VOBSUB: String = "application/vobsub"

    /**
     * PGS subtitle.
     */
    const val APPLICATION_PGS: String = "application/pgs"
    const val APPLICATION_SCTE35: String = "application/x-scte35"
    const val APPLICATION_CAMERA_MOTION: String = "application/x-camera-motion"
    const val APPLICATION_EMSG: String = "application/x-emsg"
    const val APPLICATION_DVBSUBS: String = "application/dvbsubs"
    const val APPLICATION_EXIF: String = "application/x-exif"
    const val APPLICATION_ICY: String = "application/x-icy"
    const val APPLICATION_ZIP: String = "application/zip"

    /**
     * Must match the whole name, so only ASCII letters, digits, '_', '.', '-', '(', ')' and '%'
     * are allowed. For example, "a b.mp4" or a name with non-ASCII characters gives null.
     */
    private val FILENAME_PATTERN = Regex("[a-zA-Z_0-9\\.\\-\\(\\)\\%]+")
    private val SS_PATTERN = Regex(".*\\.ism(l)?(/manifest(\\(.+\\))?)?")

    /**
     * Case-insensitive ordering makes "MP4" and "mp4" hit the same entry. Entries here win over
     * MimeTypeMap, so for example "ts" always gives video/mp2t.
     */
    private val EXT_MAP: TreeMap<String, String> by lazy {
        TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply {
            put("bin", "application/octet-stream")
            put("m3u", "application/x-mpegURL")
            put("m3u8", "application/x-mpegURL")
            put("mpd", "application/dash+xml")
            put("mp4", "video/mp4")
            put("vtt", "text/vtt")
            put("srt", "application/x-subrip")
            put("sub", "application/dvbsubs")
            put("webm", "video/webm")
            // video
            put("h263", "video/3gpp")
            put("h264", "video/avc")
            put("h265", "video/hevc")
            put("hevc", "video/hevc")
            put("mpeg", "video/mpeg")
            put("avi", "video/x-msvideo")
            // audio
            put("aac", "audio/mp4a-latm")
            put("mp4a", "audio/mp4")
            put("dts", "audio/vnd.dts")
            put("dtshd", "audio/vnd.dts.hd")
            put("mpga", "audio/mpeg")
            put("weba", "audio/webm")
            // package
            put("zip", "application/zip")
            // MP2T
            put("ts", "video/mp2t")
        }
    }

    // Splits "type/subtype" into a lower-cased pair, or null if it is not of that form.
    private fun String.type(): Pair<String, String>? =
        split('/', limit = 3).takeIf { it.size == 2 }?.let { (type, subType) ->
            type.lowercase(Locale.US) to subType.lowercase(Locale.US)
        }

    fun getMediaMimeTypeOfCodecs(codecs: String?): String? =
        com.google.android.exoplayer2.util.MimeTypes.getMediaMimeType(codecs)

    /**
     * Takes the text after the last dot of the file name. For "clip.tar.gz" this is "gz", for
     * "name." it is an empty string, and a name without a dot gives null.
     */
    fun getFileExtension(url: String): String? {
        return getFileName(url)?.let {
            val pos = it.lastIndexOf('.')
            if (pos >= 0) it.substring(pos + 1) else null
        }
    }

    fun getFileName(url: String): String? = url.takeIf { it.isNotEmpty() }?.run {
        var name = url
        val sharpPos = name.lastIndexOf('#')
        if (sharpPos > 0) name = name.substring(0, sharpPos)
        val queryPos = name.lastIndexOf('?')
        if (queryPos > 0) name = name.substring(0, queryPos)
        val slashPos = name.lastIndexOf('/')
        if (slashPos >= 0) name = name.substring(slashPos + 1)
        name.takeIf {
            it.isNotEmpty() && it.matches(FILENAME_PATTERN)
        }
    }

    /**
     * 서브타입을 반환한다.
     */
    fun getSubType(mimeType: String?): String? {
        // "Video/MP4" gives "mp4". A string without exactly one '/', or null, gives null.
        return mimeType?.type()?.second
    }

    /**
     * 타입을 반환한다.
     */
    fun getType(mimeType: String?): String? {
        // "Video/MP4" gives "video", and "video/mp4/x" gives null.
        return mimeType?.type()?.first
    }

    fun getAudioMimeTypeOfCodecs(codecs: String?): String? =
        com.google.android.exoplayer2.util.MimeTypes.getAudioMediaMimeType(codecs)

    fun getMimeTypeFromUrl(url: String): String {
        return getFileName(url)?.let { name ->
            val ext = name.lastIndexOf('.').let { pos -> if (pos >= 0) name.substring(pos + 1) else null }
            if (ext != null && ext.isNotEmpty()) {
                val map = getExtMap()
                // The .ism pattern is checked before the platform table. So "x.ism", whose
                // extension is not in the local table, resolves to APPLICATION_SS.
                map[ext] ?: if (SS_PATTERN.matches(url)) APPLICATION_SS else try {
                    // Any Throwable from the platform lookup is swallowed and yields BINARY, the
                    // same as an unknown extension.
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                            ?: BINARY
                } catch (ignored: Throwable) {
                    BINARY
                }
            } else {
                if (SS_PATTERN.matches(url)) APPLICATION_SS else BINARY
            }
        } ?: BINARY
    }

    private fun getExtMap(): TreeMap<String, String> {
        // The first call here triggers the lazy construction of EXT_MAP.
        return EXT_MAP
    }

    /**
     * A malformed type makes getType return null, which gives false. "Application/zip" is true
     * because getType lower-cases it.
     */
    fun isApplicationType(mimeType: String): Boolean {
        return getType(mimeType).let {
            it == BASE_TYPE_APPLICATION
        }
    }

    // Track types: 1 = audio, 2 = video, 3 = text.
    fun isAudioType(mimeType: String): Boolean {
        return com.google.android.exoplayer2.util.MimeTypes.getTrackType(mimeType) == 1
    }

    fun isTextType(mimeType: String): Boolean {
        // Uses ExoPlayer's track classification rather than the base type. The result is therefore
        // not simply getType(mimeType) == BASE_TYPE_TEXT.
        return com.google.android.exoplayer2.util.MimeTypes.getTrackType(mimeType) == 3
    }

    fun isVideoType(mimeType: String): Boolean {
        // Uses the same ExoPlayer classification as isAudioType and isTextType, checking for track
        // type 2.
        return com.google.android.exoplayer2.util.MimeTypes.getTrackType(mimeType) == 2
    }
}
