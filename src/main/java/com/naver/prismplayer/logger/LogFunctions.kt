package com.naver.prismplayer.logger

/** Short forms of [Logger]'s debug, info and error logs. */
fun logd(tag: String, message: String) = Logger.d(tag, message)

fun logi(tag: String, message: String) = Logger.i(tag, message)

fun loge(tag: String, message: String) = Logger.e(tag, message)
