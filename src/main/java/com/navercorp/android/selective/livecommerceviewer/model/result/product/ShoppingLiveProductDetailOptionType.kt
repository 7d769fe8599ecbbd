package com.navercorp.android.selective.livecommerceviewer.model.result.product

/** The kind of a product's options (the first option's type stands for the whole list). */
enum class ShoppingLiveProductDetailOptionType {
    SIMPLE, COMBINATION, BRANCH, STANDARD, CUSTOM
}
