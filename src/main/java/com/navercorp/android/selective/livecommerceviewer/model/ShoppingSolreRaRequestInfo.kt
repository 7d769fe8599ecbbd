/*
 * Parses a viewer URL into a map of string attributes when the object is built, then answers
 * questions about viewer type, ids, server phase and playback options from that map. The
 * constructor's init block calls initialize, which reads the URI host, path segments and query
 * parameters into infoList and then records the referer. Nearly every getter reads infoList, so
 * the map has to be filled before any query is made. Only the constructor arguments go into a
 * Parcel; on the receiving side, createFromParcel calls the constructor again, so the map is
 * rebuilt by parsing url a second time.
 */
package com.navercorp.android.selective.livecommerceviewer.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.AnimRes
import app.solrera.constants.AppResources
import constants.ShoppingLiverViewerType
import app.flavor.ServerEnv
import com.naver.prismplayer.utils.buildUri
import com.naver.prismplayer.utils.removeQueryParams
import com.navercorp.android.selective.livecommerceviewer.api.ApiUrlHelper
import com.navercorp.android.selective.livecommerceviewer.common.tools.Logger
import com.navercorp.android.selective.livecommerceviewer.common.tools.UrlEncoder
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.isNotNullOrBlank
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.isNotNullOrEmpty
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.isNotNullOrZero
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.toLongOrZero
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger

/**
 * url is a var because removeLiveEndUrlOption rewrites it; prevUrl is stored as the referer only
 * when it is not blank.
 */
