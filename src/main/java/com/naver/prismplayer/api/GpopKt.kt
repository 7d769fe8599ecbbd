/*
 * Adds the Gpop parameters to URIs and parses a GPOP JSON document into GpopOptions, logging and
 * returning null on any failure. The string overload parses text into a JSONObject and hands it to
 * the object overload, which reads the API connection URL and ssl values, an optional fallback and
 * a version-1 options block. It also holds the fixed package list, tagged by category, that
 * filterBy and getInstalledCriminals work over.
 */
package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.JsonUtils
import com.naver.prismplayer.utils.toUri
import org.json.JSONObject

/**
 * Converts the string to a Uri, passes it through Gpop, and turns the result back into a string.
 */
fun String.addPop(): String = Gpop.addPop(toUri()).toString()

fun Uri.addPop(): Uri = Gpop.addPop(this)

fun gpopOptionsOf(json: JSONObject) = kotlin.runCatching {
    // The url and ssl fields use !!, so a missing one throws inside runCatching and yields null;
    // absent fallback fields just stay null.
    val url = JsonUtils.getString(json, "/connection/apis/url")!!
    val ssl = JsonUtils.getString(json, "/connection/apis/ssl")!!
    val fallbackUrl = JsonUtils.getString(json, "/connection/apis/fallback/url")
    val fallbackSsl = JsonUtils.getString(json, "/connection/apis/fallback/ssl")
    val buildDate = JsonUtils.getLong(json, "/buildDate")
    // Without an /optional/1 object the whole result is null, even when both connection fields are
    // present.
    val optional = JsonUtils.getJsonObject(json, "/optional/1")?.let(OptionsV1.Companion::parse)
    optional?.let {
        // A missing buildDate becomes -1L; for example, JSON with no /buildDate gives buildDate =
        // -1.
        GpopOptions(url, ssl, fallbackUrl, fallbackSsl, it, buildDate ?: -1L)
    }
}.onFailure {
    Logger.e("GPOP", "Failed to parse GPOP!", it)
}.getOrNull()

/**
 * Malformed text makes the JSONObject constructor throw, which is logged here; the inner call
 * catches and logs its own failures and returns null, so each failure is logged once.
 */
fun gpopOptionsOf(data: String) = kotlin.runCatching {
    JSONObject(data).let(::gpopOptionsOf)
}.onFailure {
    Logger.e("GPOP", "Failed to parse GPOP!", it)
}.getOrNull()

internal val CRIMINALS: List<Criminal> = listOf(
        Criminal("com.nll.screenrecorder", "screen_recorder"),
        Criminal("uk.org.invisibility.recordable", "screen_recorder"),
        Criminal("com.hecorat.screenrecorder", "screen_recorder"),
        Criminal("com.rivulus.screenrecording", "screen_recorder"),
        Criminal("com.blogspot.byterevapps.lollipopscreenrecorder", "screen_recorder"),
        Criminal("com.rsupport.mvagent", "screen_recorder"),
        Criminal("com.spectrl.rec", "screen_recorder"),
        Criminal("com.drivergenius.screenrecorder", "screen_recorder"),
        Criminal("us.screen.record", "screen_recorder"),
        Criminal("com.iscreenrecorder", "screen_recorder"),
        Criminal("com.nll.screenrecorder", "screen_recorder"),
        Criminal("com.mobzapp.recme", "screen_recorder"),
        Criminal("com.vj.screenrecord.easy", "screen_recorder"),
        Criminal("com.fantasticdroid.videoscreenrecorder", "screen_recorder"),
        Criminal("com.youshixiu.rectools", "screen_recorder"),
        Criminal("us.lollipop.screen.grabber", "screen_recorder"),
        Criminal("us.capturevideo.screenrecorder", "screen_recorder"),
        Criminal("com.devmobile.ScreenRecorderVideoForMobile", "screen_recorder"),
        Criminal("com.ayce", "screen_recorder"),
        Criminal("com.ayce.minecast", "screen_recorder"),
        Criminal("com.selfieu.screenrecordervideoformobile", "screen_recorder"),
        Criminal("tv.shou.android", "screen_recorder"),
        Criminal("com.kerby.screencast", "screen_recorder"),
        Criminal("app.akexorcist.screenrecorder", "screen_recorder"),
        Criminal("com.vyda.stream", "screen_recorder"),
        Criminal("com.makeez.oneshot", "screen_recorder"),
        Criminal("com.ms.screencast", "screen_recorder"),
        Criminal("com.ahranta.android.scrd.m", "screen_recorder"),
        Criminal("com.mobilescreen.recorder", "screen_recorder"),
        Criminal("com.rsupport.mobizen.cn", "screen_recorder"),
        Criminal("com.rsupport.mobizen.sec", "screen_recorder"),
        Criminal("com.rsupport.mvagent", "screen_recorder"),
        Criminal("com.bmwgroup.connected.bmw", "audio_focus", 1143),
        Criminal("org.android.kunulee.podsmaster", "media_button")
)
