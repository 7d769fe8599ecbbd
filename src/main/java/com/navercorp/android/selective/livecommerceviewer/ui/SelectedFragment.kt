package com.navercorp.android.selective.livecommerceviewer.ui

import android.app.PictureInPictureParams
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.service.MediaService
import com.navercorp.android.selective.livecommerceviewer.prismplayer.background.PlaybackSessionFactory
import com.navercorp.android.selective.livecommerceviewer.prismplayer.background.ShoppingSolreRaPlayBackService
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.manager.PipManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.manager.ShoppingLivePipManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.overlaypip.OverlayPipBackInfo
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.api.ApiUrlHelper
import com.navercorp.android.selective.livecommerceviewer.api.ShoppingSolreRaRepository
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveCommentType
import com.navercorp.android.selective.livecommerceviewer.common.livechat.ui.chat.ShoppingLiveChatViewModel
import com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common.ShoppingLiveDialogs
import app.solrera.constants.AppResources
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewFragment
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewPresets
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewRequest
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewType
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingLiveExtraRequestParamsHolder
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaError
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaErrorDialogInfo
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.model.shoppingLivePlayerInfoOf
import com.navercorp.android.selective.livecommerceviewer.ui.product.detail.ProductDetailFragment
import com.navercorp.android.selective.livecommerceviewer.ui.modalpager.ShoppingSolreRaModalFragment
import com.navercorp.android.selective.livecommerceviewer.ui.product.ShoppingSolreRaProductViewModel
import com.navercorp.android.selective.livecommerceviewer.prismplayer.loadShoppingLive
import com.navercorp.android.selective.livecommerceviewer.prismplayer.toPlaybackSource
import com.navercorp.android.selective.livecommerceviewer.common.tools.NetworkStatus
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.polling.PollingListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.PollingType
import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShoppingSolreRaPollingManager
import com.navercorp.android.selective.livecommerceviewer.ui.chat.ShoppingSolreRaChatViewController
import com.navercorp.android.selective.livecommerceviewer.ui.webviewprovider.ModalCallback
import com.navercorp.android.selective.livecommerceviewer.ui.webviewprovider.ModalWebViewManager
import error.ErrorMapper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import livestatus.LiveStatus2

/**
 * A live's page in the viewer's pager: the broadcast on the player (the viewer's full-screen
 * focus), its title, status, viewers and running event (its promotions) on top (with the close button, which ends the viewer),
 * the viewers' chat, its products (a tap opens the product's page in the modal sheet), its likes
 * and its share, from the viewer API (ShoppingSolreRaRepository); the live's info and chat are polled while the page is
 * selected (ShoppingSolreRaPollingManager). An ended live opens its live-end page instead; a
 * failed call shows the error dialog (with a retry when the call may succeed again; its other
 * button closes the viewer).
 */
class SelectedFragment : ShoppingSolreRaBaseFragment() {
    companion object {
        private val TAG = SelectedFragment::class.java.simpleName
        private const val PLAYER_PRIORITY_FULL_VIEWER = 210
        private val PLAYING_STATES = setOf(Player.State.INITIAL_BUFFERING, Player.State.BUFFERING, Player.State.PLAYING)

        fun newInstance(viewerRequestInfo: ShoppingSolreRaRequestInfo): SelectedFragment =
            SelectedFragment().apply { arguments = bundleOf("solreRaRequestInfo" to viewerRequestInfo) }
    }

    /** The live's status as last read (null until its info came in). */
    var viewerSession: LiveStatus2? = null
        private set

    private val disposables = CompositeDisposable()
    private var playerFocus: PlayerFocus? = null
    private var chatViewController: ShoppingSolreRaChatViewController? = null
    private var pipManager: ShoppingLivePipManager? = null
    private var pipPermissionAsked = false

    /** The page's state holder: its PiP flags follow the live into a PiP and out of it. */
    internal var viewModel: ShoppingSolreRaViewModel? = null
        private set

    /** The viewer API's calls; it keeps the chat's cursor (the comments up to it are shown). */
    private val repository = ShoppingSolreRaRepository()

    /** What the live's extras are asked for: every group first, then the polling's (by the polling mode). */
    private val extraParams = ShoppingLiveExtraRequestParamsHolder()
    private var extrasLoaded = false

    /** The stream on the player, loaded again only when the live's playback changes. */
    private var loadedPlayback: String? = null

