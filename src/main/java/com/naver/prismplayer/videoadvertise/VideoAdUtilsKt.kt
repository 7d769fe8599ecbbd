/*
 * Tests whether a content type contains "dimension=360"; a null type gives false.
 */
package com.naver.prismplayer.videoadvertise

fun contains360Dimension(contentType: String?): Boolean = (contentType?.contains("dimension=360") == true)
