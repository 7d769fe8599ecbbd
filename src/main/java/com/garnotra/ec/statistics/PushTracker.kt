package com.garnotra.ec.statistics

import android.content.Context

/**
 * Push tracker: keeps the device's push token; it maps no other events.
 */
object PushTracker : ContentItem {

    var pushToken: String? = null
        private set

    override fun setPushToken(token: String?, context: Context?) {
        pushToken = token
    }

    override fun trackEvent(eventName: String?) {}

    override fun trackEventJson(jsonString: String?) {}

    override fun trackEventWithData(eventName: String?, jsonString: String?) {}

    override fun initialize(context: Context?): Boolean = true

    override fun mapEventName(eventName: String?): String = ""
}
