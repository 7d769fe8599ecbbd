/*
 * Keeps the observable state of one viewer page and turns setter calls into LiveData updates for
 * whatever observes them. Each setter writes a private MutableLiveData through `.value`, so
 * callers must be on the main thread. The setters for overlay PiP, OS PiP, clip result, page
 * selection and toggle also notify every registered ShortClipHeadsUpListener right away. Title,
 * counts, status and the other derived values are `map`s over the clip result or the count result,
 * some passed through `distinctUntilChanged`. `reset` returns the core state to IDLE or null, and
 * the members after the companion handle reports, web-page messages, the standby player and
 * promotions.
 */
package com.navercorp.android.selective.livecommerceviewer.ui

import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.google.gson.Gson
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.createPlayer
import com.naver.prismplayer.player.Player
import com.navercorp.android.selective.livecommerceviewer.api.ShoppingSolreRaRepository
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewRequest
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingLivePopupLayer
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingLiveReportInfo
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLivePromotionsResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingSolreRaWebDataResult
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipCountResult
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipProductResult
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipStatus
import com.navercorp.android.selective.livecommerceviewer.prismplayer.StandbyPlayerType
import com.navercorp.android.selective.livecommerceviewer.prismplayer.loadShoppingLive
import com.navercorp.android.selective.livecommerceviewer.tools.OnceAction
import com.navercorp.android.selective.livecommerceviewer.ui.bottom.ShoppingLiveBottomView
import livestatus.LiveStatus2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Implements the state-holder, PiP, overlay-root and data-store interfaces over one set of
 * LiveData; `viewerRequestInfo` supplies the viewer id sent with reports.
 */
