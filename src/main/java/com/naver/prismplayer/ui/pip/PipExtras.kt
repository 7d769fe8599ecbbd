package com.naver.prismplayer.ui.pip

import android.os.Bundle
import android.view.View

/**
 * What the PiP hands the playback service in a session's extras: the id of the view it shows in the window.
 */
object PipExtras {
    const val EXTRA_TARGET_VIEW_ID = "PIP_EXTRA_TARGET_VIEW_ID"

    fun putTargetView(bundle: Bundle, view: View?): Bundle = bundle.apply {
        if (view != null) putInt(EXTRA_TARGET_VIEW_ID, view.id)
    }
}
