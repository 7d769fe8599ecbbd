/*
 * Turns each incoming push data message into a status-bar notification and does the related
 * bookkeeping, unless the current time falls inside the user's quiet window. onMessageReceived
 * runs the steps in a fixed order: the quiet-time check, then sendNotification (intent, image
 * download, layout, channel, optional lock-screen popup, wake lock), then saving "normal" pushes
 * to the encrypted history database on a background thread, then a menu-value update and the
 * launcher badge. Notification channels are created lazily on the first post on Android 8.0+. The
 * only mutable field is the database handle, and it is assigned on the history worker thread.
 */
package com.garnotra.ec.fcm

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.PowerManager
import android.widget.RemoteViews
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.garnotra.ec.application.Cafe24SharedManager
import com.garnotra.ec.data.PushNotiData
import com.garnotra.ec.data.source.AppSettings
import com.garnotra.ec.database_sqlcipher.PushNotiDatabase
import com.garnotra.ec.exception.ErrorReporter
import com.garnotra.ec.intro.IntroActivity
import com.garnotra.ec.lockscreen.LockScreenActivity
import com.garnotra.ec.network.controler.DataController
import com.garnotra.ec.pushsetting.PushSettingContract
import com.garnotra.ec.utils.RootAndUtilHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import provider.SettingsProvider
import java.net.URL
import java.security.SecureRandom
import java.util.concurrent.Executors
import org.json.JSONObject
import resources.R2

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Assigned a new PushNotiDatabase inside saveHistoryAsync's executor each time a "normal" push
     * is saved, so it holds whichever call ran last.
     */
    private var databaseCipherTable: PushNotiDatabase? = null

    /**
     * FirebaseMessagingService calls this off the main thread, which the blocking image download
     * in sendNotification depends on.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        // Returning here skips every later step, so a push in quiet time leaves no notification,
        // no history row and no badge change.
        if (isEtiquetteTime()) {
            return
        }

        val dataMap = message.data
        val fcmData = FcmData(dataMap)

        sendNotification(fcmData)
        // Only pushes whose pushsendtype is exactly "normal" are stored. This runs even when
        // sendNotification returned early for an empty push.
        saveNormalPushHistory(dataMap["pushsendtype"], dataMap)

        // The menu value for the push-history path is only reset when the shared manager singleton
        // exists.
        if (getSharedManager() != null) {
            getRepository().putMenuValues(
                arrayOf("/openapi/app/v2/pushhistory"),
                0,
            )
        }
        updateBadgeCount(fcmData)
    }

    private fun sendNotification(fcm: FcmData) {
        // A push with blank title, body and image URL posts nothing, but the caller still saves
        // history and updates the badge for it.
        if (isEmptyPush(fcm)) return

        val intent = buildIntroIntent(fcm)
        val pendingIntent = createPendingIntent(intent)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val finalTitle = resolveTitle(fcm)

        // Blocking network call made before the builder is configured. A null result means no
        // image, and the plain layouts are used.
        val largeImage = downloadImage(fcm.imageUrl)
        val icon = getNotificationIcon()

        val notifyBuilder =
            NotificationCompat
                .Builder(this, getString(R2.Strings.notification_channel))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentText(fcm.body)
                .setContentTitle(finalTitle)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(icon)
                .setSound(defaultSoundUri)
                .setTicker(finalTitle)

        // Android 8.0 이상에서 알림 채널 설정
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both channels are registered when no channel exists under the app_id string id. The
            // builder then targets "mall_news" or "normal".
            if (getNotificationManager().getNotificationChannelCompat(getString(R2.Strings.app_id)) == null) {
                createNotificationChannels()
            }
            notifyBuilder.setChannelId(resolveChannelId(fcm))
        }

        // Custom Content Vs Default Content
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (largeImage != null) {
                notifyBuilder
                    .setLargeIcon(largeImage)
                    .setStyle(
                        NotificationCompat
                            .BigPictureStyle()
                            .bigPicture(largeImage)
                            .bigLargeIcon(null as Bitmap?),
                    )
            }
        } else {
            // Before Android 12 both collapsed and expanded views are custom RemoteViews. Both get
            // the same short time, title and small icon.
            val layoutSmall = RemoteViews(packageName, R2.AppLayouts.notification_small)
            layoutSmall.setTextViewText(
                R2.AppIds.notification_time,
                getUtils().formatShortTime(AppSettings.getInstance().locale),
            )
            layoutSmall.setTextViewText(R2.AppIds.notification_title, finalTitle)
            layoutSmall.setTextViewText(R2.AppIds.notification_body, fcm.body)

            val layoutBig: RemoteViews
            // Without an image the expanded view is a text-only layout. With one, the picture
            // layout is used and the same bitmap also becomes the collapsed view's thumbnail.
            if (largeImage == null) {
                layoutBig = RemoteViews(packageName, R2.AppLayouts.notification_big)
                layoutBig.setTextViewText(R2.AppIds.notification_big_body, fcm.body)
            } else {
                layoutBig = RemoteViews(packageName, R2.AppLayouts.notification_big_picture)
                layoutSmall.setImageViewBitmap(R2.AppIds.notification_thumbnail, largeImage)
                layoutBig.setImageViewBitmap(R2.AppIds.notification_big_image, largeImage)
                layoutBig.setTextViewText(R2.AppIds.notification_big_image_body, fcm.body)
            }
            layoutBig.setTextViewText(R2.AppIds.notification_big_title, finalTitle)
            layoutBig.setTextViewText(
                R2.AppIds.notification_time,
                getUtils().formatShortTime(AppSettings.getInstance().locale),
            )
            layoutSmall.setImageViewResource(R2.AppIds.notification_icon, icon)
            layoutBig.setImageViewResource(R2.AppIds.notification_icon, icon)

            notifyBuilder.setContent(layoutSmall)
            notifyBuilder.setCustomBigContentView(layoutBig)
        }

        // The time in milliseconds is truncated to Int, and a random Int is added with
        // wrap-around, so IDs are effectively random. Each push gets its own notification instead
        // of replacing the previous one.
        val notificationId =
            getUtils().getCurrentTimeMillis().toInt() + SecureRandom().nextInt()

        // The popup is started before notify, and it receives the same ID so it can refer to this
        // notification.
        if (shouldShowPopup(fcm.pushSendType)) {
            startLockScreen(fcm, notificationId)
        }

        // If notify throws SecurityException, the error is recorded and wakeScreen is skipped.
        try {
            getNotificationManager().notify(notificationId, notifyBuilder.build())
            wakeScreen()
        } catch (e: SecurityException) {
            ErrorReporter.recordException(e, "FirebaseMessagingService::sendNotification")
        }
    }

    /**
     * A null or whitespace-only title falls back to the app name from the repository.
     */
    private fun resolveTitle(fcm: FcmData): String =
        fcm.title?.takeIf { it.isNotBlank() }
            ?: getRepository(application).getAppName()

    /**
     * A null type yields "mall_news" because `null != false` is true. "MALL_NEWS" in any case also
     * gives "mall_news", and any other value, such as "normal", gives "normal".
     */
    private fun resolveChannelId(fcm: FcmData): String =
        if (fcm.pushSendType?.equals("mall_news", ignoreCase = true) != false) {
            "mall_news"
        } else {
            "normal"
        }

    /**
     * The intent always carries the source marker, shop number, link type and send type. ADDRESS
     * is only added when a link type is present.
     */
    private fun buildIntroIntent(fcm: FcmData): Intent {
        val intent = Intent(this, IntroActivity::class.java)
        intent.putExtra("CALL_TO_FROM", "FCM")
        intent.putExtra("shop_no", fcm.shopNo)
        intent.putExtra("pushlinktype", fcm.pushLinkType)
        intent.putExtra("pushsendtype", fcm.pushSendType)
        if (fcm.pushLinkType != null) {
            // With an external link and a mall address, only the query part of the link is kept.
            // For a link ending in "?id=5", ADDRESS becomes the app_id string +
            // "://mall_news?id=5". A link without "?" gives an empty query.
            if (fcm.pushLinkType == "external" && fcm.linkAddress != null) {
                if (fcm.mallAddress != null) {
                    fcm.linkAddress?.let { address ->
                        val query = address.indexOf("?", 0, false).let { if (it >= 0) address.substring(it) else "" }
                        intent.putExtra("ADDRESS", "${getString(R2.Strings.app_id)}$MALL_NEWS$query")
                    }
                    // This overwrites the pushlinktype extra set above, so IntroActivity treats
                    // the rewritten address as internal.
                    intent.putExtra("pushlinktype", "internal")
                } else {
                    intent.putExtra("ADDRESS", fcm.linkAddress)
                }
            } else if (fcm.webAddress != null) {
                if (fcm.mallAddress != null) {
                    fcm.webAddress?.let { address ->
                        val query = address.indexOf("?", 0, false).let { if (it >= 0) address.substring(it) else "" }
                        intent.putExtra("ADDRESS", "${getString(R2.Strings.app_id)}$MALL_NEWS$query")
                    }
                } else {
                    intent.putExtra("ADDRESS", fcm.webAddress)
                }
            }
        }
        // CLEAR_TOP with SINGLE_TOP reuses an IntroActivity already on top of its task, which then
        // receives the intent via onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        return intent
    }

    private fun createPendingIntent(intent: Intent): PendingIntent {
        // A random request code makes each PendingIntent distinct, so FLAG_UPDATE_CURRENT cannot
        // overwrite the extras of an earlier notification's intent.
        val requestCode = SecureRandom().nextInt()
        // FLAG_IMMUTABLE exists only from API 23, and from API 31 the platform requires a
        // mutability flag.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                this,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        } else {
            PendingIntent.getActivity(
                this,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT,
            )
        }
    }

    private fun isEmptyPush(fcm: FcmData): Boolean =
        (fcm.title.isNullOrBlank() && fcm.body.isNullOrBlank() && fcm.imageUrl.isNullOrBlank())

    private fun isScreenOff(): Boolean {
        val pm = getSystemService(POWER_SERVICE) as PowerManager
        return !pm.isInteractive
    }

    private fun isKeyguardLocked(): Boolean {
        val kgm = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        return kgm.isKeyguardLocked
    }

    private fun getUtils(): RootAndUtilHelper = RootAndUtilHelper.getInstance()

    /**
     * Resolves settings through SettingsProvider for the given context, while the no-argument
     * overload below uses the AppSettings singleton.
     */
    private fun getRepository(context: Context): AppSettings = SettingsProvider.providecafe24PlusRepository(context)

    private fun getRepository(): AppSettings = AppSettings.getInstance()

    fun getSharedManager(): Cafe24SharedManager? = Cafe24SharedManager.getInstance()

    /**
     * Any failure (malformed URL, I/O, decoding) is recorded and yields null. decodeStream also
     * returns null for data it cannot decode.
     */
    private fun downloadImage(imageUrl: String?): Bitmap? =
        try {
            if (!imageUrl.isNullOrBlank()) {
                BitmapFactory.decodeStream(URL(imageUrl).openConnection().getInputStream())
            } else {
                null
            }
        } catch (e: Exception) {
            ErrorReporter.recordException(e, "FirebaseMessagingService::downloadPushImage")
            null
        }

    /**
     * The wake lock turns the screen on dimly and is released by its 3000 ms timeout, since no
     * explicit release is made.
     */
    private fun wakeScreen() {
        val pm = getSystemService(POWER_SERVICE) as PowerManager
        val wl =
            pm.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
                TAG,
            )
        wl.acquire(wakeLockTimeout.toLong())
    }

    /**
     * Looks up the mipmap named ic_notification at runtime. getIdentifier returns 0 when it is
     * absent, and then the application icon is used.
     */
    private fun getNotificationIcon(): Int {
        @SuppressLint("DiscouragedApi")
        val iconId = resources.getIdentifier(
            "ic_notification",
            "mipmap",
            packageName,
        )
        return if (iconId != 0) iconId else applicationInfo.icon
    }

    private fun getNotificationManager() = NotificationManagerCompat.from(applicationContext)

    /**
     * Quiet time applies only when the user accepted it and the current time falls between the
     * stored start and end strings. A missing value or wrong type makes a cast throw, which is
     * recorded and treated as not quiet, so the push is shown.
     */
    private fun isEtiquetteTime(): Boolean {
        try {
            getSharedManager()?.let { sharedManager ->
                val isEtiquetteAccept =
                    getRepository(sharedManager).getPreferenceValue(
                        "key_is_push_etiquette_accept",
                        AppSettings.PreferenceType.BOOLEAN,
                    ) as Boolean
                if (isEtiquetteAccept) {
                    val etiquetteStart =
                        getRepository(sharedManager).getPreferenceValue(
                            "key_is_push_etiquette_start_time",
                            AppSettings.PreferenceType.STRING,
                        ) as String
                    val etiquetteEnd =
                        getRepository(sharedManager).getPreferenceValue(
                            "key_is_push_etiquette_end_time",
                            AppSettings.PreferenceType.STRING,
                        ) as String

                    return getUtils().isTimeInRange(etiquetteStart, etiquetteEnd)
                }
            }
        } catch (e: Exception) {
            ErrorReporter.recordException(e, "FirebaseMessagingService::etiquetteCheck")
        }
        return false
    }

    /**
     * With the app in the background, the badge is set from the payload's count and is left alone
     * when that count is absent. In the foreground it is cleared, and an open settings screen is
     * told to refresh through a local "setting_view" broadcast.
     */
    private fun updateBadgeCount(fcm: FcmData) {
        if (!getUtils().isAppInForeground(getSharedManager())) {
            val badgeCount = fcm.badgeCount?.toInt()
            if (badgeCount != null) {
                getUtils().setBadgeCount(badgeCount)
            }
        } else {
            getUtils().setBadgeCount(0)
            if (getUtils().isActivityShowing(applicationContext, ".setting.SettingActivity")) {
                val intent = Intent("setting_view")
                val localBroadcastManager = LocalBroadcastManager.getInstance(this)
                localBroadcastManager.sendBroadcast(intent)
            }
        }
    }

    /**
     * The popup is shown only on Android 9 or lower, with the keyguard locked and the screen off,
     * popup pushes accepted, a type other than "normal" (null counts as allowed), and the
     * mall_news channel passing isChannelEnabled.
     */
    private fun shouldShowPopup(pushSendType: String?): Boolean =
        Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
            isKeyguardLocked() &&
            isScreenOff() &&
            AppSettings.getInstance().isPushAccepted(PushSettingContract.PushType.Popup) &&
            (pushSendType == null || pushSendType != "normal") &&
            isChannelEnabled("mall_news")

    private fun saveHistoryAsync(data: Map<String, String>) {
        // A new single-thread executor is created for every call, so saves of separate pushes may
        // run concurrently.
        Executors.newSingleThreadExecutor().execute {
            databaseCipherTable = PushNotiDatabase(baseContext)
            // The login ID is stored only for auto-login users. Otherwise the customer ID is null.
            val customerId =
                if (getRepository(application).isAutoLogin()) {
                    getRepository(application).getLoginId()
                } else {
                    null
                }

            // Every payload entry is copied into JSON, and the serialized object becomes the
            // stored parameter string.
            val jsonObject = JSONObject()

            for (key in data.keys) {
                val value =
                    data.getOrDefault(key, getRepository(application).getMainUrl())
                if (value != null) {
                    if (key is String) {
                        jsonObject.put(key, value)
                    }
                }
            }

            val pushSendType = jsonObject.optString("pushsendtype")
            // shop_no defaults to "1" when missing, so the row is filed under shop 1.
            val shopNo = jsonObject.optString("shop_no", "1").toInt()
            val parameter = jsonObject.toString()
            val dateStr = data["send_time"]
            // send_time is parsed with the "yyyy-MM-dd HH:mm" pattern. When it is missing or
            // blank, the current time is used.
            val readDate =
                if (!dateStr.isNullOrBlank()) {
                    getUtils().parseDateToMillis(dateStr, "yyyy-MM-dd HH:mm")
                } else {
                    getUtils().getCurrentTimeMillis()
                }
            val data =
                PushNotiData(
                    shopNo,
                    customerId,
                    pushSendType,
                    parameter,
                    false,
                    readDate,
                    "",
                    "",
                )

            try {
                // When the SQLCipher migration flag is not set, the encrypted database is opened
                // through DataController before inserting. An exception from either step is passed
                // to reportCrash instead of propagating.
                if (!getRepository(applicationContext).isSqlcipherMigrated()) {
                    val dataController = DataController(getSharedManager())
                    dataController.database.openEncryptedDatabase()
                }
                databaseCipherTable?.insertPushNoti(data)
            } catch (se: Exception) {
                getUtils().reportCrash(se.toString())
            }
        }
    }

    /**
     * Both channels use IMPORTANCE_HIGH. "mall_news" receives promotional pushes and "normal"
     * receives the rest, as chosen by resolveChannelId.
     */
    private fun createNotificationChannels() {
        val newsChannel =
            createChannel(
                "mall_news",
                getString(R2.Strings.push_noti_shopingmall_news),
            )
        getNotificationManager().createNotificationChannel(newsChannel)

        val normalChannel =
            createChannel(
                "normal",
                getString(R2.Strings.notification_message),
            )
        getNotificationManager().createNotificationChannel(normalChannel)
    }

    private fun createChannel(
        channelId: String,
        channelName: CharSequence,
    ): NotificationChannelCompat =
        NotificationChannelCompat
            .Builder(channelId, NotificationManager.IMPORTANCE_HIGH)
            .setName(channelName)
            .build()

    /**
     * Returns false whenever app notifications are disabled. On Android 8.0+ a channel that does
     * not exist yet counts as enabled, and an existing one must have importance above 0 and a
     * lock-screen visibility equal to -1000. Below 8.0 the result is true.
     */
    fun isChannelEnabled(channel: String): Boolean {
        if (getNotificationManager().areNotificationsEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val enabled: Boolean
                val notificationChannel = getNotificationManager().getNotificationChannel(channel)
                enabled =
                    if (notificationChannel == null) {
                        true
                    } else {
                        (
                            (notificationChannel.importance > 0) &&
                                (notificationChannel.lockscreenVisibility == -1000)
                        )
                    }
                return enabled
            } else {
                return true
            }
        }
        return false
    }

    /**
     * Started from a service rather than an activity, so the intent must carry
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private fun startLockScreen(
        fcm: FcmData,
        notificationID: Int,
    ) = startActivity(createLockScreenIntent(fcm, notificationID))

    private fun createLockScreenIntent(
        fcm: FcmData,
        notificationID: Int,
    ): Intent =
        Intent(this, LockScreenActivity::class.java).apply {
            // Assigning flags replaces any existing ones with CLEAR_TOP, and NEW_TASK is then
            // added on top.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("FCM", fcm)
            putExtra("notificationID", notificationID)
        }

    /**
     * Any type other than "normal", including null, is not saved to history.
     */
    private fun saveNormalPushHistory(
        pushType: String?,
        fcmMap: Map<String, String>,
    ) {
        if (pushType != null) {
            if (pushType == "normal") {
                saveHistoryAsync(fcmMap)
            }
        }
    }

    companion object {
        /**
         * Appended to the app_id string to build the in-app mall-news address, with the original
         * link's query copied after it.
         */
        private const val MALL_NEWS = "://mall_news"
        /**
         * The wake-lock timeout in milliseconds.
         */
        private const val wakeLockTimeout = 3000

        /**
         * Used as the wake-lock tag.
         */
        private val TAG: String = MyFirebaseMessagingService::class.java.simpleName
    }
}
