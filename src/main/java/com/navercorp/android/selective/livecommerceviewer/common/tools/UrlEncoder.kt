/*
 * Percent-encodes a string as UTF-8. A non-breaking space is first turned into a normal space, and
 * the '+' that URLEncoder gives for a space is then turned into "%20", so "a b" becomes "a%20b".
 * If the encoding is unsupported, defaultValue is returned, and it defaults to the input itself.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools

import org.apache.commons.lang3.StringUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

@Suppress("MemberVisibilityCanBePrivate")
object UrlEncoder {

    @JvmOverloads
    fun encodeUrlOrDefault(string: String, defaultValue: String = string): String {
        return try {
            StringUtils.replace(
                URLEncoder.encode(StringUtils.replace(string, "\u00A0", " "), "UTF-8"),
                "+",
                "%20"
            )
        } catch (e: UnsupportedEncodingException) {
            Logger.logErrorWithThrowable("UrlEncoder", "input string :: $string", e)
            defaultValue
        }
    }
}
