/*
 * Marker annotation for fields, kept at runtime for reflection.
 */
package com.naver.prismplayer.ui

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.FIELD

@Target(FIELD)
@Retention(RUNTIME)
annotation class FieldAnnotation
