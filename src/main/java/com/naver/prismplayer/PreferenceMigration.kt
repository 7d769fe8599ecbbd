/*
 * Copies every entry from the old "NeonPlayerPreference" SharedPreferences into the given
 * EntryMap, then clears the old file. This happens only on a first run at version "2", when no
 * previous version is recorded. Any other version pair changes nothing.
 */
package com.naver.prismplayer

import android.content.Context
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.EntryMap

internal fun migratePreferences(context: Context, preferences: EntryMap<String, String?>, currentVersion: String, previousVersion: String?) {
    when {
        previousVersion == null && currentVersion == "2" -> {
            try {
                val isolatedSp = context.getSharedPreferences("NeonPlayerPreference", Context.MODE_PRIVATE)
                for (entry in isolatedSp.all.entries) {
                    Logger.e("PlayerPreference", "migrate to $currentVersion | ${entry.key} : ${entry.value}")
                    // Values are stored as their toString() form, and a null value stays null.
                    preferences[entry.key] = entry.value?.toString()
                }
                // Clearing comes after the copy loop, so an exception thrown inside the loop
                // leaves the old preferences in place. Entries copied before the exception stay in
                // the map.
                isolatedSp.edit().clear().apply()
            } catch (throwable: Throwable) {
                // 마이그레이션 실패는 무시함.
            }
        }
    }
}

internal fun EntryMap<String, String?>.sync() {
    // Writes null under the fixed key "AsyncPreferenceMap.SYNC".
    this["AsyncPreferenceMap.SYNC"] = null
}
