package com.naver.prismplayer.api

import com.google.gson.Gson
import java.lang.reflect.Type

/** An API's JSON answer read into [type] (Gson); null for none. */
internal fun <T> parseJson(json: String?, type: Type): T? = json?.let { Gson().fromJson<T>(it, type) }

/** An API's JSON answer read into [type]'s class; the answer must hold one. */
internal fun <T> parseJson(json: String?, type: Class<T>): T = Gson().fromJson(json, type)

/** An API's JSON answer read into [T]; the answer must hold one. */
internal inline fun <reified T> parseJson(json: String?): T = parseJson<T>(json, T::class.java)!!

/** [value] written as JSON (Gson). */
internal fun toJson(value: Any): String = Gson().toJson(value)
