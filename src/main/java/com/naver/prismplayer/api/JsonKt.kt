package com.naver.prismplayer.api

import com.google.gson.Gson
import java.lang.reflect.Type

/** An API's JSON answer read into [type] (Gson); null for none. */
internal fun <T> parseJson(json: String?, type: Type): T? = json?.let { Gson().fromJson<T>(it, type) }
