/*
 * Provides the QoE transaction-id machinery around one shared SecureRandom, which both id
 * generators lock on, plus a fixed mock policy.
 */
@file:JvmName("QoeAnalyticsKt")

package com.naver.prismplayer.analytics.qoe

import android.os.Build
import com.naver.prismplayer.api.QoePolicyUri
import java.security.SecureRandom
import java.util.Base64

internal val RANDOM = SecureRandom()

/**
 * Null below API 26, where java.util.Base64 is absent; evaluated once, on first use.
 */
internal val ENCODER_v26: Base64.Encoder? by lazy {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Base64.getUrlEncoder().withoutPadding()
    } else null
}

/**
 * Uses the API 26 encoder when it yields an id, otherwise the android.util.Base64 generator with
 * the same format.
 */
internal fun generateTransactionId(): String {
    return TransactionIdV26Generator() ?: DefaultTransactionIdGenerator()
}

internal val MOCK_POLICY: Policy = Policy(
    "JWUXmxxnxYB9FZ9Fx9aRXT",
    now(),
    Tracking(
        listOf(
            StatPolicy(
                "qoe",
                "quality",
                listOf(3, 5, 8, 13, 21, 34, 60),
                QoePolicyUri.MOCK_QUALITY
            ),
            StatPolicy("qoe", "error", null, QoePolicyUri.MOCK_ERROR)
        )
    )
)

/** A video track is adaptive when it is the automatic (ABR) one. */
internal fun com.naver.prismplayer.player.quality.VideoTrack2.isAdaptive(): Boolean = isAuto
