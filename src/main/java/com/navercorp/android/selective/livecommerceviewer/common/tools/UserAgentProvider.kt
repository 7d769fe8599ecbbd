/*
 * Builds user-agent strings from the device build info and from CommonManager.configs.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools

import android.os.Build
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager
import kotlin.jvm.JvmStatic

object UserAgentProvider {

    private val osInfo = "Android OS ${Build.VERSION.RELEASE}"
    private val deviceInfo = "${Build.MANUFACTURER} ${Build.MODEL}"

    /**
     * Formatted only once, when the object is first loaded, e.g. "Android OS <release>; <maker>
     * <model>; <appUserAgent> <version>"; if configs is still null at that moment, both parts stay
     * "null" for good.
     */
    val userAgent: String = String.format(
        "%s; %s; ${CommonManager.configs?.appUserAgent} %s",
        osInfo,
        deviceInfo,
        CommonManager.configs?.appVersionName
    )

    @JvmStatic
    fun appendInAppUserAgent(userAgent: String): String {
        return "$userAgent ${CommonManager.configs?.inAppUserAgent}"
    }

    val userAgentNew: String
        get() = CommonManager.configs?.appUserAgent ?: "null"

}
