package com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.manager

/**
 * The viewer's picture-in-picture state. Only whether a PiP is showing is written here (false
 * until a PiP implementation sets it).
 */
open class PipManager {
    companion object {
        var isPipMode: Boolean = false
    }
}
