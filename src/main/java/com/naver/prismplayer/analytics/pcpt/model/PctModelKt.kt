/*
 * Serializes a PctModel with Gson, then lifts the callbackData entries onto the JSON object as
 * top-level properties.
 */
package com.naver.prismplayer.analytics.pcpt.model

import com.google.gson.Gson
import com.google.gson.JsonObject

fun PctModel.flatCallbackData(gson: Gson): String {
    // Removes the nested callbackData before copying its entries up.
    val flatten = { root: JsonObject, callbackData: Map<String, String>? ->
        root.remove("callbackData")
        callbackData?.forEach { (k, v) ->
            val dv = v.toDoubleOrNull()
            if (dv != null) {
                // Numeric strings become integers and are truncated, so "3.7" is written as 3.
                root.addProperty(k, dv.toInt())
            } else {
                root.addProperty(k, v)
            }
        }
    }
    val element = gson.toJsonTree(this)
    when (this) {
        is PlayTime -> {
            // The first info's callbackData is flattened into every infos element.
            val callbackData = (infos[0] as PlayTimeData).callbackData
            element.asJsonObject.getAsJsonArray("infos").forEach {
                flatten(it.asJsonObject, callbackData)
            }
        }
        is PlayCount -> flatten(element.asJsonObject, callbackData)
    }
    return element.toString()
}
