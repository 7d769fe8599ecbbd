/*
 * Answers questions about the running Android API level: exact-release checks use ==, and
 * "OrLater" checks use >=.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools

import android.os.Build

object AndroidVersionChecks {

    fun isAndroid10(): Boolean = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
    fun isOreo(): Boolean = Build.VERSION.SDK_INT == Build.VERSION_CODES.O
    fun isOreoMr1(): Boolean = Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
    /**
     * Both API 21 and API 22 count as Lollipop.
     */
    fun isLollipop(): Boolean =
        Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1

    fun isMarshmallowOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    fun isNougatOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    fun isOreoOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    fun isPieOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    fun isROrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /**
     * This is strictly greater than N, so it is false on Nougat (API 24) itself, unlike
     * isNougatOrLater.
     */
    fun isAboveNougat(): Boolean = Build.VERSION.SDK_INT > Build.VERSION_CODES.N
}
