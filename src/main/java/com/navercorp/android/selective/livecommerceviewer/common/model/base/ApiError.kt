package com.navercorp.android.selective.livecommerceviewer.common.model.base

/**
 * The error body the viewer server sends with a failed call.
 */
data class ApiError(
    val errorCode: String? = null,
    val message: String? = null,
)
