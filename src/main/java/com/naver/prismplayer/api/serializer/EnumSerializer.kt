package com.naver.prismplayer.api.serializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** An enum as its name in JSON; a name it does not hold reads as null. */
class EnumSerializer<T : Enum<T>>(private val type: Class<T>) : JsonSerializer<T>, JsonDeserializer<T> {
    override fun serialize(src: T, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonPrimitive(src.name)

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): T? =
        type.enumConstants?.firstOrNull { it.name.equals(json.asString, ignoreCase = true) }
}
