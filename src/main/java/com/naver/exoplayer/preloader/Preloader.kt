package com.naver.exoplayer.preloader

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Fetches media into the player's cache ahead of playback.
 */
class Preloader {
    companion object {
        private val executor: Executor by lazy {
            Executors.newSingleThreadExecutor { Thread(it, "Preloader").apply { isDaemon = true } }
        }

        /**
         * The one background thread preloads download their segments on.
         */
        @JvmStatic
        fun defaultExecutor(): Executor = executor
    }
}
