package com.navercorp.android.selective.livecommerceviewer.model.ace

/** The viewer's ACE events: a product banner, a (place) representative product, the product list, a product's text or image; a flick to the next or previous live, replay or short clip. */
enum class ShoppingLiveViewerAceEventSet {
    LIVE_PROPAGE,
    LIVE_PMAIN_ITEM,
    LIVE_MAIN_ITEM,
    LIVE_ITEM_LIST,
    LIVE_ITEM_TXT,
    LIVE_ITEM_IMG,
    LIVE_ITEM_DISCOUNT,
    LIVE_ALL_SOLD_OUT,
    LIVE_ITEM_TODAY,
    LIVE_PITEM_TXT,
    LIVE_PMAIN_IMG,
    LIVE_OPTION_ADD,
    LIVE_LIVE_FLICKING_LEFT,
    LIVE_LIVE_FLICKING_RIGHT,
    LIVE_LIVE_REPLAY_FLICKING_LEFT,
    LIVE_LIVE_REPLAY_FLICKING_RIGHT,
    LIVE_SHORT_CLIP_FLICKING_LEFT,
    LIVE_SHORT_CLIP_FLICKING_RIGHT,
}
