/*
 * Asks the producer for the owner on each call and returns its ViewModelStore; a null or non-owner
 * fails the cast.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.ar

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class HostViewModelStoreProvider(
    private val ownerProducer: () -> Any?,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
