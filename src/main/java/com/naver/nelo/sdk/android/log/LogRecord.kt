/*
 * Holds one log entry: its report server URL, its type, its time and an attribute map. Only the
 * attribute map becomes the JSON payload; projectUrl, logType and time stay outside it.
 */
package com.naver.nelo.sdk.android.log

import com.naver.nelo.sdk.android.utils.JsonFormatter
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

internal data class LogRecord(
    internal var projectUrl: String,
    internal var logType: LogType,
    internal var time: Long,
    internal var attributes: ConcurrentHashMap<String, Any?>
) : Serializable {

    fun toJsonObject(): JSONObject = JSONObject(attributes)
    fun toJsonString(): String = JSONObject(attributes).toString()

    fun estimateSize(): Long {
        // Counts the characters of keys and value strings, not encoded bytes, and leaves out JSON
        // quotes and separators.
        return attributes.entries.fold(0L) { totalSize, (key, value) ->
            totalSize + key.length + value.toString().length
        }
    }

    override fun toString(): String {
        return "Log(projectUrl='$projectUrl', logType=$logType, time=$time, attributes=${JsonFormatter.formatJson(toJsonString())})"
    }
}
