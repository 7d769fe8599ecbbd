package com.navercorp.android.selective.livecommerceviewer.model.result

/**
 * One promotion event of a live: its id, status, last update (the server's date text) and
 * whether it was deleted.
 */
data class ShoppingLivePromotionDataResult(
    val id: Long? = null,
    val status: ShoppingLivePromotionStatus? = null,
    val updatedAt: String? = null,
    val deleted: Boolean? = null,
)

/** A promotion's status; any other the server names reads as none. */
enum class ShoppingLivePromotionStatus {
    PROGRESS,
}
