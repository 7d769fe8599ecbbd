/*
 * Enumerates analytics screen modes, each exposing a one-letter pc code and a full-name qoe string
 * for reporting.
 */
package com.naver.prismplayer.analytics

enum class ScreenMode {
    NORMAL, FULL, POPUP;

    val pc: String
        get() {
            return when (this) {
                NORMAL -> "N"
                FULL -> "F"
                POPUP -> "P"
            }
        }

    val qoe: String
        get() {
            return when (this) {
                NORMAL -> "NORMAL"
                FULL -> "FULL"
                POPUP -> "POPUP"
            }
        }
}
