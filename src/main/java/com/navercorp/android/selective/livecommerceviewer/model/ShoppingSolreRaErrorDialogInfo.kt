package com.navercorp.android.selective.livecommerceviewer.model

/**
 * The dialog an error of the viewer shows (set on a ShoppingSolreRaError by its page).
 */
class ShoppingSolreRaErrorDialogInfo
