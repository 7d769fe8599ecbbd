package com.navercorp.android.selective.livecommerceviewer.model

/**
 * The dialog an error of the viewer shows (set on a ShoppingSolreRaError by its page): its title,
 * body and optional sub body, and whether it offers a retry button.
 */
class ShoppingSolreRaErrorDialogInfo(
    val title: String,
    val body: String,
    val subBody: String?,
    val hasRetryButton: Boolean,
)
