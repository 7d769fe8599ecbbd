/*
 * Turns an app-settings response into one shared ApiResponse.AppSettingsResponse and hands it to a
 * ParsedResultCallback. parseConfig uses the live response, or the cached one when containsData
 * rejects the live one. It takes the "data" object and runs each section parser in its own try
 * block, so a failing section is only logged and the rest still fill the result. The local theme,
 * homepage and coupon-box parsers read the chosen source, and on a failure with shouldUseCache
 * false they log it and rerun once against the cached data. parse2 is the fallback that reparses
 * the cache or reports an error.
 */
package com.garnotra.ec.network.jsonParser

import com.garnotra.ec.application.Cafe24SharedManager
import com.garnotra.ec.exception.BootstrapParserException
import com.garnotra.ec.exception.ErrorReporter
import com.garnotra.ec.network.ApiClient.ParsedResultCallback
import com.garnotra.ec.network.jsonParser.deprecated.AppConfigParser
import com.garnotra.ec.network.types.ApiResponse
import com.garnotra.ec.themes.ThemeFactory
import com.garnotra.ec.utils.RootAndUtilHelper
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONObject
import resources.R2
import bootstrap.BootstrapPayload
import app.gnb.HomepageSettings
import app.coupon.design.CouponBox

class BootstrapJsonParser : AppConfigParser() {
    private val application = Cafe24SharedManager.getInstance()
    /**
     * Result object held for the parser's lifetime; every section parser writes into it, and
     * repeated parseConfig calls on one instance reuse it.
     */
    private val bootstrap = ApiResponse.AppSettingsResponse()
    private val commonUtil = RootAndUtilHelper.getInstance()
    /**
     * ignoreUnknownKeys lets payloads carry fields the target classes lack; isLenient accepts
     * relaxed JSON syntax.
     */
    private val jsonBuilder = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    private fun logError(exception: Exception, tag: String = TAG) {
        ErrorReporter.recordException(exception, tag)
    }

    /**
     * Retries at most once: the retry passes shouldUseCache true, and a failure there is swallowed
     * without logging, leaving bootstrap.theme unchanged. For example, broken live data with null
     * cachedData makes chooseSource throw on the retry, which then ends silently.
     */
    private fun parseBootstrap(data: JSONObject, cachedData: JSONObject?, shouldUseCache: Boolean) {
        try {
            val sourceData = chooseSource(data, cachedData, shouldUseCache)
            val payload = try {
                val jsonString = sourceData.toString()
                with(jsonBuilder) { decodeFromString<BootstrapPayload>(jsonString) }
            } catch (e: Exception) {
                // Decode errors are rewrapped so the outer catch sees a BootstrapParserException;
                // only the message and the original's cause are kept.
                throw BootstrapParserException(e.message, e.cause)
            }
            // Assigned only after decoding succeeded, so a failed parse never clears an earlier
            // theme.
            bootstrap.theme = ThemeFactory.resolve(payload)
        } catch (e: Exception) {
            // On the first failure, retry once with the cached data
            if (!shouldUseCache) {
                logError(e)
                parseBootstrap(data, cachedData, true)
            }
        }
    }

    /**
     * Decodes the coupon_box object into CouponBox and stores it as bootstrap.benefit, with the
     * same single cached retry as parseBootstrap.
     */
    private fun parseCouponBox(data: JSONObject, cachedData: JSONObject?, shouldUseCache: Boolean) {
        try {
            val sourceData = getCouponBoxObject(data, cachedData, shouldUseCache)
            val couponBox = try {
                val jsonString = sourceData.toString()
                jsonBuilder.decodeFromString<CouponBox>(jsonString)
            } catch (e: Exception) {
                throw BootstrapParserException(e.message, e.cause)
            }
            bootstrap.benefit = couponBox
        } catch (e: Exception) {
            if (!shouldUseCache) {
                logError(e)
                parseCouponBox(data, cachedData, true)
            }
        }
    }

    /**
     * Decodes the homepage object into HomepageSettings and stores it as bootstrap.splash, with
     * the same single cached retry.
     */
    private fun parseHomepage(data: JSONObject, cachedData: JSONObject?, shouldUseCache: Boolean) {
        try {
            val sourceData = getHomepageObject(data, cachedData, shouldUseCache)
            val splashData = try {
                val jsonString = sourceData.toString()
                jsonBuilder.decodeFromString<HomepageSettings>(jsonString)
            } catch (e: Exception) {
                throw BootstrapParserException(e.message, e.cause)
            }
            bootstrap.splash = splashData
        } catch (e: Exception) {
            if (!shouldUseCache) {
                logError(e)
                parseHomepage(data, cachedData, true)
            }
        }
    }

    /**
     * Returns the whole settings object; a null cachedData with shouldUseCache true fails on !!
     * and surfaces as BootstrapParserException.
     */
    private fun chooseSource(data: JSONObject, cachedData: JSONObject?, shouldUseCache: Boolean): Any =
        try {
            if (shouldUseCache) cachedData!! else data
        } catch (e: Exception) {
            throw BootstrapParserException(e.message, e.cause)
        }

    private fun getCouponBoxObject(data: JSONObject, cachedData: JSONObject?, shouldUseCache: Boolean) =
        try {
            // org.json getJSONObject throws when the key is absent or not an object, so a missing
            // section also triggers the cached retry.
            if (shouldUseCache) cachedData!!.getJSONObject(COUPON_BOX) else data.getJSONObject(COUPON_BOX)
        } catch (e: Exception) {
            throw BootstrapParserException(e.message, e.cause)
        }

