package com.navercorp.android.selective.livecommerceviewer.model.result

/**
 * A live's FAQs: the broadcast's own and the fixed one.
 */
data class ShoppingLiveFaqListResult(
    val broadcastFaqs: List<String>? = null,
    val fixedFaq: String? = null
)
