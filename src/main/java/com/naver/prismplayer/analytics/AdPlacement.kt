package com.naver.prismplayer.analytics

/** Where a host shows the player, for its ads' placement ([AdPlacement.toAdQueries]): a feed's list or an end page. */
enum class ListEvent { FEED, END }

/** The window the player is in: the normal one, full screen or a popup. */
enum class WindowMode { NORMAL, FULL, POPUP }

/** How the player's view stands in its list: expanded or at its end. */
enum class ViewState { EXPAND, END }

/** Where the player shows, from which its ads' request queries follow ([toAdQueries]). */
class AdPlacement(
    val listEvent: ListEvent? = null,
    val windowMode: WindowMode? = null,
    val viewState: ViewState = ViewState.EXPAND
)
