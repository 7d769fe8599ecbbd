package com.navercorp.android.selective.livecommerceviewer.ui.shortclip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.rx.ApiSubscriber
import app.binding2.ToolTipViewBinding
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.ui.PrismPlayerView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.api.ApiUrlHelper
import com.navercorp.android.selective.livecommerceviewer.ui.PagerFragment
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.prismplayer.loadShoppingLive
import com.navercorp.android.selective.livecommerceviewer.prismplayer.toPlaybackSource
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import error.ApiError2
import com.navercorp.android.selective.livecommerceviewer.ui.ShoppingSolreRaBaseFragment
import com.navercorp.android.selective.livecommerceviewer.ui.ShoppingSolreRaViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.webviewprovider.ModalCallback
import com.navercorp.android.selective.livecommerceviewer.ui.webviewprovider.ModalWebViewManager
import kotlinx.coroutines.launch

/**
 * A short clip's page in the viewer's pager: the clip (its video from the video's HLS url) on the
 * player, its title and likes (a tap sends one), and its products under it
 * ([ShoppingSolreRaShortClipProductListViewController] over [ShortClipViewModel]; a product's page
 * opens in the modal sheet); the clips after it are the pager's next pages. The clip's info and counts are polled ([ShortClipPoller]) while the
 * page shows. The page's state is held by [ShoppingSolreRaViewModel] (the clip's result, counts and status, the page's
 * selection, the player's state and info); the products show while [ShortClipViewModel] finds them visible; the video
 * plays once loaded while the page is selected and pauses when it is left (the focus released as the page goes ends it). Its broadcaster's follow (the host service's alarm) and news
 * (the other service's news and zzim) buttons show and switch what the server answers ([alarmViewModel]).
 */
class ShortClipFragment2 : ShoppingSolreRaBaseFragment(), ShortClipTypeListener {
    companion object {
        val TAG: String = ShortClipFragment2::class.java.simpleName
        private const val PLAYER_PRIORITY_FULL_VIEWER = 210
        private const val REQUEST_CODE_LOGIN = 1001

        fun newInstance(viewerRequestInfo: ShoppingSolreRaRequestInfo): ShortClipFragment2 =
            ShortClipFragment2().apply { arguments = bundleOf("solreRaRequestInfo" to viewerRequestInfo) }
    }

    private val repository = ShortClipModelFactory()
    private lateinit var dataStore: ShoppingSolreRaViewModel
    private var playerFocus: PlayerFocus? = null
    private val playerStateListener = object : PlayerEventListener2 {
        override fun onStateChanged(state: Player.State) = dataStore.setPlayerState(state)
    }
    private var poller: ShortClipPoller? = null
    private var playingVid: String? = null
    private var productViewModel: ShortClipViewModel? = null
    private val disposables = DisposableFactory()
    private var alarmBroadcasterId: Long? = null

    /** The broadcaster's follow and news state as the server last answered it. */
    class AlarmViewModel {
        var following = false
        var newsOn = false
    }

    val alarmViewModel = AlarmViewModel()

