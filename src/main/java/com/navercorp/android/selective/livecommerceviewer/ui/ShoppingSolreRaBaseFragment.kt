/*
 * Base fragment for viewer screens that draws a black background, is not full screen, reads its
 * request info from its arguments and can close its host activity. finishIfInvalidArguments fills
 * viewerRequestInfo, so it has to run after the arguments are set and before code reads that
 * field.
 */
package com.navercorp.android.selective.livecommerceviewer.ui

import android.graphics.Color
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.isTrueOrNull
import com.navercorp.android.selective.livecommerceviewer.common.ui.base.BaseFragment
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger

open class ShoppingSolreRaBaseFragment : BaseFragment() {
    companion object {
        private val TAG: String = ShoppingSolreRaBaseFragment::class.java.simpleName
    }

    open var viewerRequestInfo: ShoppingSolreRaRequestInfo? = null

    /**
     * Does nothing when the fragment is detached or when its host is any other kind of activity.
     */
    open fun closeActivity() {
        activity?.let {
            if (it is ShoppingSolreRaRootActivity) {
                it.finish()
            }
        }
    }

    override fun getBackgroundColor(): Int = Color.BLACK

    override fun isFullScreen(): Boolean = false

    fun finishIfInvalidArguments(): Boolean {
        viewerRequestInfo = arguments?.get("solreRaRequestInfo") as? ShoppingSolreRaRequestInfo
        // If no request info was found, the safe call gives null and the outcome then depends on
        // isTrueOrNull. This method only reports true or false and never closes the screen itself.
        if (viewerRequestInfo?.isInvalidStartUrl().isTrueOrNull()) {
            ViewerLogger.logError(TAG, "ShoppingSolreRaBaseFragment > finishIfInvalidArguments > ${viewerRequestInfo?.getViewerInfoString()}")
            return true
        } else {
            return false
        }
    }
}
