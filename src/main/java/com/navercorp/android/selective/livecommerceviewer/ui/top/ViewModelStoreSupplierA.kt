/*
 * Defers finding a ViewModelStore: the owner producer runs only when this function is invoked, not
 * when it is constructed.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.top

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

class ViewModelStoreSupplierA(private val ownerProducer: Function0<*>): Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // The cast fails at run time if the producer yields null or anything that is not a
        // ViewModelStoreOwner.
        val owner = ownerProducer() as ViewModelStoreOwner
        return owner.viewModelStore
    }
}
