/*
 * Narrows package entries by category and keeps those whose package is installed at a matching
 * version code, or at any version for wildcard entries.
 */
package com.naver.prismplayer.api

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat

private const val VERSION_WILDCARD = -1L

fun Iterable<Criminal>.filterBy(vararg sins: String) = filter { it.sin in sins }

fun Context.getInstalledCriminals(criminals: Iterable<Criminal>) = criminals.mapNotNull { criminal ->
    try {
        // A missing package throws NameNotFoundException, which is swallowed, so the entry falls
        // through to null and drops out, as does a version mismatch.
        packageManager.getPackageInfo(criminal.packageName, 0)?.let { packageInfo ->
            val longVersionCode = PackageInfoCompat.getLongVersionCode(packageInfo)
            when (criminal.longVersionCode) {
                longVersionCode -> return@mapNotNull criminal
                // a wildcard entry matches any installed version
                VERSION_WILDCARD -> return@mapNotNull criminal.copy(longVersionCode = longVersionCode)
            }
        }
    } catch (e: PackageManager.NameNotFoundException) {
    }
    null
}
