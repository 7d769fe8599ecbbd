package com.navercorp.android.selective.livecommerceviewer.ui.shortclip

/**
 * The short clip's polling jobs (the poller's PollingType): its info, its counts and its
 * duration-time report.
 */
enum class ShortClipType { INFO, COUNT, DT }

typealias PollingType = ShortClipType
