/*
 * Private function object that, given a listener, tells it multi-view is turned off.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.ui.listener.PlayerEventListener

private object MultiViewListenerSetup : (PlayerEventListener) -> Unit {
  override fun invoke(listener: PlayerEventListener) {
    listener.onMultiViewChanged(false)
  }
}