internal class ShoppingSolreRaViewModel(
    override val viewerRequestInfo: ShoppingSolreRaRequestInfo,
) : ShoppingSolreRaStateHolder, ShoppingLivePipState, ShoppingSolreRaOverlayRoot, ShortClipDataStore {
    /**
     * Listeners are called in the order they were added, and an ArrayList keeps duplicates, so a
     * listener added twice is notified twice per change.
     */
    override val dataUpdateListeners = arrayListOf<ShortClipHeadsUpListener>()

    private val _playerState = MutableLiveData<Player.State>()
    override val playerState: LiveData<Player.State> = _playerState

    private val _isPip = MutableLiveData<Boolean?>()
    override val isPip: LiveData<Boolean?> = _isPip

    private val _isOverlayPip = MutableLiveData<Boolean?>()
    override val isOverlayPip: LiveData<Boolean?> = _isOverlayPip

    private val _isOsPip = MutableLiveData<Boolean?>()
    override val isOsPip: LiveData<Boolean?> = _isOsPip

    private val _isOsPipSuccess = MutableLiveData<Boolean?>()
    override val isOsPipSuccess: LiveData<Boolean?> = _isOsPipSuccess

    private val _shortClipResult = MutableLiveData<ShoppingLiveViewerShortClipResult?>()
    override val shortClipResult: LiveData<ShoppingLiveViewerShortClipResult?> = _shortClipResult

    /**
     * Private, with no raw LiveData exposed; other code sees it only through the three count
     * mappings below, and writes to it go through `setShortClipCountResult` and `reset`.
     */
    private val shortClipCountResult = MutableLiveData<ShoppingLiveViewerShortClipCountResult?>()

    private val _isPageSelected = MutableLiveData<Boolean?>()
    override val isPageSelected: LiveData<Boolean?> = _isPageSelected

    private val _isToggled = MutableLiveData<Boolean?>()
    /**
     * Observers get no repeat of an equal value, but `setToggled` still calls the listeners on
     * every call, including repeats.
     */
    override val isToggled: LiveData<Boolean?> = _isToggled.distinctUntilChanged()

    /**
     * `map` hands over the nullable value as it is, so after `reset` the conversion runs on null.
     */
    override val viewerCount: LiveData<Long?> = shortClipCountResult.map { it.toViewerCount() }

    override val commentCount: LiveData<Long?> = shortClipCountResult.map { it.toCommentCount() }

    override val likeCount: LiveData<Long?> = shortClipCountResult.map { it.toLikeCount() }

    private val _playerInfo = MutableLiveData<ShoppingLivePlayerInfo?>()
    /**
     * Equal player infos, compared with `equals`, do not re-emit, so setting the same info again
     * does not reach observers.
     */
    override val playerInfo: LiveData<ShoppingLivePlayerInfo?> = _playerInfo.distinctUntilChanged()

    override val shortClipStatus: LiveData<ShoppingLiveViewerShortClipStatus?> =
        shortClipResult.map { it.toShortClipStatus() }

    private val _standbyImageUrl = MutableLiveData<String?>()
    override val standbyImageUrl: LiveData<String?> = _standbyImageUrl.distinctUntilChanged()

    override val teaser: LiveData<Boolean?> = shortClipResult.map { it.toTeaser() }

    override val channelImageUrl: LiveData<String?> = shortClipResult.map { it.toChannelImageUrl() }

    private val _alarmStatus = MutableLiveData<Boolean?>()
    override val alarmStatus: LiveData<Boolean?> = _alarmStatus

    private val _products = MutableLiveData<List<ShoppingLiveViewerShortClipProductResult>?>()
    override val products: LiveData<List<ShoppingLiveViewerShortClipProductResult>?> = _products

    override val logoResourceUrl: LiveData<String?> =
        shortClipResult.map { it.toLogoResourceUrl() }

    private val _showModalWebView = MutableLiveData<ModalWebViewRequest?>()
    override val showModalWebView: LiveData<ModalWebViewRequest?> = _showModalWebView

    private val _showSnackBar = MutableLiveData<ShoppingSolreRaSnackBarInfo?>()
    override val showSnackBar: LiveData<ShoppingSolreRaSnackBarInfo?> = _showSnackBar

    private val _showWebView = MutableLiveData<ShoppingSolreRaWebViewRequestInfo?>()
    override val showWebView: LiveData<ShoppingSolreRaWebViewRequestInfo?> = _showWebView

    private val _showLoginDialog = MutableLiveData<Unit>()
    override val showLoginDialog: LiveData<Unit> = _showLoginDialog

    /**
     * Mapped first and deduplicated after, so a new clip result with the same hot-deal flag does
     * not re-emit; title and description below behave the same way.
     */
    override val hotDeal: LiveData<Boolean?> = shortClipResult.map { it.toHotDeal() }.distinctUntilChanged()

    override val title: LiveData<String?> = shortClipResult.map { it.toTitle() }.distinctUntilChanged()

    override val description: LiveData<String?> = shortClipResult.map { it.toDescription() }.distinctUntilChanged()

    /**
     * No source is added to this mediator here, so its value comes only from
     * `setBottomProductVisible` and `reset`.
     */
    private val _isBottomProductVisible = MediatorLiveData<Boolean?>()
    override val isBottomProductVisible: LiveData<Boolean?> = _isBottomProductVisible.distinctUntilChanged()

    override fun addListener(listener: ShortClipHeadsUpListener) {
        dataUpdateListeners.add(listener)
    }

    /**
     * Listeners are kept, and so are the login-dialog event and every LiveData declared after the
     * companion object (refresh, video size, buffering, promotions, live status). After this, the
     * mapped values emit their mapping of null, and the deduplicated ones emit again on the next
     * non-null value.
     */
    override fun reset() {
        _playerState.value = Player.State.IDLE
        _isPip.value = null
        _isOverlayPip.value = null
        _isOsPip.value = null
        _isOsPipSuccess.value = null
        _shortClipResult.value = null
        shortClipCountResult.value = null
        _isPageSelected.value = null
        _isToggled.value = null
        _playerInfo.value = null
        _products.value = null
        _alarmStatus.value = null
        _showModalWebView.value = null
        _showSnackBar.value = null
        _showWebView.value = null
        _standbyImageUrl.value = null
        _isBottomProductVisible.value = null
    }

    override fun setPlayerState(value: Player.State) {
        _playerState.value = value
    }

    /**
     * This and `onPipStateChanged` both write `_isPip`, so observers see whichever ran last.
     */
    override fun setPip(value: Boolean) {
        _isPip.value = value
    }

    /**
     * The value is stored before the listeners run, so a listener that reads `isOverlayPip.value`
     * already sees the new value; the OS PiP, clip, page and toggle setters follow the same order.
     */
    override fun setOverlayPip(value: Boolean) {
        _isOverlayPip.value = value
        dataUpdateListeners.forEach {
            it.onOverlayPip(value)
        }
    }

    override fun setOsPip(value: Boolean) {
        _isOsPip.value = value
        dataUpdateListeners.forEach {
            it.onOsPip(value)
        }
    }

    override fun setOsPipSuccess(value: Boolean) {
        _isOsPipSuccess.value = value
    }

    /**
     * Observed mappings such as title, status, teaser and logo follow from this one write;
     * listeners get the raw result, not the mapped values.
     */
    override fun setShortClipResult(value: ShoppingLiveViewerShortClipResult) {
        _shortClipResult.value = value
        dataUpdateListeners.forEach {
            it.onShortClipResult(value)
        }
    }

    override fun setShortClipCountResult(value: ShoppingLiveViewerShortClipCountResult) {
        shortClipCountResult.value = value
    }

    override fun setStandbyImageUrl(value: String?) {
        _standbyImageUrl.value = value
    }

    override fun setPageSelected(value: Boolean) {
        _isPageSelected.value = value
        dataUpdateListeners.forEach {
            it.onPageSelected(value)
        }
    }

    override fun setToggled(value: Boolean) {
        _isToggled.value = value
        dataUpdateListeners.forEach {
            it.onToggled(value)
        }
    }

    override fun setPlayerInfo(value: ShoppingLivePlayerInfo) {
        _playerInfo.value = value
    }

    override fun onPipStateChanged(value: Boolean) {
        _isPip.value = value
    }

    override fun setProducts(value: List<ShoppingLiveViewerShortClipProductResult>?) {
        _products.value = value
    }

    override fun setShowSnackBar(value: ShoppingSolreRaSnackBarInfo) {
        _showSnackBar.value = value
    }

    override fun setShowModalWebView(value: ModalWebViewRequest) {
        _showModalWebView.value = value
    }

    override fun setShowWebView(value: ShoppingSolreRaWebViewRequestInfo) {
        _showWebView.value = value
    }

    /**
     * `_showLoginDialog` is a plain MutableLiveData, so each call emits `Unit` again even though
     * the value does not change.
     */
    override fun showLoginDialog() {
        _showLoginDialog.value = Unit
    }

    override fun setBottomProductVisible(value: Boolean) {
        _isBottomProductVisible.value = value
    }

    companion object {
        /**
         * Uses the class's simple name, "ShoppingSolreRaViewModel".
         */
        private val TAG: String = ShoppingSolreRaViewModel::class.java.simpleName

        /** The state holder's log tag, as its coroutines' [ExceptionHandler] logs under it. */
        fun getTag(): String = TAG
    }

    /* The page's refresh, reports, web pages' data, standby player and promotions. */

    private val _refreshViewer = MutableLiveData<Unit>()

    /** Emits as the page's data is to be asked again (its page loads its clip and counts again). */
    val refreshViewerRequest: LiveData<Unit> = _refreshViewer

    /**
     * Sets `Unit` each time, so observers of `refreshViewerRequest` receive every request, even
     * back-to-back ones.
     */
    fun refreshViewer() {
        _refreshViewer.value = Unit
    }

    /** After the external token is issued again, the page's data is asked again with it. */
    fun retryAfterExternalTokenRefresh() = refreshViewer()

    /**
     * The repository is created on the first report, so pages that never report never build one.
     */
    private val repository by lazy { ShoppingSolreRaRepository() }

    /** The retry with a new external token after a report failed; kept so that one report retries once. */
    var declarationTokenErrorAction: OnceAction<Unit>? = null

    /** Sends the viewer's report of this live; [action] runs as the server took it. */
    fun requestDeclaration(reportInfo: ShoppingLiveReportInfo, action: () -> Unit) {
        // The report is serialized with a new Gson and sent as an `application/json` body under
        // the viewer's id. The callback receives the success action, this view model and the same
        // report, so a retry can send it again.
        repository.postDeclaration(
            viewerRequestInfo.getViewerId(),
            Gson().toJson(reportInfo).toRequestBody("application/json".toMediaType()),
            DeclarationRequestCallback(action, this, reportInfo)
        )
    }

    /** A report went through: a later one's failure gets its own token retry. */
    fun onDeclarationCompleted() {
        declarationTokenErrorAction = null
    }

    /** The error message a web page's answer gave, for the page to show. */
    val errorMessageData = MutableLiveData<String?>()

    /** The viewer agreed to the alarm on the agreement page: the alarm is on. */
    fun updateAlarmSetting() {
        // Only ever sets true; besides this, the value changes only when `reset` clears it to
        // null.
        _alarmStatus.value = true
    }

    /** A web page's message shows in the snack bar. */
    fun handleWebMessage(result: ShoppingSolreRaWebDataResult) {
        // A missing message becomes an empty string, so a snack bar is still requested, just with
        // no text.
        setShowSnackBar(ShoppingSolreRaSnackBarInfo(result.message.orEmpty()))
    }

    /** A web page's navigation opens its url in the viewer's web view. */
    fun handleNavigation(result: ShoppingSolreRaWebDataResult) {
        // A missing url becomes an empty string, and the web-view request is still emitted.
        setShowWebView(ShoppingSolreRaWebViewRequestInfo(result.url.orEmpty()))
    }

    private val _videoSize = MutableLiveData<Size?>()
    val videoSize: LiveData<Size?> = _videoSize

    private val _videoSizeWithType = MutableLiveData<Pair<StandbyPlayerType, Size>?>()
    val videoSizeWithType: LiveData<Pair<StandbyPlayerType, Size>?> = _videoSizeWithType

    private val _isBuffering = MutableLiveData<Boolean?>()
    val isBuffering: LiveData<Boolean?> = _isBuffering

    /**
     * Every call emits a new Size, even when the width and height match the previous one.
     */
    fun setVideoSize(width: Int, height: Int) {
        _videoSize.value = Size(width, height)
    }

    fun setVideoSizeWithType(type: StandbyPlayerType, width: Int, height: Int) {
        // Pairs the size with the standby player type, so observers can tell which standby player
        // reported it.
        _videoSizeWithType.value = type to Size(width, height)
    }

    fun setBuffering(value: Boolean) {
        _isBuffering.value = value
    }

    /** The standby video's player, made as first asked; [StandbyPlayerListener] hears it. */
    val standbyPlayerManager: Player by lazy { createPlayer().apply { addEventListener(StandbyPlayerListener(this@ShoppingSolreRaViewModel)) } }

    /** Stops the standby player and loads [source] on it, when there is one. */
    fun resetStandbyPlayer(source: MediaSource2?) {
        // Touching `standbyPlayerManager` here creates the player on the first call. Stopping
        // first ends the previous media before a new source loads; with a null source the player
        // stays stopped.
        standbyPlayerManager.stop()
        source?.let { standbyPlayerManager.loadShoppingLive(it) }
    }

    /** The popup layer over the live (a promotion's start). */
    val popupLayerLiveData = MutableLiveData<ShoppingLivePopupLayer?>()

    /** Emits true at each promotion update. */
    val promotionUpdatedLiveData = MutableLiveData<Boolean>()

    /** The live's promotions as the updates left them. */
    var promotionsResult: ShoppingLivePromotionsResult? = null

    /** The live's bottom area, where a page has one. */
    var bottomView: ShoppingLiveBottomView? = null

    /** The live's status as last read. */
    val liveStatusData = MutableLiveData<LiveStatus2?>()

    /** Whether [status] shows the on-air layout (the live is on air). */
    fun getLiveStatusLayout(status: LiveStatus2?): Boolean = status?.isStarted == true
}
