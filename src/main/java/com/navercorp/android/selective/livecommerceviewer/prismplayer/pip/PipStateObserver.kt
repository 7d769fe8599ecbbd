/*
 * A deprecated interface whose single method has an empty default body, so implementers observe
 * nothing unless they override it.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.pip

import androidx.lifecycle.LiveData
import livestatus.LiveStatus2

@Deprecated("제거예정")
internal interface PipStateObserver {

    companion object {
        const val REFRESH_CLICK_DEBOUNCE_MILLI = 500L
    }

    fun observePipState(
        liveStatus: LiveData<LiveStatus2>,
        standByImage: LiveData<Pair<String, Boolean>>,
        pipMode: LiveData<Boolean>,
    ){

    }

}
