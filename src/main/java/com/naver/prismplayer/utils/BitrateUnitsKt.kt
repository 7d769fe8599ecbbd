package com.naver.prismplayer.utils

/**
 * Binary kilobits to bits, e.g. 1 Kbps = 1024 bps.
 */
val Int.Kbps: Long
	get() = toLong() shl 10

/**
 * Binary kilobits to bits, e.g. 1 Kbps = 1024 bps.
 */
val Long.Kbps: Long
	get() = this shl 10

/**
 * Binary megabits to bits, e.g. 1 Mbps = 1024 * 1024 bps.
 */
val Int.Mbps: Long
	get() = toLong() shl 20

/**
 * Binary megabits to bits, e.g. 1 Mbps = 1024 * 1024 bps.
 */
val Long.Mbps: Long
	get() = this shl 20

/**
 * Binary gigabits to bits, e.g. 1 Gbps = 1024 * 1024 * 1024 bps.
 */
val Int.Gbps: Long
	get() = toLong() shl 30

/**
 * Binary gigabits to bits, e.g. 1 Gbps = 1024 * 1024 * 1024 bps.
 */
val Long.Gbps: Long
	get() = this shl 30
