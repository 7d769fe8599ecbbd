package com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.overlaypip

/**
 * What a PiP keeps to go back to its viewer: the live it shows and the kind of player it shows it in.
 */
class OverlayPipBackInfo(val viewerId: Long?, val playerType: PlayerType?) {
    enum class PlayerType(val isStandbyPlayer: Boolean) { LIVE(false), STANDBY(true) }
}

/** PipBackInfoHolder's name for it. */
typealias ActionItem = OverlayPipBackInfo