    private fun getHomepageObject(data: JSONObject, cachedData: JSONObject?, shouldUseCache: Boolean) =
        try {
            if (shouldUseCache) cachedData!!.getJSONObject(HOMEPAGE) else data.getJSONObject(HOMEPAGE)
        } catch (e: Exception) {
            throw BootstrapParserException(e.message, e.cause)
        }

    // Parses the given response as cached data if possible, otherwise reports an error
    override fun parse2(
        cachedResponse: String?, shouldUseCache: Boolean, listener: ParsedResultCallback?,
        data: JSONObject?
    ): Boolean {
        // Reparses only when the failing response was not already the cache and the cached text
        // has data; the empty apiResponse makes parseConfig judge the live side on that empty
        // string.
        if (!shouldUseCache && cachedResponse != null && commonUtil.containsData(cachedResponse) && listener != null) {
            parseConfig("", cachedResponse, listener)
        } else {
            // Code 10000 marks this fallback failure, apart from the 200 sent when parseConfig
            // finds no usable data at all.
            sendError(10000, application.getString(R2.Strings.dataLoadError), listener)
        }
        // Always false, whatever the reparse returns.
        return false
    }

    override fun parseConfig(
        apiResponse: String, cachedResponse: String,
        listener: ParsedResultCallback,
    ): Boolean {
        var response = apiResponse
        val isCachedData: Boolean
        // When the live response holds no data it is reported, then the cached response replaces
        // it and isCachedData records the switch.
        if (!commonUtil.containsData(response)) {
            commonUtil.reportCrash(response)
            if (!commonUtil.containsData(cachedResponse)) {
                sendError(200, application.getString(R2.Strings.dataLoadError), listener)
                return false
            } else {
                response = cachedResponse
                isCachedData = true
            }
        } else {
            isCachedData = false
        }
        return try {
            // A missing "data" key throws here and lands in the outer catch, which falls back
            // through parse2.
            val appSettings = JSONObject(response).getJSONObject("data")
            // optJSONObject yields null for a missing key, so cachedAppSettings may be null and
            // cache retries in the section parsers then fail.
            val cachedAppSettings = if (commonUtil.containsData(cachedResponse)) JSONObject(cachedResponse).optJSONObject("data") else null

            try {
                parseApp(appSettings,cachedAppSettings, bootstrap, isCachedData)
            } catch (e: Exception) {
                logError(e)
            }
            try {
                parseMall(appSettings, cachedAppSettings, bootstrap, isCachedData)
            } catch (e: Exception) {
                logError(e)
            }
            try {
                parseTabMenu(appSettings, cachedAppSettings, bootstrap, isCachedData)
            } catch (e: Exception) {
                logError(e)
            }
            try {
                parseSplash(appSettings, cachedAppSettings, bootstrap, isCachedData)
            } catch (e: Exception) {
                logError(e)
            }
            try {
                // Popup parsing gets no cached data, so it has no fallback.
                parsePopup(appSettings, bootstrap)
            } catch (e: Exception) {
                logError(e)
            }
            try {
                parseProvideBenefit(appSettings, cachedAppSettings, bootstrap, isCachedData)
            } catch (e: Exception) {
                logError(e)
            }
            try {
                parseMultiShop(appSettings, cachedAppSettings, bootstrap, isCachedData)
            } catch (e: Exception) {
                logError(e)
            }
            try {
                parseShopMoveMenu(appSettings, cachedAppSettings, bootstrap, isCachedData)
            } catch (e: Exception) {
                logError(e)
            }
            try {
                parseStartPagePush(appSettings, cachedAppSettings, bootstrap, isCachedData)
            } catch (e: Exception) {
                logError(e)
            }
            try {
                parseBenefit(appSettings, cachedAppSettings, bootstrap, isCachedData)
            } catch (e: Exception) {
                logError(e)
            }
            try {
                parseStatusBar(appSettings, cachedAppSettings, bootstrap, isCachedData)
            } catch (e: Exception) {
                logError(e)
            }
            try {
                parseLoginSettings(appSettings, cachedAppSettings, bootstrap, isCachedData)
            } catch (e: Exception) {
                logError(e)
            }
            try {
                // isCachedData is passed as shouldUseCache, so when the response already came from
                // the cache these parsers skip their retry.
                parseBootstrap(appSettings, cachedAppSettings, isCachedData)
            } catch (e: Exception) {
                logError(e)
            }
            try {
                parseHomepage(appSettings, cachedAppSettings, isCachedData)
            } catch (e: Exception) {
                logError(e)
            }
            try {
                parseCouponBox(appSettings, cachedAppSettings, isCachedData)
            } catch (e: Exception) {
                logError(e)
            }

            val resultJson = wrapData(appSettings)
            // Called even if every section failed, since each section's exception is caught above.
            listener.onSuccess(bootstrap, resultJson)
            true
        } catch (e: Exception) {
            logError(e)
            // isCachedData becomes parse2's shouldUseCache; if the failed response was already the
            // cache, parse2 sends an error instead of reparsing, which stops the loop.
            parse2(cachedResponse, isCachedData, listener, null)
            false
        }
    }

    companion object {
        /**
         * Keys of the sections read by getCouponBoxObject and getHomepageObject.
         */
        private const val COUPON_BOX = "coupon_box"
        private const val HOMEPAGE = "homepage"
        private val TAG = "BootstrapJsonParser"
    }
}
