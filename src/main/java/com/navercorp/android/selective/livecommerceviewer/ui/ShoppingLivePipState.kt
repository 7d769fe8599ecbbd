package com.navercorp.android.selective.livecommerceviewer.ui

import androidx.lifecycle.LiveData

/** A viewer page's picture-in-picture flags ([ShoppingSolreRaViewModel] holds them): in a PiP, in the overlay PiP, in the OS's, and whether the OS's started. */
interface ShoppingLivePipState {
    val isPip: LiveData<Boolean?>

    val isOverlayPip: LiveData<Boolean?>

    val isOsPip: LiveData<Boolean?>

    val isOsPipSuccess: LiveData<Boolean?>

    fun setPip(value: Boolean)

    fun setOverlayPip(value: Boolean)

    fun setOsPip(value: Boolean)

    fun setOsPipSuccess(value: Boolean)
}
