/*
 * Builds one QoE log record as a mutable data class whose five fields are tagged for Gson with
 * short serialized keys. A record starts with the current time as logTime, then one public setter
 * fills eventType, name and value by calling a private helper for its category: TIMING, STATUS or
 * AD. The two error setters assign the fields directly under ERROR. Every setter writes all three
 * fields, so calling two setters on one instance keeps only the last. print gives a readable dump
 * that skips null fields.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.naver.prismplayer.player.PrismPlayerException

/**
 * logTime is taken from now() when the object is built, and mediaTime starts at 0 unless the
 * caller passes one.
 */
data class Event(
    @Expose
    @SerializedName("lt")
    var logTime: Long = now(),

    @Expose
    @SerializedName("mti")
    var mediaTime: Long = 0,

    @Expose
    @SerializedName("et")
    var eventType: String? = null,

    @Expose
    @SerializedName("n")
    var name: String? = null,

    @Expose
    @SerializedName("v")
    var value: String? = null
) {
    /**
     * value is "START" unless end is true; for example, bufferingTime(true) yields TIMING, "bt",
     * "END".
     */
    private fun timing(name: String, end: Boolean) {
        eventType = "TIMING"
        this.name = name
        value = if (end) "END" else "START"
    }

    /**
     * value may stay null, as when subtitle(null) is recorded.
     */
    private fun status(name: String, value: String? = null) {
        eventType = "STATUS"
        this.name = name
        this.value = value
    }

    /**
     * value is reset to null, so no value left by an earlier setter on this instance survives.
     */
    private fun ad(name: String) {
        eventType = "AD"
        this.name = name
        this.value = null
    }

    // TIMING EVENTS
    fun amsApi(end: Boolean = false) {
        timing("aa", end)
    }

    fun bufferingTime(end: Boolean = false) {
        timing("bt", end)
    }

    fun cdnSourceSelect(end: Boolean = false) {
        timing("css", end)
    }

    /**
     * It has no end flag, so it only ever records a START marker.
     */
    fun clickToPlay() {
        timing("ctp", false)
    }

    fun initialLoading(end: Boolean = false) {
        timing("il", end)
    }

    fun liveApi(end: Boolean = false) {
        timing("la", end)
    }

    fun playApi(end: Boolean = false) {
        timing("pa", end)
    }

    // STATUS EVENTS
    fun abr(enabled: Boolean) {
        // Booleans are stored as the strings "true" or "false".
        status("abr", enabled.toString())
    }

    fun audioLoudnessDifference(value: Long) {
        status("auld", value.toString())
    }

    fun audioOutputIntegratedLoudness(value: Long) {
        status("auoil", value.toString())
    }

    fun audioPumpingDetection(value: Long) {
        status("aupd", value.toString())
    }

    fun audioTrackNumber(number: Int) {
        status("atn", number.toString())
    }

    fun fps(fps: Int) {
        status("fps", fps.toString())
    }

    fun idle(enabled: Boolean) {
        status("idl", enabled.toString())
    }

    fun playbackRate(rate: Int) {
        status("pr", rate.toString())
    }

    fun playbackStatus(value: String) {
        status("ps", value)
    }

    fun playMode(value: String) {
        status("pm", value)
    }

    fun screenMode(value: String) {
        status("sm", value)
    }

    fun screenOrientation(value: String) {
        status("so", value)
    }

    fun videoHeight(height: Int) {
        status("vh", height.toString())
    }

    fun videoTrackNumber(number: Int) {
        status("vtn", number.toString())
    }

    fun videoWidth(width: Int) {
        status("vw", width.toString())
    }

    fun viewportHeight(height: Int) {
        status("vph", height.toString())
    }

    fun viewportWidth(width: Int) {
        status("vpw", width.toString())
    }

    fun volume(volume: Int) {
        status("vo", volume.toString())
    }

    fun vr(enabled: Boolean) {
        status("vr", enabled.toString())
    }

    fun seeking(enabled: Boolean) {
        status("sk", enabled.toString())
    }

    fun subtitle(subtitle: String?) {
        status("sub", subtitle)
    }

    fun subtitleType(subtitleType: String?) {
        status("subt", subtitleType)
    }

    // AD EVENTS
    fun adClick() {
        ad("c")
    }

    fun adError() {
        ad("ade")
    }

    fun adSkip() {
        ad("s")
    }

    // ERROR EVENTS
    fun error(exception: PrismPlayerException) {
        eventType = "ERROR"
        name = "err"
        // The exception's errorCode becomes the value; this setter and errorRecovery differ only
        // in name.
        value = exception.errorCode
    }

    fun errorRecovery(exception: PrismPlayerException) {
        eventType = "ERROR"
        name = "rcvr"
        value = exception.errorCode
    }

    /**
     * It lists all five fields, including nulls, unlike print.
     */
    override fun toString(): String {
        return "Event(" +
                "logTime=$logTime, " +
                "mediaTime=$mediaTime, " +
                "eventType=$eventType, " +
                "name=$name, " +
                "value=$value" +
                ")"
    }

    fun print(compact: Boolean = false) {
        printObject("Event", compact) {
            // Only logTime is formatted through toTimeString; mediaTime is printed as the raw
            // number.
            print("logTime: ${logTime.toTimeString()}")
            print("mediaTime: $mediaTime")
            eventType?.let { print("eventType: $it") }
            name?.let { print("name: $it") }
            value?.let { print("value: $it") }
        }
    }
}

/** Sets the event's [Event.logTime] (the name the QoE dispatches call it by). */
internal fun Event.setLogTime(time: Long) {
    logTime = time
}
