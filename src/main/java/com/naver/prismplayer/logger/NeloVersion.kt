/*
 * Turns a version name into the form used as the NELO version: it shortens the name for
 * development packages and replaces each character that isValidChar rejects with '.'.
 */
package com.naver.prismplayer.logger

import android.content.Context
import com.naver.prismplayer.utils.isValidChar

fun String.toNeloCompatibleVersionName(context: Context): String {
    // dev 버전은 .DEV로 표시
    val packageName = context.packageName
    val devId = "com.naver.prismplayer."
    val versionName = if (packageName.startsWith(devId)) {
        // Keeps the first two dot-separated parts, so "3.4.1" becomes "3.4.DEV".
        this.split('.').take(2).joinToString(".") + ".DEV"
    } else {
        this
    }

    // 허용되지 않는 문자는 '.'으로 바꾼다.
    return buildString {
        for (i in versionName.indices) {
            val ch = versionName[i]
            if (ch.isValidChar()) {
                append(ch)
            } else {
                append('.')
            }
        }
    }
}
