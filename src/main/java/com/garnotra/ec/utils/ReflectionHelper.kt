package com.garnotra.ec.utils

/**
 * Calls a one-argument setter by name where it still exists (WebSettings setters that newer
 * Android versions removed); a missing setter is skipped.
 */
object ReflectionHelper {
    fun invokeSetter(target: Any, name: String, value: Any) {
        val type = when (value) {
            is Boolean -> java.lang.Boolean.TYPE
            is Int -> java.lang.Integer.TYPE
            else -> value.javaClass
        }
        try {
            target.javaClass.getMethod(name, type).invoke(target, value)
        } catch (e: NoSuchMethodException) {
        }
    }
}
