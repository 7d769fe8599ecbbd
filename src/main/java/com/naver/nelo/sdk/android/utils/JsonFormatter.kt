/*
 * Pretty-prints a JSON string by inserting newlines and tab indentation after opening brackets and
 * commas and before closing brackets. A flag tracks whether the scan is inside a quoted string, so
 * brackets and commas inside strings are left untouched. appendIndent writes the tabs for the
 * current depth. Null or empty input, or any exception, yields an empty string.
 */
package com.naver.nelo.sdk.android.utils

import com.naver.nelo.sdk.android.logger.logError

/**
 * print json<br></br>
 *
 */
object JsonFormatter {

    /**
     * A zero or negative indent gives an empty range and appends nothing.
     */
    fun appendIndent(sb: StringBuilder, indent: Int) {
        try {
            for (i in 0 until indent) {
                sb.append('\t')
            }
        } catch (e: Exception) {
            InternalUtils.getInnerLogger().logError("addIndentBlank error", t = e)
        }

    }

    /**
     * Format json string.<br></br>
     *
     * @param jsonStr the json str
     * @return formatted json string
     */
    fun formatJson(jsonStr: String?): String? {
        var str = ""
        jsonStr ?: return str
        if ("" == jsonStr) {
            return str
        }
        try {
            val sb = StringBuilder()
            // last holds the previous character so a quote preceded by a backslash does not toggle
            // the in-string flag.
            var last: Char = 0.toChar()
            var current: Char = 0.toChar()
            var indent = 0
            var isInQuotationMarks = false
            // The result always starts with a newline.
            sb.append('\n')
            for (i in jsonStr.indices) {
                last = current
                current = jsonStr[i]
                // Example: {"a":[1,2]} becomes "\n{\n\t\"a\":[\n\t\t1,\n\t\t2\n\t]\n}"; whitespace
                // already in the input is copied as it is.
                when (current) {
                    '"' -> {
                        if (last != '\\') {
                            isInQuotationMarks = !isInQuotationMarks
                        }
                        sb.append(current)
                    }
                    '{', '[' -> {
                        sb.append(current)
                        // A bracket inside a string is copied with no line break or depth change.
                        if (!isInQuotationMarks) {
                            sb.append('\n')
                            indent++
                            appendIndent(sb, indent)
                        }
                    }
                    ',' -> {
                        sb.append(current)
                        if (last != '\\' && !isInQuotationMarks) {
                            sb.append('\n')
                            appendIndent(sb, indent)
                        }
                    }
                    '}', ']' -> {
                        // A closing bracket goes on its own line, one level shallower than the
                        // content it closes.
                        if (!isInQuotationMarks) {
                            sb.append('\n')
                            indent--
                            appendIndent(sb, indent)
                        }
                        sb.append(current)
                    }
                    else -> sb.append(current)
                }
            }

            str = sb.toString()
        } catch (e: Exception) {
            InternalUtils.getInnerLogger().logError("formatJSON error", t = e)
        }

        return str
    }
}
