/*
 * Turns the text of a DASH manifest into an MPD that holds the video id, title, location,
 * duration, text subtitles, tracking event streams and any error the server reported. parse runs
 * one pull parser over the whole document, and its loop looks at every start tag at any depth.
 * When the loop reaches a text AdaptationSet or a matching EventStream, it hands the same parser
 * to readSubtitle or readTracking, which move it to that element's end tag before the loop
 * resumes. runThrowing wraps the parse so that each failure leaves as a PrismPlayerException.
 */
package com.naver.prismplayer.api.playinfo.dash

import android.util.Xml
import com.naver.prismplayer.player.PlayerErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.newPrismPlayerException
import com.naver.prismplayer.utils.XmlPullUtils
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.StringReader
import java.time.Duration

/**
 * A PrismPlayerException passes through unchanged; an XmlPullParserException becomes XML_PARSE,
 * and anything else, such as a bad duration or number, becomes PARSE, with the original kept as
 * the cause.
 */
private inline fun <R> runThrowing(block: () -> R) = try {
    block()
} catch (e: Throwable) {
    throw if (e is PrismPlayerException) {
        e
    } else {
        if (e is XmlPullParserException) {
            newPrismPlayerException(
                PlayerErrorCode.IoErrors.DashErrors.XML_PARSE,
                e.message,
                cause = e
            )
        } else {
            newPrismPlayerException(
                PlayerErrorCode.IoErrors.DashErrors.PARSE,
                e.message,
                cause = e
            )
        }
    }
}

/**
 * Reads a DASH play info (see [MPD]) from its text; [uri] is where it was read from, the manifest's
 * address when it names no `Location`. None when the document is no MPD; a malformed one fails with
 * the player's DASH error.
 */
class MPDParser {
    fun parse(uri: String, text: String): MPD? = runThrowing {
        val xpp = Xml.newPullParser().apply { setInput(StringReader(text)) }
        // Moves to the first start tag past whitespace; text before the root fails with
        // XmlPullParserException, which becomes XML_PARSE.
        xpp.nextTag()
        if (xpp.name != MPDConstants.MPD) return@runThrowing null
        // With no duration attribute this is 0 ms; a value that Duration.parse rejects fails the
        // parse as PARSE.
        val duration = attr(xpp, MPDConstants.MEDIA_PRESENTATION_DURATION)?.let { Duration.parse(it).toMillis() } ?: 0L
        var videoId: String? = null
        var title: String? = null
        var location: String? = null
        var error: Pair<String?, String?>? = null
        val subtitles = mutableListOf<Subtitle>()
        val trackings = mutableListOf<Tracking>()
        // A later Location, Title, SupplementalProperty or Error overwrites an earlier one, so the
        // last one wins.
        while (xpp.next() != XmlPullParser.END_DOCUMENT) {
            if (!XmlPullUtils.isStartTag(xpp)) continue
            val naver = attr(xpp, "schemeIdUri") == MPDConstants.NAVER_VOD_INFO_SCHEME
            when (xpp.name) {
                MPDConstants.LOCATION -> location = XmlPullUtils.readTextUntilEndTag(xpp, xpp.name)?.trim()
                "Title" -> title = XmlPullUtils.readTextUntilEndTag(xpp, xpp.name)?.trim()
                // Depth 2 is a direct child of the root MPD, so a matching property nested in a
                // Period or AdaptationSet does not set the video id.
                MPDConstants.SUPPLEMENTAL_PROPERTY -> if (naver && xpp.depth == 2) videoId = attr(xpp, "value")
                MPDConstants.ERROR -> error = attr(xpp, MPDConstants.ERROR_CODE) to attr(xpp, MPDConstants.ERROR_MESSAGE)
                // Only sets with contentType text or a text/ mimeType are read; other sets fall
                // through, and this loop still scans their children.
                MPDConstants.ADAPTATION_SET ->
                    if (attr(xpp, "contentType") == "text" || attr(xpp, "mimeType")?.startsWith("text/") == true) {
                        subtitles += readSubtitle(xpp)
                    }
                MPDConstants.EVENT_STREAM -> if (naver) trackings += readTracking(xpp)
            }
        }
        // Without a Location element, the uri passed in stands as the location.
        MPD(videoId, title, location ?: uri, duration, subtitles, trackings, error?.first, error?.second)
    }

    private fun attr(xpp: XmlPullParser, name: String) = XmlPullUtils.getAttributeValueByLocalName(xpp, name)

    /** A text adaptation set: its `lang`, its representation's `BaseURL`, its `Label` (who made it) and `Role`. */
    private fun readSubtitle(xpp: XmlPullParser): Subtitle {
        val lang = attr(xpp, "lang")
        var text: String? = null
        var label: String? = null
        var role: String? = null
        // Runs until this set's closing tag; a later BaseURL or Label replaces an earlier one.
        while (!(xpp.next() == XmlPullParser.END_TAG && xpp.name == MPDConstants.ADAPTATION_SET)) {
            if (!XmlPullUtils.isStartTag(xpp)) continue
            when (xpp.name) {
                MPDConstants.BASE_URL -> text = XmlPullUtils.readTextUntilEndTag(xpp, xpp.name)?.trim()
                MPDConstants.LABEL -> label = XmlPullUtils.readTextUntilEndTag(xpp, xpp.name)?.trim()
                MPDConstants.ROLE -> role = attr(xpp, "value")
            }
        }
        return Subtitle(lang, Subtitle.Source(text), Subtitle.Creator(label, role))
    }

    /** An event stream: its `value` the event, its events' times (by its `timescale`) and the first one's `messageData` the address. */
    private fun readTracking(xpp: XmlPullParser): Tracking {
        val event = attr(xpp, "value")
        val timescale = attr(xpp, "timescale")?.toDouble() ?: 1.0
        val times = mutableListOf<Double>()
        var url: String? = null
        while (!(xpp.next() == XmlPullParser.END_TAG && xpp.name == MPDConstants.EVENT_STREAM)) {
            if (!XmlPullUtils.isStartTagNamed(xpp, "Event")) continue
            // With timescale 1000, a presentationTime of 15000 gives 15.0 seconds; a missing
            // presentationTime counts as 0.
            times += (attr(xpp, "presentationTime")?.toDouble() ?: 0.0) / timescale
            // Only the first Event that has messageData sets the url.
            if (url == null) url = attr(xpp, "messageData")
        }
        return Tracking(event, times, url.orEmpty())
    }
}
