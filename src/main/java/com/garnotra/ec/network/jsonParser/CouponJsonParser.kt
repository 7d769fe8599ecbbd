/*
 * Decodes the coupon-box JSON into a CouponResponse with a lenient decoder and hands the result to
 * an ApiClient.ParsedResultCallback. If the live response fails to decode, it tries the cached
 * response. If that also fails, it reports a parse error. Each failed decode is recorded through
 * ErrorReporter before moving on.
 */
package com.garnotra.ec.network.jsonParser

import com.garnotra.ec.application.Cafe24SharedManager
import com.garnotra.ec.exception.ErrorReporter
import com.garnotra.ec.network.ApiClient
import coupon.box.CouponResponse
import kotlinx.serialization.json.Json
import org.json.JSONObject
import res.R

/**
 * 쿠폰함 Parser
 */
class CouponJsonParser : BaseJsonParser() {

    private val application: Cafe24SharedManager = Cafe24SharedManager.getInstance()
    /**
     * ignoreUnknownKeys lets fields missing from CouponResponse pass without error, and isLenient
     * accepts relaxed JSON syntax such as unquoted strings.
     */
    private val jsonBuilder = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    /**
     * Always returns false and never calls the listener; coupon data is decoded only by
     * parseResponse.
     */
    override fun parse2(cachedResponse: String, shouldUseCache: Boolean, listener: ApiClient.ParsedResultCallback, data: JSONObject?): Boolean {
        // do nothing, use parseResponse method
        return false
    }

    fun parseResponse(apiResponse: String, cachedResponse: String, listener: ApiClient.ParsedResultCallback) {
        try {
            val dataModel: CouponResponse = jsonBuilder.decodeFromString(CouponResponse.serializer(), apiResponse)
            listener.onSuccess(dataModel, null)
        } catch (e: Exception) {
            ErrorReporter.recordException(e, "CouponJsonParser::parse(data)")
            // fall back to the cached response when the API response cannot be parsed
            try {
                // Reached only after the live response failed; the listener gets the same
                // onSuccess call either way, so it cannot tell live data from cached data.
                val dataModel: CouponResponse = jsonBuilder.decodeFromString(CouponResponse.serializer(), cachedResponse)
                listener.onSuccess(dataModel, null)
            } catch (e1: Exception) {
                ErrorReporter.recordException(e1, "CouponJsonParser::parse(cachedData)")
                // Only when both strings fail does the listener get error code 10000 with the
                // localized parse-failure message.
                sendError(10000, application.getString(R.string.error_parse_failed), listener)
            }
        }
    }

    companion object {
        private const val TAG = "CouponJsonParser"
        /**
         * Uses the default Json configuration, not the lenient jsonBuilder.
         */
        fun serialize(data: CouponResponse): String {
            return Json.encodeToString(CouponResponse.serializer(), data)
        }
    }
}
