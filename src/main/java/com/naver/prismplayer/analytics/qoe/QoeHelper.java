/*
 * Declares a public final class with no fields, methods or explicit constructor.
 */
package com.naver.prismplayer.analytics.qoe;

public final class QoeHelper {}
