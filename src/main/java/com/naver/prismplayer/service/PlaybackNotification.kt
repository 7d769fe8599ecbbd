/*
 * Turns media service action types into notification actions. Each type gets a broadcast action
 * string and a PendingIntent that carries its numeric code, and is then set as the notification's
 * tap target or added as a button. Foreground-start wrappers mark their extras bundle, and integer
 * codes map to readable names.
 */
package com.naver.prismplayer.service

import android.app.Application
import android.app.Activity
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import java.lang.ref.WeakReference

val MediaService.ActionItem.ActionType.intentAction: String
    inline get() = "ACTION_${javaClass.canonicalName}.${title}"

// Walks down the wrapper chain until an Activity, Service or Application is found.
private val WeakReference<Context>.isDestroyed: Boolean
    get() {
        var context: Context? = get()
        while (context != null) {
            when (context) {
                is Activity -> return context.isDestroyed
                is Service -> return false
                is Application -> return false
                is ContextWrapper -> context = context.baseContext
            }
        }
        // Reached only when the reference is cleared or a base context is null, so both count as
        // destroyed.
        return true
    }

fun MediaService.ActionItem.ActionType.toPendingIntent(context: Context): PendingIntent {
    val intent = Intent(intentAction)
        .setPackage(context.packageName)
        .putExtra("__ACTION_TYPE__", if (hasCode) code else 999)
    // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent; API 23 and
    // later also add FLAG_IMMUTABLE.
    val pendingIntentFlag = if (Build.VERSION.SDK_INT >= 23)
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    else
        PendingIntent.FLAG_UPDATE_CURRENT
    // The request code is the same for every type, so the per-type action string is what keeps
    // their PendingIntents apart.
    return PendingIntent.getBroadcast(context, 12, intent, pendingIntentFlag)
}

private val Map<Int, MediaService.ActionItem>.hasEnabledActions: Boolean
    get() = any { (_, action) -> action.enabled }

fun MediaService.ActionItem.ActionType.addToNotification(notification: NotificationCompat.Builder) {
    val pending = toPendingIntent(notification.mContext)
    when {
        // Code 10 ("CONTENT") becomes the tap target instead of a button, even if hidden.
        code == 10 -> notification.setContentIntent(pending)
        !hidden -> notification.addAction(icon, title, pending)
    }
}

fun MediaService.ForegroundTarget.startForegroundWithCallback(context: Context, sessionId: Int, extra: Bundle? = null, callback: MediaService.ForegroundCallback): Runnable {
    // A supplied bundle is modified in place, not copied.
    return startForeground(context, sessionId, (extra ?: Bundle()).apply { putBoolean("MSG_EXTRA_START_FOREGROUND", true) }, callback)
}

fun MediaService.ForegroundTarget.startForegroundWithError(context: Context, sessionId: Int, extra: Bundle? = null, callback: (sessionId: Int, error: Exception?) -> Unit): Runnable {
    return startForegroundWithErrorHandler(context, sessionId, (extra ?: Bundle()).apply { putBoolean("MSG_EXTRA_START_FOREGROUND", true) }, callback)
}

fun Int.actionName(): String = when (this) {
    0 -> "CLOSE"
    1 -> "PLAY"
    2 -> "PAUSE"
    3 -> "PLAYPAUSE"
    4 -> "PREV"
    5 -> "NEXT"
    10 -> "CONTENT"
    999 -> "NOTHING"
    else -> "UNKNOWN#$this"
}
