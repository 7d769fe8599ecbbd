/*
 * Resolves the owner anew on every call and returns its ViewModelStore; the cast fails if the
 * producer yields null or a non-owner.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.ar

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> Any?,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
