package com.navercorp.android.selective.livecommerceviewer.model.result

/**
 * A live's share-rebate url (nothing in the build reads its fields).
 */
class ShoppingLiveShareRebateUrlResult
