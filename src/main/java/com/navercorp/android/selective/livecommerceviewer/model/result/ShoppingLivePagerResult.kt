package com.navercorp.android.selective.livecommerceviewer.model.result

/**
 * The lives next to a live in the pager (nothing in the build reads its fields).
 */
class ShoppingLivePagerResult
