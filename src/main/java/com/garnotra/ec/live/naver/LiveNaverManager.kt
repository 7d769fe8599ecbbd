package com.garnotra.ec.live.naver

import android.app.Activity
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveSolutionConfigs

/**
 * The app's settings for the live viewer: a partner ("live solution") viewer for the broadcast of
 * the given external service id (the segment after "externals" in the broadcast url), under the
 * app's own name.
 */
class LiveNaverManager(activity: Activity, externalId: String) : ShoppingLiveSolutionConfigs() {

    override val serviceAppName: String =
        activity.applicationInfo.loadLabel(activity.packageManager).toString()

    override var externalServiceId: String? = externalId
}
