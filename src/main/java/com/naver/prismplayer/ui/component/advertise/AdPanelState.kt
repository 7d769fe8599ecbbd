package com.naver.prismplayer.ui.component.advertise

/** Where a text ad's panel stands ([TextAdContext.viewState]): not shown yet, open, folded or closed by the user. */
enum class AdPanelState { NONE, OPENED, FOLDED, CLOSED }
