/*
 * Splits a live extra into its pending status and metadata.
 */
package com.naver.prismplayer.live

/**
 * Any other value is returned unchanged, paired with a null status.
 */
internal fun destructureLiveExtra(extra: Any?): Pair<LiveStatus?, Any?> =
    when (extra) {
        is TimeMachineLiveProvider.Extra -> extra.pendingStatus to extra.metadata
        else -> null to extra
    }
