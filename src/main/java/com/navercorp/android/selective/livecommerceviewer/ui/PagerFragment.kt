package com.navercorp.android.selective.livecommerceviewer.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding2.ViewerPagerBinding
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.hideFlag
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveInitConfigurationResult
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.InitialStartingPoint
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.StartingCallback
import io.reactivex.disposables.CompositeDisposable
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.ShortClipFragment2

/**
 * The viewer's pager (layout viewer_pager): one page a live, each a [SelectedFragment]; the page
 * on screen is the selected one. A request opens on its own live, once its start
 * ([InitialStartingPoint]: the viewer's init configuration, the external-link track) is done.
 */
class PagerFragment : ShoppingSolreRaBaseFragment() {
    companion object {
        val fragmentTag: String = PagerFragment::class.java.simpleName

        fun newInstance(viewerRequestInfo: ShoppingSolreRaRequestInfo): PagerFragment =
            PagerFragment().apply { arguments = bundleOf("solreRaRequestInfo" to viewerRequestInfo) }
    }

    private var binding: ViewerPagerBinding? = null
    private val requests = mutableListOf<ShoppingSolreRaRequestInfo>()
    private val disposables = CompositeDisposable()

    /** The page on screen (ViewPager2 tags a page's fragment "f" + its item id). */
    val selectedFragment: SelectedFragment?
        get() = binding?.let { childFragmentManager.findFragmentByTag("f" + it.pager.currentItem) as? SelectedFragment }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ViewerPagerBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (finishIfInvalidArguments()) {
            closeActivity()
            return
        }
        val info = viewerRequestInfo ?: return
        InitialStartingPoint(info, disposables, object : StartingCallback {
            override fun onInitConfigLoaded(response: ShoppingLiveInitConfigurationResult) =
                ShoppingSolreRaSdkConfigsManager.setShoppingLiveInitConfigurationResult(info.getLiveId(), response)

            override fun onStartingBegin() = showPages(info)

            override fun onStartingComplete() = showPages(info)
        }).start()
    }

    private fun showPages(info: ShoppingSolreRaRequestInfo) {
        val pager = binding?.pager ?: return
        if (pager.adapter != null) return
        requests += info
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = requests.size

            override fun createFragment(position: Int): Fragment = requests[position].let {
                if (it.isShortClip()) ShortClipFragment2.newInstance(it) else SelectedFragment.newInstance(it)
            }
        }
    }

    override fun onDestroyView() {
        disposables.clear()
        binding = null
        super.onDestroyView()
    }

    /** Adds pages for the requests not in the pager yet (a short clip's neighbours), after the others. */
    fun addRequests(more: List<ShoppingSolreRaRequestInfo>) {
        val added = more.filter { request -> requests.none { it.url == request.url } }
        if (added.isEmpty()) return
        requests += added
        binding?.pager?.adapter?.notifyItemRangeInserted(requests.size - added.size, added.size)
    }

    /** True when the selected live took the back press. */
    fun consumeBackPressed(): Boolean = selectedFragment?.consumeBackPressed() == true ||
        (binding?.let { childFragmentManager.findFragmentByTag("f" + it.pager.currentItem) } as? ShortClipFragment2)?.consumeBackPressed() == true

    /** The viewer is full screen: the system bars are hidden again whenever it gets the focus back. */
    fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) activity?.window?.decorView?.systemUiVisibility = hideFlag
    }
}
