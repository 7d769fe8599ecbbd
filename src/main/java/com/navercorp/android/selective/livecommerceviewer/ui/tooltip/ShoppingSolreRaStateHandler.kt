/*
 * Defines a contract for pushing screen state into a holder one value at a time through setters,
 * with separate calls to clear and to initialize that state; the absent value is allowed for the
 * extra result, live status and alarm status.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.tooltip

import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveExtraResult
import livestatus.LiveStatus2 as LiveStatus

interface ShoppingSolreRaStateHandler {

    fun clearState()

    fun initState()

    fun setWriteMode(writeMode: Boolean)

    fun setExtraResult(extraResult: ShoppingLiveExtraResult?)

    fun setLiveStatus(liveStatus: LiveStatus?)

    fun setPageSelected(pageSelected: Boolean)

    fun setLandscapeScheme(isLandscapeScheme: Boolean)

    fun setLandscape(isLandscape: Boolean)

    fun setLandscapePossible(isLandscapePossible: Boolean)

    fun setArLiveVisibility(arLiveVisibility: Boolean)

    fun setLayoutToggled(layoutToggled: Boolean)

    fun setAlarmStatus(alarmStatus: Boolean?)
}
