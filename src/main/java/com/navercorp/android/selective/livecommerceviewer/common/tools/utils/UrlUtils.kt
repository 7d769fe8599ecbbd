/*
 * Finds the first whitespace-separated word whose host ends in an allowed suffix and underlines
 * that word in a SpannableStringBuilder. findUrl splits the text and tests each word with
 * isValidDomain, which adds an https scheme to bare words before parsing. underlineUrl then spans
 * the word's first occurrence, and it logs rather than throws if setSpan fails.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools.utils

import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger

object UrlUtils {
    /**
     * The host is matched with endsWith, so "shop.co.kr" already passes through ".kr".
     */
    private val SHOPPING_LIVE_VALID_URL_END_DOMAIN = listOf(".com", ".me", ".net", ".kr",
            ".site", ".org", ".info", ".xyz", ".tw", ".co.kr", ".pe.kr")

    private fun isValidDomain(urlString: String): Boolean {
        if (!urlString.startsWith("https://") && !urlString.startsWith("http://")) {
            // Without a scheme Uri.parse finds no host, so assume https
            return isValidDomain("https://$urlString");
        }
        val domain = Uri.parse(urlString)?.host
        // A plain word such as "hello" parses to the host "hello", matches no suffix, and so
        // yields false.
        if (domain == null || domain.isEmpty()) return false
        for (domainEnd in SHOPPING_LIVE_VALID_URL_END_DOMAIN) {
            if (domain.endsWith(domainEnd)) {
                return true
            }
        }
        return false
    }

    fun underlineUrl(targetString: String): SpannableStringBuilder {
        val urlString = findUrl(targetString)
        val wordToSpan = SpannableStringBuilder(targetString)
        if (urlString != null) {
            runCatching {
                // The span covers [start, start + length), so in "go to a.com" the underline runs
                // over indices 6 to 11.
                wordToSpan.setSpan(UnderlineSpan(),
                    targetString.indexOf(urlString),
                    targetString.indexOf(urlString) + urlString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }.onFailure {
                ViewerLogger.logError(UrlUtils::class.java.simpleName,
                    "UrlUtils > getUrlUnderlineString > URL=$targetString, message=${it.message}",
                    it)
            }
        }
        return wordToSpan
    }

    fun findUrl(targetString: String): String? {
        var urlString: String? = null
        val urlStrings = targetString.split("\\s".toRegex()).toTypedArray()
        for (candidate in urlStrings) {
            if (isValidDomain(candidate)) {
                urlString = candidate
                break
            }
        }
        // Null when no word qualifies, and underlineUrl then returns the text without any styling.
        return urlString
    }
}
