/*
 * Converts a Uri to and from a JSON string for Gson: serialize writes the Uri's text and
 * deserialize parses that string back into a Uri.
 */
package com.naver.prismplayer.api.serializer

import android.net.Uri
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** A [Uri] as its text in JSON. */
class UriSerializer : JsonSerializer<Uri>, JsonDeserializer<Uri> {
    override fun serialize(src: Uri, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonPrimitive(src.toString())

    /**
     * Uri.parse takes the string as it is and does not validate it, so malformed text still gives
     * a Uri rather than failing here.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Uri = Uri.parse(json.asString)
}
