/*
 * Reads a JSON file from the app's assets and turns it into objects with Gson. The file comes from
 * the testdata folder or the jsondata folder. Each public loader first calls readAssetText and
 * then parses the text. loadList also pulls a named array out of the root object and parses each
 * element on its own. Nothing is kept between calls.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools.gson

import android.content.Context
import com.google.gson.Gson
import org.json.JSONObject

object AssetJsonLoader {

    fun <T> loadObject(
        jsonName: String,
        classOfT: Class<T>,
        context: Context,
        isTest: Boolean = false,
    ) : T {
        val text = readAssetText(context, jsonName, isTest)

        return Gson().fromJson(text, classOfT)
    }

    fun <T> loadList(
        jsonName: String,
        classOfT: Class<T>,
        name: String = "list",
        context: Context,
        isTest: Boolean = false,
    ): List<T> {
        val text = readAssetText(context, jsonName, isTest)
        // Throws if the root is not a JSON object or has no array under name, which defaults to
        // "list".
        val data = JSONObject(text).getJSONArray(name)

        val result = ArrayList<T>().apply {
            repeat(data.length()) {
                // Each element is turned back into a JSON string for Gson, and an empty array
                // gives an empty list.
                val tryJson = data.get(it).toString()
                add(Gson().fromJson(tryJson, classOfT))
            }
        }

        return result
    }

    @Throws
    private fun readAssetText(context: Context, name: String, isTest: Boolean = false): String {
        // For example, name "a.json" with isTest true opens "testdata/a.json".
        val assetName = if (isTest) {
            "testdata/${name}"
        } else {
            "jsondata/${name}"
        }

        return context.assets.open(assetName).use { input ->
            String(input.readBytes(), Charsets.UTF_8)
        }
    }

    @Throws
    fun <T> loadFromAssets(context: Context, jsonName: String, classOfT: Class<T>): T {
        // This always reads from jsondata, because isTest is left at its default.
        val json = readAssetText(context, jsonName)
        val data = Gson().fromJson(json, classOfT)

        return data
    }
}
