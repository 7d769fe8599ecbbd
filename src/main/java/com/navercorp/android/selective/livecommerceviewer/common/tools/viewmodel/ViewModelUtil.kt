/*
 * Puts a ready-made ViewModel instance into the owner's ViewModelStore, or returns the instance
 * already stored there for the same class.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

object ViewModelUtil {

    fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner, viewModel: T): T {
        return ViewModelProvider(owner, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <V : ViewModel> create(modelClass: Class<V>): V {
                // This runs only when the store has no instance of this class yet.
                return viewModel as V
            }
        }).get(viewModel.javaClass)
    }
}
