/*
 * loadLogs fills the shared attribute map once, and AttributeStore.fill copies that map into each
 * log's attributes.
 */
package com.naver.nelo.sdk.android.log

import android.os.Build
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.utils.NetworkUtils
import java.util.Locale
import nelo.ReservedWords
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The attributes every log carries (install id, session, platform, device), loaded once at start.
 */
internal object LogStore {
    val instance: LogStore
        get() = this

    val attributeStore = AttributeStore()

    class AttributeStore {
        internal val attributes = ConcurrentHashMap<String, Any>()

        fun fill(target: MutableMap<String, Any?>) {
            target.putAll(attributes)
            // The network type is looked up fresh on each fill, and only once AppLogger reports
            // init, because it needs AppLogger.context.
            if (AppLogger.isAlreadyInit.get()) {
                target["NetworkType"] = NetworkUtils.getInstance().getNetworkType(AppLogger.context)
            }
        }
    }

    fun loadLogs() {
        val context = AppLogger.context
        val attributes = attributeStore.attributes
        // The install id comes from the provider's install_id path; a null or empty cursor stores
        // the reserved null value instead.
        val installId = context.contentResolver.query(
            android.net.Uri.parse("content://${context.packageName}.NeloDataContentProvider/install_id"), null, null, null, null
        )?.use { if (it.moveToFirst()) it.getString(0) else null }
        attributes["NeloInstallID"] = installId ?: ReservedWords.nullValue
        // A new upper-case random UUID each time loadLogs runs.
        attributes["SessionID"] = UUID.randomUUID().toString().uppercase(Locale.US)
        attributes["Platform"] = ReservedWords.android + Build.VERSION.RELEASE
        attributes["DeviceModel"] = Build.MODEL ?: ReservedWords.unknown
        attributes["Locale"] = Locale.getDefault().toString()
        attributes["logSource"] = ReservedWords.defaultLogSource
        attributes["logType"] = ReservedWords.defaultLogType
    }

    /**
     * Values are stored as Any; callers get their string form, or null when the key is absent.
     */
    fun getAttribute(key: String): String? = attributeStore.attributes[key]?.toString()
}
