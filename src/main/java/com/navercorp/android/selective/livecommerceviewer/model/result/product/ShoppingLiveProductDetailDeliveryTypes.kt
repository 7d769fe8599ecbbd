package com.navercorp.android.selective.livecommerceviewer.model.result.product

/** How the delivery fee is charged. */
enum class ShoppingLiveProductDetailDeliveryFeeType {
    FREE, PAID, CONDITIONAL_FREE, UNIT_QUANTITY_PAID, RANGE_QUANTITY_PAID
}

/** When the delivery fee is paid: on delivery, with the order, or either (the buyer chooses). */
enum class ShoppingLiveProductDetailDeliveryFeePayType {
    COLLECT, PREPAID, COLLECT_OR_PREPAID
}

/** The extra-fee areas a seller charges for: Jeju (AREA_2), or Jeju and the other islands (AREA_3). */
enum class ShoppingLiveProductDetailDeliveryAreaType {
    AREA_2, AREA_3
}

/** The delivery methods that the viewer's purchase does not support, and NONE. */
enum class ShoppingLiveProductDetailDeliveryMethodType {
    NONE, DIRECT, VISIT_RECEIPT, QUICK_SERVICE
}
