package com.naver.prismplayer.api.strategy

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.naver.prismplayer.annotation.Exclude

/** Leaves out of Gson's JSON the fields marked [Exclude] (a model's working state, e.g. `QualityInfo.wtStart`). */
class GsonExclusionStrategy : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes): Boolean = f.getAnnotation(Exclude::class.java) != null

    override fun shouldSkipClass(clazz: Class<*>): Boolean = false
}