    fun productViewModel(): ShortClipViewModel = requireNotNull(productViewModel)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.shopping_live_short_clip, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (finishIfInvalidArguments()) {
            closeActivity()
            return
        }
        view.requireViewById<View>(R.id.short_clip_close).setOnClickListener { closeActivity() }
        view.requireViewById<View>(R.id.short_clip_like).setOnClickListener { sendLike() }
        view.requireViewById<View>(R.id.short_clip_follow).setOnClickListener { toggleFollow() }
        view.requireViewById<View>(R.id.short_clip_news).setOnClickListener { toggleNews() }
        dataStore = ShoppingSolreRaViewModel(requestInfo())
        val viewModel = ShortClipViewModel(dataStore).also { productViewModel = it }
        ShoppingSolreRaShortClipProductListViewController(
            ToolTipViewBinding.bind(view.requireViewById(R.id.short_clip_products)), this, viewModel
        )
        playerFocus = PlayerFocus.acquire(PLAYER_PRIORITY_FULL_VIEWER).also {
            view.requireViewById<PrismPlayerView>(R.id.short_clip_player).player = it.player
            it.player?.addEventListener(playerStateListener)
        }
        observeState(view)
        poller = ShortClipPoller(ShortClipType.values().toList(), requestInfo(), this)
        loadShortClip()
        loadCounts()
        loadPager()
    }

    /** The clips around this one become the pager's next pages (a flick goes to them). */
    private fun loadPager() {
        val id = requestInfo().getShortClipId()
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val clips = repository.fetchShortClipPagerWithoutKey(id).shortClips.orEmpty()
                (parentFragment as? PagerFragment)?.addRequests(
                    clips.mapNotNull { it.shortClipId }.filter { it != id }
                        .map { ShoppingSolreRaRequestInfo(ApiUrlHelper.getShortClipUrl(it)) }
                )
            } catch (e: Exception) {
                ViewerLogger.logError(TAG, "$TAG > loadPager > ${e.message}", e)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        poller?.onStart()
    }

    /** The page shows what its state holder holds and asks for; its video plays while it is selected. */
    private fun observeState(view: View) {
        dataStore.title.observe(viewLifecycleOwner) { view.requireViewById<TextView>(R.id.short_clip_title).text = it }
        dataStore.likeCount.observe(viewLifecycleOwner) {
            view.requireViewById<TextView>(R.id.short_clip_like).text = getString(R.string.short_clip_like_count, it ?: 0L)
        }
        dataStore.viewerCount.observe(viewLifecycleOwner) {
            view.requireViewById<TextView>(R.id.short_clip_viewer_count).text = getString(R.string.shopping_live_viewer_count, it ?: 0L)
        }
        dataStore.isBottomProductVisible.observe(viewLifecycleOwner) {
            view.requireViewById<View>(R.id.short_clip_products).visibility = if (it == true) View.VISIBLE else View.GONE
        }
        dataStore.isPageSelected.observe(viewLifecycleOwner) { playWhileSelected() }
        dataStore.playerInfo.observe(viewLifecycleOwner) { playWhileSelected() }
        dataStore.showSnackBar.observe(viewLifecycleOwner) { info -> info?.let { ShoppingSolreRaSnackBarInfo.showSnackBar(it, view) } }
        dataStore.showModalWebView.observe(viewLifecycleOwner) { request ->
            request ?: return@observe
            ModalWebViewManager.createProvider(object : ModalCallback {
                override fun modalHeight(): Int = view.height

                override fun fragmentManager(): FragmentManager = childFragmentManager
            }).show(request, null)
        }
        dataStore.refreshViewerRequest.observe(viewLifecycleOwner) {
            loadShortClip()
            loadCounts()
        }
        dataStore.showLoginDialog.observe(viewLifecycleOwner) {
            ShoppingSolreRaSdkConfigsManager.startLogin(this, REQUEST_CODE_LOGIN)
        }
    }

    /** The loaded video plays while the page is selected; a page left pauses it (the player is this page's only while it holds the focus). */
    private fun playWhileSelected() {
        val player = playerFocus?.player ?: return
        if (dataStore.isPageSelected.value != true) player.pause() else if (dataStore.playerInfo.value != null) player.play()
    }

    override fun onResume() {
        super.onResume()
        if (::dataStore.isInitialized) dataStore.setPageSelected(true)
        poller?.setPageSelected(true)
    }

    override fun onPause() {
        if (::dataStore.isInitialized) dataStore.setPageSelected(false)
        poller?.setPageSelected(false)
        super.onPause()
    }

    override fun onStop() {
        poller?.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        disposables.clear()
        view?.findViewById<PrismPlayerView>(R.id.short_clip_player)?.player?.removeEventListener(playerStateListener)
        playerFocus?.release()
        playerFocus = null
        poller = null
        super.onDestroyView()
    }

    override fun onTypeSelected(type: ShortClipType) {
        when (type) {
            ShortClipType.INFO -> loadShortClip()
            ShortClipType.COUNT -> loadCounts()
            ShortClipType.DT -> {}
        }
    }

    private fun loadShortClip() {
        val requestInfo = requestInfo()
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val clip = repository.fetchShortClipInfo(requestInfo.getShortClipId(), requestInfo.getTr())
                showShortClip(clip)
                val vid = clip.vid
                if (!vid.isNullOrEmpty() && vid != playingVid) {
                    val hlsUrl = repository.fetchVideoPlayHlsInfo(vid).playBack ?: return@launch
                    playingVid = vid
                    val info = ShoppingLivePlayerInfo(mediaId = vid, channelName = clip.channelName ?: "", playback = hlsUrl, isOnAir = true)
                    info.toPlaybackSource()?.let {
                        playerFocus?.player?.loadShoppingLive(it)
                        dataStore.setPlayerInfo(info)
                    }
                }
            } catch (e: Exception) {
                ViewerLogger.logError(TAG, "$TAG > loadShortClip > ${e.message}", e)
                dataStore.setShowSnackBar(ShoppingSolreRaSnackBarInfo.makeTemporaryErrorInfo())
            }
        }
    }

    private fun showShortClip(clip: ShoppingLiveViewerShortClipResult) {
        dataStore.setShortClipResult(clip)
        poller?.onUpdateShortClipResult(clip)
        productViewModel?.requestShowModalPager()
        clip.broadcasterId?.takeIf { it != alarmBroadcasterId }?.let {
            alarmBroadcasterId = it
            loadFollowing(it)
            loadNews(it)
        }
    }

    private fun loadFollowing(broadcasterId: Long) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                alarmViewModel.following = repository.fetchHostServiceAlarmStatus(broadcasterId)[broadcasterId.toString()] == true
                afterAlarmStatusChanged()
            } catch (e: Exception) {
                ViewerLogger.logError(TAG, "$TAG > loadFollowing > ${e.message}", e)
            }
        }
    }

    private fun loadNews(broadcasterId: Long) {
        disposables.add(repository.subscribeOtherServiceAlarmStatuses(broadcasterId, OtherServiceAlarmStatusCallback(broadcasterId, this)))
    }

    /** Shows the follow and news buttons as [alarmViewModel] holds them. */
    fun afterAlarmStatusChanged() {
        val view = view ?: return
        view.requireViewById<TextView>(R.id.short_clip_follow).apply {
            setText(if (alarmViewModel.following) R.string.short_clip_following else R.string.short_clip_follow)
            visibility = View.VISIBLE
        }
        view.requireViewById<TextView>(R.id.short_clip_news).apply {
            setText(if (alarmViewModel.newsOn) R.string.short_clip_news_on else R.string.short_clip_news)
            visibility = View.VISIBLE
        }
    }

    /** A tap on follow turns the broadcaster's host-service alarm on or off, then asks its state again. */
    private fun toggleFollow() {
        val broadcasterId = alarmBroadcasterId ?: return
        val clipId = requestInfo().getShortClipId()
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                if (alarmViewModel.following) {
                    repository.turnHostServiceAlarmOff(broadcasterId, clipId, null)
                } else {
                    repository.turnHostServiceAlarmOn(broadcasterId, clipId, false, false, null)
                }
            } catch (e: Exception) {
                ViewerLogger.logError(TAG, "$TAG > toggleFollow > ${e.message}", e)
                dataStore.setShowSnackBar(ShoppingSolreRaSnackBarInfo.makeTemporaryErrorInfo())
            }
            loadFollowing(broadcasterId)
        }
    }

    /** A tap on news turns the channel's news (and zzim) on or off, then asks its state again. */
    private fun toggleNews() {
        val broadcasterId = alarmBroadcasterId ?: return
        val clipId = requestInfo().getShortClipId()
        disposables.add(
            if (alarmViewModel.newsOn) {
                repository.subscribeOtherServiceAlarmToggle(broadcasterId, clipId, null, NewsChangeSubscriber(broadcasterId))
            } else {
                repository.subscribeOtherServiceAlarmResult(broadcasterId, clipId, false, false, null, NewsChangeSubscriber(broadcasterId))
            }
        )
    }

    private inner class NewsChangeSubscriber<T>(private val broadcasterId: Long) : ApiSubscriber<T>(false) {
        override fun onDone() {
            loadNews(broadcasterId)
        }

        override fun onFailed(apiError: ApiError2) {
            ViewerLogger.logError(TAG, "$TAG > toggleNews > ${apiError.errorMessage()}", apiError.detail())
            dataStore.setShowSnackBar(ShoppingSolreRaSnackBarInfo.makeTemporaryErrorInfo())
        }
    }

    private fun loadCounts() {
        val id = requestInfo().getShortClipId()
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                dataStore.setShortClipCountResult(repository.fetchShortClipCount(id))
            } catch (e: Exception) {
                ViewerLogger.logError(TAG, "$TAG > loadCounts > ${e.message}", e)
            }
        }
    }

    /** A tap on the like sends one like; then the clip's counts are asked again. */
    private fun sendLike() {
        val id = requestInfo().getShortClipId().toInt()
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                repository.postShortClipLike(id, 1, dataStore.shortClipResult.value?.status ?: "")
                loadCounts()
            } catch (e: Exception) {
                ViewerLogger.logError(TAG, "$TAG > sendLike > ${e.message}", e)
            }
        }
    }

    private fun requestInfo(): ShoppingSolreRaRequestInfo = requireNotNull(viewerRequestInfo)

    /** True when a sheet over the clip took the back press (it closes). */
    fun consumeBackPressed(): Boolean {
        if (!ModalWebViewManager.isModalShowing()) return false
        ModalWebViewManager.dismiss()
        return true
    }
}

/** The short clip's page under the name its alarm callback ([OtherServiceAlarmStatusCallback]) uses. */
typealias ShortClipFragment = ShortClipFragment2
