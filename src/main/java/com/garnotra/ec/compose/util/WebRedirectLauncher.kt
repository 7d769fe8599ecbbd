/*
 * Sends an intent whose action is the app's package name and whose extras carry a redirect marker
 * and the URL, then sets custom transition animations.
 */
package com.garnotra.ec.compose.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import u.R2

object WebRedirectLauncher {
    internal const val REDIRECT_URL_SCHEME = "native_to_web_redirect_url"

    /**
     * The context must be an Activity, or the cast after startActivity throws ClassCastException.
     */
    fun launchRedirect(context: Context, url: String) {
        val packageName = context.packageManager.getPackageInfo(context.packageName, 0).packageName

        // The app's own package name serves as the intent action
        with(Intent(packageName)) {
            // Reuses the target activity if it is already on top.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("CALL_TO_FROM", REDIRECT_URL_SCHEME)
            putExtra("url", url)
            context.startActivity(this)
        }

        (context as Activity).overridePendingTransition(R2.AnimIds.enterAnim, R2.AnimIds.exitAnim)
    }
}
