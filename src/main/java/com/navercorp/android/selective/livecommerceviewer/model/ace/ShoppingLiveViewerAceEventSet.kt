package com.navercorp.android.selective.livecommerceviewer.model.ace

/** The viewer's ACE events: a product banner, a (place) representative product, the product list, a product's text or image. */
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
}
