/*
 * Keeps one process-wide ActionItem so the picture-in-picture state can return to the viewer
 * screen. Callers store, read and clear it, and query it by viewer id or player type.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.overlaypip

import android.annotation.SuppressLint
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.manager.PipManager

/**
 * Pip 상태에서 Viewer 화면으로 백할수 있게 하기 위해 백할대 필요한 정보를 저장한다.
 */
object PipBackInfoHolder {

    @SuppressLint("StaticFieldLeak")
    private var pipBackInfo: ActionItem? = null

    fun setPipBackInfo(info: ActionItem) {
        this.pipBackInfo = info
    }

    fun clearPipBackInfo() {
        this.pipBackInfo = null
    }

    fun getPipBackInfo(): ActionItem? {
        return this.pipBackInfo
    }

    @Deprecated("사용금지, IShoppingSolreRaDataUpdateListener 의 onUpdateIsOverlayPip() 사용해주세요")
    fun isPipViewer(viewerId: Long?): Boolean {
        if (PipManager.state.isPipEnabled() == false) {
            return false
        }
        // Matches only when an item is stored and its viewerId equals the argument, so a null
        // argument never matches.
        return pipBackInfo?.viewerId
            ?.let { it == viewerId } ?: return false
    }

    fun isStandbyPlayerShowing(): Boolean {
        // False when nothing is stored or the stored playerType is null.
        return pipBackInfo?.playerType?.let { it.isStandbyPlayer } ?: return false
    }
}
