package com.navercorp.android.selective.livecommerceviewer.tools

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.navercorp.android.selective.livecommerceviewer.api.ShoppingSolreRaRepository
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.agreements.ShoppingSolreRaAgreementLocalInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingSolreRaExternalLinkTrackResult

/**
 * The viewer's preferences kept across runs: whether the player's zoom-in and zoom-out guides were
 * shown once. Before [CommonManager.init] gives the viewer a context, nothing is stored and a
 * guide counts as not shown; and the viewer's agreements per service and user. It also keeps, for
 * this run, the last external-link track result, whose slCtx the web views and requests get.
 */
object ExternalLinkTracker {
    private const val PREFERENCES_NAME = "shopping_live_viewer_preferences"
    private const val KEY_ZOOM_IN_GUIDE_SHOWN = "zoom_in_guide_shown"
    private const val KEY_ZOOM_OUT_GUIDE_SHOWN = "zoom_out_guide_shown"

    private val preferences: SharedPreferences?
        get() = CommonManager.context?.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun isZoomInGuideShown(): Boolean = preferences?.getBoolean(KEY_ZOOM_IN_GUIDE_SHOWN, false) ?: false

    fun setZoomInGuideShown(shown: Boolean) {
        preferences?.edit()?.putBoolean(KEY_ZOOM_IN_GUIDE_SHOWN, shown)?.apply()
    }

    fun isZoomOutGuideShown(): Boolean = preferences?.getBoolean(KEY_ZOOM_OUT_GUIDE_SHOWN, false) ?: false

    fun setZoomOutGuideShown(shown: Boolean) {
        preferences?.edit()?.putBoolean(KEY_ZOOM_OUT_GUIDE_SHOWN, shown)?.apply()
    }

    @Volatile
    private var externalLinkTrackData: ShoppingSolreRaExternalLinkTrackResult? = null

    /** The last track result kept, or null before any. */
    fun getExternalLinkTrackData(): ShoppingSolreRaExternalLinkTrackResult? = externalLinkTrackData

    fun saveExternalLinkTrackData(trackResult: ShoppingSolreRaExternalLinkTrackResult?) {
        externalLinkTrackData = trackResult
    }

    /**
     * No slCtx goes out in the portal's own app, which keeps its own tracking (as the web views'
     * cookie, BaseWebViewProvider, does); a result kept from before is then dropped by [reset].
     */
    fun isDisabled(): Boolean = ShoppingSolreRaSdkConfigsManager.isNaverApp()

    fun needsReset(): Boolean = externalLinkTrackData != null

    fun reset() {
        externalLinkTrackData = null
    }

    /** The agreements kept for this service and user ([ViewerPreferenceKey]), or null before any. */
    fun getPolicyUserAgreement(): ShoppingSolreRaAgreementLocalInfo? =
        preferences?.getString(ViewerPreferenceKey.getViewerAgreementKey(), null)
            ?.let { Gson().fromJson(it, ShoppingSolreRaAgreementLocalInfo::class.java) }

    fun saveAgreementLocalInfo(agreementLocalInfo: ShoppingSolreRaAgreementLocalInfo) {
        preferences?.edit()?.putString(ViewerPreferenceKey.getViewerAgreementKey(), Gson().toJson(agreementLocalInfo))?.apply()
    }

    /**
     * Sends the kept track (its slCtx) again, as the viewer agreed, and keeps the answer; none in the portal's own
     * app ([isDisabled]).
     */
    fun track() {
        if (isDisabled()) return
        ShoppingSolreRaRepository().getExternalLinkTrack(null, null, null, externalLinkTrackData?.slCtx)
            .subscribe({ saveExternalLinkTrackData(it) }, { ViewerLogger.logError("ExternalLinkTracker", "ExternalLinkTracker > track > ${it.message}", it) })
    }

    /** The time a track is stamped with now (the device clock). */
    fun createTrackDt(): Long = System.currentTimeMillis()
}