    private var pollingManager: ShoppingSolreRaPollingManager? = null
    private var chatRequest: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.shopping_live_selected, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (finishIfInvalidArguments()) {
            closeActivity()
            return
        }
        view.requireViewById<View>(R.id.live_close).setOnClickListener { closeActivity() }
        view.requireViewById<View>(R.id.live_share).setOnClickListener { share() }
        view.requireViewById<View>(R.id.live_products).setOnClickListener { openProductList() }
        viewerRequestInfo?.let { productViewModel.init(it) }
        val chatList = view.requireViewById<RecyclerView>(R.id.live_chat_list)
        val chatViewModel = ViewModelProvider(this)[ShoppingLiveChatViewModel::class.java]
        chatViewController = ShoppingSolreRaChatViewController(chatList, chatList, chatViewModel, viewLifecycleOwner)
        // the comment box: a comment the server took shows as the chat is read again
        val commentBox = view.requireViewById<EditText>(R.id.live_comment_input)
        view.requireViewById<View>(R.id.live_comment_send).setOnClickListener {
            val text = commentBox.text.toString()
            if (text.isNotBlank()) chatViewModel.requestCreateComment(null, text, ShoppingLiveCommentType.TYPE_COMMENT)
        }
        chatViewModel.commentCreated.observe(viewLifecycleOwner) { loadChats() }
        chatViewModel.inputCleared.observe(viewLifecycleOwner) { if (commentBox.text.toString() == it) commentBox.text.clear() }
        chatViewModel.commentError.observe(viewLifecycleOwner) { Toast.makeText(view.context, it, Toast.LENGTH_SHORT).show() }
        view.requireViewById<RecyclerView>(R.id.live_product_list).layoutManager =
            LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        val playerView = view.requireViewById<PrismPlayerView>(R.id.live_player)
        playerFocus = PlayerFocus.acquire(PLAYER_PRIORITY_FULL_VIEWER).also { playerView.player = it.player }
        viewModel = viewerRequestInfo?.let { ShoppingSolreRaViewModel(it) }
        // the overlay PiP: the permission asked on its settings screen; as the live goes over to it, the viewer leaves
        pipManager = viewerRequestInfo?.let { ShoppingLivePipManager(requireActivity(), it, playerView, view) }?.apply {
            addListener(object : PipManager.Listener {
                override fun onRequestPermission(moveSettings: () -> Unit) {
                    pipPermissionAsked = true
                    moveSettings()
                }

                override fun onStartOverlayPip() {
                    viewModel?.run { setPip(true); setOverlayPip(true) }
                    closeActivity()
                }
            })
        }
        // the live's info is asked as the polling starts, when the page is selected
        pollingManager = ShoppingSolreRaPollingManager(viewerRequestInfo, object : PollingListener {
            override fun onPollingType(pollingType: PollingType) {
                when (pollingType) {
                    PollingType.LIVE_INFO -> loadLive()
                    PollingType.LIVE_CHAT -> loadChats()
                    PollingType.LIVE_EXTRA -> loadExtras()
                    else -> Unit
                }
            }
        }, extraParams).also { NetworkStatus.SdkLifecycle.lifecycle.addObserver(it) }
        extraParams.init("", viewerRequestInfo?.getTr() ?: "lim")
    }

    override fun onResume() {
        super.onResume()
        pollingManager?.onPageSelectedChanged(true)
    }

    override fun onPause() {
        pollingManager?.onPageSelectedChanged(false)
        super.onPause()
    }

    override fun onDestroyView() {
        pollingManager?.let {
            NetworkStatus.SdkLifecycle.lifecycle.removeObserver(it)
            it.stopAllPolling()
        }
        pollingManager = null
        disposables.clear()
        playerFocus?.release()
        playerFocus = null
        loadedPlayback = null
        pipManager = null
        chatViewController = null
        super.onDestroyView()
    }

    private fun loadLive() {
        val requestInfo = viewerRequestInfo ?: return
        disposables.add(
            repository.getLiveInfo(requestInfo.getLiveId(), requestInfo.getFrom(), requestInfo.getTr())
                .subscribe({ showLive(it) }, { showError(it) })
        )
    }

    private fun showLive(result: ShoppingLiveInfoResult) {
        val view = view ?: return
        viewerSession = result.status
        ViewModelProvider(this)[ShoppingLiveChatViewModel::class.java].apply {
            liveId = viewerRequestInfo?.getLiveId()?.toInt() ?: 0
            liveStatus = result.status?.value ?: ""
        }
        ShoppingSolreRaSdkConfigsManager.setLiveInfo(result)
        if (result.status?.isStopLiveInfoPolling == true) {
            // an ended (or blocked) live: its live-end page instead of the viewer
            val requestInfo = viewerRequestInfo ?: return
            ModalWebViewManager.createLauncher().openWebView(
                view.context,
                ShoppingSolreRaWebViewRequestInfo(requestInfo.getLiveEndUrlAppendExistQuery(requestInfo.getLiveId()))
            )
            closeActivity()
            return
        }
        view.requireViewById<TextView>(R.id.live_title).text = result.title
        view.requireViewById<TextView>(R.id.live_status).text = result.status?.value
        view.requireViewById<TextView>(R.id.live_viewer_count_text).text =
            getString(R.string.shopping_live_viewer_count, result.viewerCount ?: 0L)
        view.requireViewById<TextView>(R.id.live_like).apply {
            text = getString(R.string.shopping_live_like_count, result.likeCount ?: 0L)
            setOnClickListener { sendLike() }
        }
        view.requireViewById<RecyclerView>(R.id.live_product_list).adapter =
            ProductAdapter(result.shoppingProducts.orEmpty()) { url, key -> openProduct(url, key) }
        productViewModel.setProducts(result.shoppingProducts.orEmpty())
        if (result.playback != loadedPlayback) {
            loadedPlayback = result.playback
            shoppingLivePlayerInfoOf(result, false)?.toPlaybackSource()?.let {
                playerFocus?.player?.loadShoppingLive(it)
                // the live plays as it comes
                playerFocus?.player?.play()
            }
        }
        loadChats()
        loadPromotions()
        pollingManager?.onLiveInfoResultChanged(result)
    }

    /** The live's extras: their polling mode and intervals go to the polling. */
    private fun loadExtras() {
        val requestInfo = viewerRequestInfo ?: return
        val params = (if (extrasLoaded) extraParams.pollingParams else extraParams.defaultParams) ?: return
        disposables.add(
            repository.getExtras(requestInfo.getLiveId(), params)
                .subscribe({ result ->
                    extrasLoaded = true
                    pollingManager?.changePollingMode(result.pollingMode, result.extraPollingInterval, result.commentPollingInterval, null, null)
                }, { ViewerLogger.logError(TAG, "$TAG > loadExtras > ${it.message}", it) })
        )
    }

    /** The live's promotions: the top shows that an event runs while their last one is in progress. */
    private fun loadPromotions() {
        val requestInfo = viewerRequestInfo ?: return
        disposables.add(
            repository.getPromotions(requestInfo.getLiveId())
                .subscribe({ result ->
                    view?.findViewById<View>(R.id.live_promotion)?.visibility =
                        if (result.getLastEventIsStartStatus()) View.VISIBLE else View.GONE
                }, { ViewerLogger.logError(TAG, "$TAG > loadPromotions > ${it.message}", it) })
        )
    }

    /** The chat after the cursor; one request at a time, so no comment comes twice. */
    private fun loadChats() {
        val requestInfo = viewerRequestInfo ?: return
        if (chatRequest?.isDisposed == false) return
        chatRequest = repository.getUserChatList(requestInfo.getLiveId())
            .subscribe({ result ->
                val controller = chatViewController ?: return@subscribe
                controller.chatAdapter?.let { adapter ->
                    ViewModelProvider(this)[ShoppingLiveChatViewModel::class.java].chats += result.comments.orEmpty()
                    adapter.notifyDataSetChanged()
                }
                controller.scrollToLatest()
            }, { ViewerLogger.logError(TAG, "$TAG > loadChats > ${it.message}", it) })
            .also { disposables.add(it) }
    }

    /** The live's address (the service app's share address when it has one) to the system's share sheet. */
    private fun share() {
        val liveId = viewerRequestInfo?.getLiveId() ?: return
        val url = ShoppingSolreRaSdkConfigsManager.getServiceLiveShareUrl(liveId) ?: ApiUrlHelper.getLiveUrl(liveId)
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url), null))
    }

    /** A tap on the like sends one like; the count shows the live's likes as the server answers. */
    private fun sendLike() {
        val requestInfo = viewerRequestInfo ?: return
        disposables.add(
            repository.postViewerLike(requestInfo.getLiveId().toInt(), 1, viewerSession?.value ?: "")
                .subscribe({ result ->
                    view?.requireViewById<TextView>(R.id.live_like)?.text =
                        getString(R.string.shopping_live_like_count, result.likeCount ?: 0L)
                }, { ViewerLogger.logError(TAG, "$TAG > sendLike > ${it.message}", it) })
        )
    }

    private fun showError(throwable: Throwable) {
        if (!isFragmentAlive) return
        val apiError = ErrorMapper.toErrorInfo(throwable)
        val error = ShoppingSolreRaError.find(apiError)
        error.info = ShoppingSolreRaErrorDialogInfo(
            getString(R.string.shopping_live_error_title),
            apiError.message ?: getString(R.string.error_unknown),
            null,
            hasRetryButton = error == ShoppingSolreRaError.NETWORK_ERROR
        )
        pollingManager?.onViewerError(error)
        ShoppingLiveDialogs.showErrorDialog(childFragmentManager, error, { loadLive() }, { closeActivity() })
    }

    /** A product's page opens in the modal sheet over the live, with the product's detail sheet in it. */
    private fun openProduct(url: String, productKey: String?) {
        ModalWebViewManager.createProvider(object : ModalCallback {
            override fun modalHeight(): Int = view?.height ?: 0

            override fun fragmentManager(): FragmentManager = childFragmentManager
        }).show(ModalWebViewRequest(ModalWebViewType.ExpandedViewType, ModalWebViewPresets.getDefaultViewPreset(), url), null)
        val requestInfo = viewerRequestInfo ?: return
        childFragmentManager.executePendingTransactions()
        val modal = childFragmentManager.findFragmentByTag(ModalWebViewFragment.TAG) as? ModalWebViewFragment ?: return
        if (productKey.isNullOrEmpty()) return
        modal.childFragmentManager.beginTransaction().replace(
            AppResources.ViewIds.productDetailContainer,
            ProductDetailFragment.newInstance(modal, productKey, requestInfo) { link -> link?.let { modal.webView?.loadUrl(it) } }
        ).commitAllowingStateLoss()
    }

    private val productViewModel: ShoppingSolreRaProductViewModel
        get() = ViewModelProvider(this)[ShoppingSolreRaProductViewModel::class.java]

    /** The products button: the live's product list (ShoppingSolreRaModalFragment) in the modal sheet over the live. */
    private fun openProductList() {
        ModalWebViewManager.createProvider(object : ModalCallback {
            override fun modalHeight(): Int = view?.height ?: 0

            override fun fragmentManager(): FragmentManager = childFragmentManager
        }).show(ModalWebViewRequest(ModalWebViewType.ExpandedViewType, ModalWebViewPresets.getDefaultViewPreset(), ApiUrlHelper.getLiveUrl(viewerRequestInfo?.getLiveId() ?: return)), null)
        childFragmentManager.executePendingTransactions()
        val modal = childFragmentManager.findFragmentByTag(ModalWebViewFragment.TAG) as? ModalWebViewFragment ?: return
        modal.childFragmentManager.beginTransaction()
            .replace(AppResources.ViewIds.modal_fragment_container, ShoppingSolreRaModalFragment()).commitAllowingStateLoss()
    }

    /** True when a sheet over the live took the back press (it closes), or a playing live went on in the overlay PiP. */
    fun consumeBackPressed(): Boolean {
        if (!ModalWebViewManager.isModalShowing()) {
            // a live that buffers plays on, as for the background playback below
            if (PipManager.state.isPipEnabled() != true || !ShoppingSolreRaSdkConfigsManager.isStartPipPossible() ||
                playerFocus?.player?.state !in PLAYING_STATES
            ) return false
            pipManager?.moveToOverlayPip(OverlayPipBackInfo(viewerRequestInfo?.getLiveId(), OverlayPipBackInfo.PlayerType.LIVE), true)
            // the viewer stays while the overlay permission is asked
            return viewModel?.isPip?.value == true || pipPermissionAsked.also { pipPermissionAsked = false }
        }
        ModalWebViewManager.dismiss()
        return true
    }

    /** Back from the service app's login: the live is asked again, now for the logged-in viewer. */
    fun handleActivityResult(requestCode: Int) {
        ViewerLogger.logInfo(TAG, "$TAG > handleActivityResult > requestCode:$requestCode")
        pipManager?.handleRequestCode(requestCode)
        loadLive()
    }

    /** Leaving the app while the live plays goes on in the OS's picture-in-picture. */
    fun onUserLeave() {
        val activity = activity as? ShoppingSolreRaOsPipRootActivity ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PipManager.state.isPipEnabled() == true &&
            ShoppingSolreRaSdkConfigsManager.isStartPipPossible() && playerFocus?.player?.state in PLAYING_STATES
        ) {
            viewModel?.setOsPipSuccess(activity.enterPictureInPictureMode(PictureInPictureParams.Builder().build()))
        } else if (PipManager.state.isPipEnabled() == false && playerFocus?.player?.state in PLAYING_STATES) {
            // no PiP: the live's sound goes on in the background playback service
            MediaService.start(activity, PlaybackSessionFactory.SESSION_ID, ShoppingSolreRaPlayBackService::class.java)
        }
    }

    /** The live's products, by name and price; a tap hands on the product's page. */
    private class ProductAdapter(
        private val products: List<Any>,
        private val onClick: (String, String?) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = products.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.shopping_live_selected_product, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val product = products[position] as? Map<*, *> ?: return
            val text = holder.itemView as TextView
            text.text = text.context.getString(
                R.string.shopping_live_product_name_price, product["name"]?.toString() ?: "", (product["price"] as? Number)?.toLong() ?: 0L
            )
            text.setOnClickListener { (product["productBridgeUrl"] as? String)?.let { onClick(it, product["key"] as? String) } }
        }
    }
}
