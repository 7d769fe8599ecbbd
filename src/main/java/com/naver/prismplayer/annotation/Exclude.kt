/*
 * Marks fields with a module-internal annotation that reflection can read at runtime.
 */
package com.naver.prismplayer.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
internal annotation class Exclude