class ShoppingSolreRaRequestInfo(
    var url: String,
    var feedId: Long? = null,
    var standByImageUrl: String? = null,
    val prevUrl: String = "",
    var playBack: String? = "",
    var eventBroadcast: Boolean? = false,
    var backgroundImageUrl: String? = null,
    @AnimRes val enterAnimation: Int = AppResources.Anim.defaultEnter,
    @AnimRes val exitAnimation: Int = AppResources.Anim.defaultExit,
    @AnimRes val popEnterAnimation: Int = AppResources.Anim.defaultPopEnter,
    @AnimRes val popExitAnimation: Int = AppResources.Anim.defaultPopExit,
    val enableAnim: Boolean = false,
) : Parcelable {

    /**
     * Becomes true only when a path segment equals "externals" and another segment follows it.
     */
    var isExternalViewer = false
        private set
    /**
     * Values are nullable because Uri getters such as host, lastPathSegment and getQueryParameter
     * can return null, and the null is stored as given.
     */
    private val infoList = HashMap<String, String?>()

    init {
        // Runs on every construction, including the one in createFromParcel, so parsing and its
        // side effects happen again after unparcelling.
        initialize()
    }

    private fun initialize() {
        var uri: Uri? = null
        try {
            uri = Uri.parse(url)
            infoList["host"] = uri.host
            // A URI with no host resolves the phase from an empty string.
            infoList["serverPhase"] = ServerEnv.resolveHostName(uri.host ?: "")

            // Every segment is checked; if more than one matches, the last match sets type.
            // Example: /lives/123 gives type "live" and liveId "123", and
            // /liveclips/55?broadcastId=9 gives liveId "9" and clipId "55".
            uri.pathSegments.forEach { path ->
                path?.let {
                    when (path) {
                        PATH_LIVES -> {
                            infoList["type"] = "live"
                            setLiveId(uri.lastPathSegment)
                        }
                        PATH_LIVE_CLIPS -> {
                            infoList["type"] = "clip"
                            setLiveId(uri.getQueryParameter("broadcastId"))
                            setClipId(uri.lastPathSegment)
                        }
                        PATH_REPLAYS -> {
                            infoList["type"] = "replay"
                            setLiveId(uri.lastPathSegment)
                        }
                        PATH_SHORT_CLIPS -> {
                            infoList["type"] = "shortclip"
                            setShortClipId(uri.lastPathSegment)
                        }
                    }
                }
            }

            // If "externals" is the last segment, index + 1 is out of range; the throw is caught
            // below and liveId falls back to the last segment.
            uri.pathSegments.forEachIndexed { index, path ->
                if (path == PATH_EXTERNALS) {
                    setExternalServiceId(uri.pathSegments[index + 1])
                }
            }

            // Query parameters are copied after the path has been handled, so a query key such as
            // type, liveId or clipId replaces the value taken from the path. For a repeated key,
            // getQueryParameter keeps the first value.
            uri.queryParameterNames.forEach { key ->
                infoList[key] = uri.getQueryParameter(key)
            }

            infoList.entries.forEach {
                val key = it.key
                val value = it.value
                Logger.logDebug(TAG, "key=$key, value=$value")
            }

            setReferer(prevUrl)
        } catch (th: Throwable) {
            ViewerLogger.logError(
                TAG,
                "LiveUrlParser > 파싱에러, url=$url",
                th
            )
            // uri is still null if parsing itself threw, and liveId then becomes an empty string.
            infoList["liveId"] = uri?.lastPathSegment ?: ""
        }
    }

    private fun setClipId(clipId: String?) {
        infoList["clipId"] = clipId
    }

    private fun setExternalServiceId(externalServiceId: String) {
        isExternalViewer = true
        infoList["externalServiceId"] = externalServiceId
        // Also pushes the id into the global config manager, so building an instance has effects
        // outside this object.
        ShoppingSolreRaSdkConfigsManager.setExternalServiceId(externalServiceId)
    }

    private fun setShortClipId(shortClipId: String?) {
        infoList["shortClipId"] = shortClipId
    }

    override fun describeContents(): Int = 0

    /**
     * Compares the derived viewer id, type and phase rather than the URL text, so two URLs that
     * differ only in their query parameters count as equal; an empty url on either side always
     * gives false.
     */
    fun equalsValue(other: ShoppingSolreRaRequestInfo?): Boolean {
        if ((url.isEmpty()) || (other == null) || (other.url.isEmpty())) return false
        if (getViewerId() != other.getViewerId()) return false
        if (getType() != other.getType()) return false
        if (getPhase() != other.getPhase()) return false
        return true
    }

    fun getClipId(): Long {
        return infoList["clipId"].toLongOrZero()
    }

    fun getEa(): String? {
        return infoList["ea"]
    }

    fun getExternalServiceId(): String {
        return infoList["externalServiceId"] ?: ""
    }

    fun getExternalUserEsua(): String {
        return infoList["esua"] ?: ""
    }

    fun getExternalUserEsug(): String {
        return infoList["esug"] ?: ""
    }

    fun getExternalUserEsuk(): String {
        return infoList["esuk"] ?: ""
    }

    fun getExternalUserEsun(): String {
        return infoList["esun"] ?: ""
    }

    fun getFm(): String? {
        return infoList["fm"]
    }

    fun getFrom(): String? {
        return infoList["from"]
    }

    /**
     * The referer part is encoded and added only when isFirst is true; otherwise the result is
     * "m?u=<encoded url>&e=&EOU".
     */
    fun getLcsUrl(isFirst: Boolean): String {
        val referer = if (isFirst) {
            UrlEncoder.encodeUrlOrDefault(infoList["referer"] ?: "")
        } else {
            ""
        }

        return "m?u=${UrlEncoder.encodeUrlOrDefault(url)}&e=$referer&EOU"
    }

    /**
     * Copies the from, tr and srk values of this request onto the live end URL, skipping each key
     * that is absent from infoList.
     */
    fun getLiveEndUrlAppendExistQuery(liveId: Long): String {
        return Uri.parse(ApiUrlHelper.getLiveEndUrl(liveId)).buildUri {
            infoList["from"]?.let {
                appendQueryParameter("from", it)
            }

            infoList["tr"]?.let {
                appendQueryParameter("tr", it)
            }

            infoList["srk"]?.let {
                appendQueryParameter("srk", it)
            }
        }.toString()
    }

    fun getLiveId(): Long {
        return infoList["liveId"].toLongOrZero()
    }

    fun getLiveLatency(): String? {
        return infoList["latency"]
    }

    /**
     * Examples: "720p" gives 720, "720" gives 720, and "p" or "hd" gives null, since a lone "p" is
     * kept and then fails to parse.
     */
    fun getLiveResolution(): Int? {
        // a trailing 'p' (e.g. "720p") is dropped before parsing
        return infoList["resolution"]?.let { option ->
            option.lastIndex.let { lastIndex ->
                if (option.lastOrNull() == 'p' && lastIndex >= 1) option.substring(0, lastIndex) else option
            }.toIntOrNull()
        }
    }

    /**
     * Only the exact strings "true" and "false" map to TRUE and FALSE; any other value, or no
     * value, gives EMPTY.
     */
    fun getNotification(): ShoppingSolreRaUrlNotification {
        return infoList["noti"]?.let {
            when (it) {
                "false" -> ShoppingSolreRaUrlNotification.FALSE
                "true" -> ShoppingSolreRaUrlNotification.TRUE
                else -> ShoppingSolreRaUrlNotification.EMPTY
            }
        } ?: ShoppingSolreRaUrlNotification.EMPTY
    }

    /**
     * Reads the query key "shortclipId" in lowercase, which is a different entry from
     * "shortClipId", the key filled from a shortclips path by setShortClipId.
     */
    fun getParamShortClipId(): Long {
        return infoList["shortclipId"].toLongOrZero()
    }

    fun getPhase(): ServerEnv {
        val serverPhase = infoList["serverPhase"]
        // serverPhase may be null when initialize failed before it was stored.
        return ServerEnv.fromName(serverPhase)
    }

    fun getReplayIndex(): Int? {
        return infoList["index"]?.toIntOrNull()
    }

    /**
     * Reads the "t" query value as seconds; a value that is missing or not a number gives 0.
     */
    fun getSeekPositionSecond(): Long {
        return runCatching {
            infoList["t"]?.toLongOrNull() ?: 0L
        }.getOrNull() ?: 0L
    }

    fun getShortClipId(): Long {
        return infoList["shortClipId"].toLongOrZero()
    }

    /**
     * Uses the lowercase query key as well, so a shortclips path with no shortclipId query
     * parameter returns an empty string.
     */
    fun getShortClipUrl(): String {
        val shortClipId = infoList["shortclipId"]
        return shortClipId?.let { ApiUrlHelper.getShortClipUrl(it.toLongOrZero()) } ?: ""
    }

    fun getSn(): String? {
        return infoList["sn"]
    }

    fun getSrk(): String {
        return infoList["srk"] ?: ""
    }

    fun getTr(): String {
        // When no tr is present, a default chosen by type is used; it is not stored, so it is
        // worked out again, and logged, on each call.
        var tr = infoList["tr"]
        if(tr == null) {
            tr = ShoppingLiverViewerType.getDefaultTr(getType())
            ViewerLogger.logInfo(TAG, "ShoppingSolreRaRequestInfo > getTr() : getType()=${getType()}, infoList[ShoppingSolreRaConstants.TR]=${infoList["tr"]}, ShoppingLiverViewerType.getDefaultTr(getType())=${ShoppingLiverViewerType.getDefaultTr(getType())}")
        }
        return tr
    }

    fun getType(): String {
        return infoList["type"] ?: ""
    }

    /**
     * Only a replay gets "replays"; live, clip, short clip and unknown types all get "lives".
     */
    fun getTypePathValue(): String {
        return if(!isLive() && isReplay()) PATH_REPLAYS else PATH_LIVES
    }

    /**
     * Live and replay both use liveId, while a clip uses its clipId and not the broadcastId kept
     * in liveId; an unrecognised type gives 0.
     */
    fun getViewerId(): Long {
        return if (isLive()) {
            getLiveId()
        } else if (isReplay()) {
            getLiveId()
        } else if (isClip()) {
            getClipId()
        } else if (isShortClip()) {
            getShortClipId()
        } else 0
    }

    fun getViewerInfoString(): String {
        return if (isLive()) {
            "type:${getType()} liveId:${getLiveId()} viewerRequestInfo:$this"
        } else if (isReplay()) {
            "type:${getType()} liveId:${getLiveId()} viewerRequestInfo:$this"
        } else if (isClip()) {
            "type:${getType()} liveId:${getLiveId()} clipsId:${getClipId()} viewerRequestInfo:$this"
        } else if (isShortClip()) {
            "type:${getType()} shortClipId:${getShortClipId()} viewerRequestInfo:$this"
        } else {
            "viewer info null"
        }
    }

    /**
     * An unrecognised type falls back to LIVE, whereas getViewerId returns 0 for the same case.
     */
    fun getViewerType(): ShoppingSolreRaType {
        return if (isLive()) {
            ShoppingSolreRaType.LIVE
        } else if (isReplay()) {
            ShoppingSolreRaType.REPLAY
        } else if (isClip()) {
            ShoppingSolreRaType.CLIP
        } else if (isShortClip()) {
            ShoppingSolreRaType.SHORT_CLIP
        } else ShoppingSolreRaType.LIVE
    }

    fun hasFmSnEa(): Boolean {
        return getFm().isNotNullOrEmpty() || getSn().isNotNullOrEmpty() || getEa().isNotNullOrEmpty()
    }

    fun hasLiveOption(): Boolean {
        return getLiveResolution().isNotNullOrZero() || getLiveLatency().isNotNullOrBlank()
    }

    /**
     * A "t" value of 0 counts as no seek position, and live and short clip requests never have
     * one.
     */
    fun hasSeekPositionSecond(): Boolean {
        return isReplayOrClip() && getSeekPositionSecond() != 0L
    }

    fun isChangeViewerFromShortClip(): Boolean {
        // True when the URL carries a shortclipId query parameter but its own type is not
        // shortclip.
        return infoList["shortclipId"].toLongOrZero() != 0L && !isShortClip()
    }

    fun isClip(): Boolean {
        return infoList["type"] == "clip"
    }

    fun isEventBroadcast(): Boolean {
        return eventBroadcast == true
    }

    fun isInvalidStartUrl(): Boolean {
        // An unrecognised type makes getViewerId return 0, so such a URL is treated as invalid
        // even when it is not blank.
        return url.isBlank() || getViewerId() == 0L
    }

    fun isLandscapeScheme(): Boolean {
        // String.toBoolean ignores case, so "TRUE" also counts; clip and short clip requests are
        // never landscape.
        return if (isLive() || isReplay()) infoList["isLandscape"]?.toBoolean() == true else false
    }

    fun isLive(): Boolean {
        return infoList["type"] == "live"
    }

    fun isPagerPlayBackInit(): Boolean {
        return isClip() || isChangeViewerFromShortClip()
    }

    fun isReplay(): Boolean {
        return infoList["type"] == "replay"
    }

    fun isReplayOrClip(): Boolean {
        return isReplay() || isClip()
    }

    fun isShortClip(): Boolean {
        return infoList["type"] == "shortclip"
    }

    fun isShowOnWebView(): Boolean {
        // Only the exact lowercase string "true" turns this on.
        return infoList[URL_QUERY_PARAMETER_WEBVIEW] == "true"
    }

    fun removeInoListItem(key: String) {
        infoList.remove(key)
    }

    /**
     * Removes the keys from both url and the map, so the map still matches when the URL is parsed
     * again after a Parcel round trip.
     */
    fun removeLiveEndUrlOption(vararg keyList: String) {
        url = Uri.parse(url).removeQueryParams(*keyList).toString()
        keyList.forEach { removeOption ->
            removeInoListItem(removeOption)
        }
    }

    /**
     * Public so callers can replace the id taken from the URL; this can change getViewerId and
     * equalsValue.
     */
    fun setLiveId(liveId: String?) {
        infoList["liveId"] = liveId
    }

    fun setReferer(prevUrl: String) {
        if (prevUrl.isNotBlank()) {
            infoList["referer"] = prevUrl
        }
    }

    override fun toString(): String {
        return "url=$url, infoList=$infoList, feedId=$feedId, standByImageUrl=$standByImageUrl, prevUrl=$prevUrl, playBack=$playBack, eventBroadcast=$eventBroadcast"
    }

    /**
     * Fields are written in the exact order createFromParcel reads them. Nullable feedId and
     * eventBroadcast are each preceded by a 0/1 presence flag. infoList and isExternalViewer are
     * not written; they are rebuilt by parsing url again.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        if (feedId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(feedId!!)
        }
        parcel.writeString(standByImageUrl)
        parcel.writeString(prevUrl)
        parcel.writeString(playBack)
        if (eventBroadcast == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if(eventBroadcast!!) 1 else 0)
        }
        parcel.writeString(backgroundImageUrl)

        parcel.writeInt(enterAnimation)
        parcel.writeInt(exitAnimation)
        parcel.writeInt(popEnterAnimation)
        parcel.writeInt(popExitAnimation)
        parcel.writeInt(if(enableAnim) 1 else 0)
    }

    companion object {
        private val TAG = ShoppingSolreRaRequestInfo::class.java.simpleName

        /**
         * These two are public because getTypePathValue returns them as path values.
         */
        const val PATH_LIVES = "lives"
        const val PATH_REPLAYS = "replays"
        private const val PATH_LIVE_CLIPS = "liveclips"
        private const val PATH_SHORT_CLIPS = "shortclips"
        private const val PATH_EXTERNALS = "externals"

        private const val URL_QUERY_PARAMETER_WEBVIEW = "webview"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ShoppingSolreRaRequestInfo> {
            override fun createFromParcel(parcel: Parcel): ShoppingSolreRaRequestInfo {
                // The !! on url and prevUrl relies on writeToParcel having written both as
                // non-null strings.
                return ShoppingSolreRaRequestInfo(
                    url = parcel.readString()!!,
                    feedId = if(parcel.readInt() == 0) null else parcel.readLong(),
                    standByImageUrl = parcel.readString(),
                    prevUrl = parcel.readString()!!,
                    playBack = parcel.readString(),
                    eventBroadcast = if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                    backgroundImageUrl = parcel.readString(),
                    enterAnimation = parcel.readInt(),
                    exitAnimation = parcel.readInt(),
                    popEnterAnimation = parcel.readInt(),
                    popExitAnimation = parcel.readInt(),
                    enableAnim = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<out ShoppingSolreRaRequestInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
