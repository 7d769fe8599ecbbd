/*
 * Fetches a QoE policy over HTTP and posts QoE reports, running each request on the IO scheduler
 * and delivering results on the UI thread. The policy response body is parsed as JSON and turned
 * into a Policy holding two trackers, "quality" and "error", that share one table URL and time
 * table.
 */
package com.naver.prismplayer.analytics.qoe

import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.api.HttpResponse
import com.naver.prismplayer.api.parseJson
import com.naver.prismplayer.utils.observeOnUi
import com.naver.prismplayer.utils.subscribeOnIo
import io.reactivex.Single
import io.reactivex.functions.Function

internal object QoeApi {
    /**
     * Scheme for the built table URL, separate from the request's own scheme; null falls back to
     * "https".
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var preferQoeScheme: String? = null

    /**
     * When true, authority() encodes the host; when false, encodedAuthority() uses it as given.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var encodeHost: Boolean = true

    fun policy(url: String, qualityType: String): Single<Policy> {
        val scheme = Uri.parse(url)?.scheme ?: "https"
        return Http.get(
            url,
            Http.headers(
                accept = "application/json;charset=UTF-8",
                scheme = mapOf("Proto" to scheme)
            ),
            logging = "QoE"
        ).executeAsSingle()
            .subscribeOnIo()
            .map(PolicyMapper(qualityType))
            .observeOnUi()
    }

    fun send(url: String, body: String): Single<HttpResponse> {
        return Http.post(
            url,
            Http.headers(accept = "application/json;charset=UTF-8"),
            body,
            logging = "QoE"
        ).executeAsSingle()
            .subscribeOnIo()
            .retry(2)
            .observeOnUi()
    }

    private class PolicyMapper(val qualityType: String) : Function<HttpResponse, Policy> {
        override fun apply(res: HttpResponse): Policy {
            val qoePolicy = parseJson(res.body, QoePolicyResponse::class.java).qoePolicy
            val tableUrl = Uri.Builder().scheme(preferQoeScheme ?: "https")
                .let {
                    if (encodeHost) {
                        it.authority(qoePolicy.host.removeSuffix("/"))
                    } else {
                        it.encodedAuthority(qoePolicy.host.removeSuffix("/"))
                    }
                }.appendEncodedPath(qoePolicy.path.removePrefix("/"))
                .toString()
            // The empty type is only a template value; each copy below sets its own type.
            val policy = StatPolicy(qualityType, "", qoePolicy.timeTable, tableUrl)
            val trackers = listOf(
                policy.copy(type = "quality"),
                policy.copy(type = "error")
            )
            // Each policy fetch creates a new transaction id and timestamp.
            return Policy(generateTransactionId(), now(), Tracking(trackers))
        }
    }
}
