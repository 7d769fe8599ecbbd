package com.naver.prismplayer.manifest.hls

import java.text.DecimalFormat

/** The address of a playlist's segments with a `%d` (or `%05d`) where the media sequence number goes. */
class SegmentTemplate(val uri: String)

// Splits a URI around a printf-style "%<width>d" media sequence placeholder.
private val MEDIA_SEQUENCE_URI_REGEX = Regex("^(.*)%(\\d*)d(.*)$")

private fun buildSegmentName(segmentPrefix: String?, decimalFormat: DecimalFormat?, segmentPostfix: String?, mediaSequence: Long): String {
    val builder = StringBuilder()
    if (segmentPrefix != null) {
        builder.append(segmentPrefix)
    }
    // With a format such as "000", sequence 7 is written as "007". Without one, the plain number
    // is written.
    if (decimalFormat != null) {
        builder.append(decimalFormat.format(mediaSequence))
    } else {
        builder.append(mediaSequence)
    }
    // A null prefix or postfix adds nothing, so the name can be just the number.
    return if (segmentPostfix != null) builder.append(segmentPostfix).toString() else builder.toString()
}
