/*
 * Holds the text that stands in for a null map value.
 */
package com.naver.nelo.sdk.android.utils

object MapConstants {
    internal const val NULL_MAP_VALUE: String = "null"
}
