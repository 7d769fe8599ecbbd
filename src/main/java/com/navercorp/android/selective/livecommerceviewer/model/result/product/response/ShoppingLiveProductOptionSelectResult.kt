package com.navercorp.android.selective.livecommerceviewer.model.result.product.response

/**
 * The server's answer to a product lookup of the detail: the product's key, numbers, name, price and stock, its
 * link, whether the live shows its purchase button, and its purchase details (shoppingProductDetail).
 */
data class ShoppingLiveProductOptionSelectResult(
    val key: String? = null,
    val productNo: Long? = null,
    val productName: String? = null,
    val price: Int? = null,
    val salePrice: Int? = null,
    val stock: Int? = null,
    val channelNo: Long? = null,
    val merchantNo: String? = null,
    val naSiteId: String? = null,
    val linkUrl: String? = null,
    val shoppingLivePurchaseView: Boolean? = null,
    val shoppingProductDetail: ShoppingLiveProductDetailResult? = null,
)

/** The detail's requests, with the label their log lines give them. */
enum class ShoppingLiveProductOptionSelectRequestType(val text: String) {
    LOOKUP("조회"),
    PURCHASE("구매하기"),
    CART("장바구니"),
    GIFT("선물하기"),
    LOG_EYE("LogEye"),
}
