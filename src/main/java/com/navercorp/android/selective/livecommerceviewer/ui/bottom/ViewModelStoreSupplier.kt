/*
 * Resolves the ViewModelStore on each call by asking ownerProducer for the owner again, so the
 * owner is not fixed at construction.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.bottom

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStore {
    override operator fun invoke() = ownerProducer().viewModelStore
}
