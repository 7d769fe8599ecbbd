package com.navercorp.android.selective.livecommerceviewer.common.model.tag

/** The period of a product's live discount; NONE when it has none. */
enum class LiveDiscountProductPeriodType { NONE, LIVE, DAY }
