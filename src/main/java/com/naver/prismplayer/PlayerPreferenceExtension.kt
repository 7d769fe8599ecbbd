/*
 * Configures a Gson instance for play-time models and adds PlayerCachePrefs properties that keep a
 * "gpop" string and a play-time wrapper stored as JSON under "playTime".
 */
package com.naver.prismplayer

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.naver.prismplayer.analytics.pcpt.model.PctModel
import com.naver.prismplayer.analytics.pcpt.model.PctModelWrapper
import com.naver.prismplayer.analytics.pcpt.model.PlayTime
import com.naver.prismplayer.api.strategy.GsonExclusionStrategy
import java.lang.reflect.Type

/**
 * Both adapters are keyed on PctModel, so a PctModel-typed value is read back as a PlayTime and
 * written by a separate default Gson.
 */
internal val PT_GSON: Gson = GsonBuilder()
    .setExclusionStrategies(GsonExclusionStrategy())
    .disableHtmlEscaping()
    .registerTypeAdapter(PctModel::class.java, object :
        JsonDeserializer<PlayTime> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): PlayTime? {
            return Gson().fromJson(json, PlayTime::class.java)
        }
    })
    .registerTypeAdapter(PctModel::class.java, object : JsonSerializer<PlayTime> {
        override fun serialize(
            src: PlayTime,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            return Gson().toJsonTree(src)
        }
    }).create()

internal var PlayerCachePrefs.gpop: String?
    get() = getString("gpop")
    set(newValue) = setString("gpop", newValue)

internal var PlayerCachePrefs.playTime: PctModelWrapper?
    get() = runCatching {
        getString("playTime")?.let { json ->
            PT_GSON.fromJson(
                json,
                PctModelWrapper::class.java
            )
        }?.takeIf {
            it.fullUrl.isNotEmpty() &&
                    !(it.data as? PlayTime)?.infos.isNullOrEmpty()
        }
    }.getOrNull()
    set(wrapper) {
        // A null clears the stored value. A non-null wrapper with isPt false is ignored, which
        // keeps the previous value, and serialization errors are swallowed.
        if (wrapper == null) {
            setString("playTime", null)
        } else if (wrapper.isPt) {
            runCatching { setString("playTime", PT_GSON.toJson(wrapper)) }
        }
    }
