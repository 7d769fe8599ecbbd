package com.navercorp.android.selective.livecommerceviewer.ui.top

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import p5.a_2

class ViewModelStoreSupplierC(private val ownerProducer: a_2<*>): Lambda<ViewModelStore>(0), a_2<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // Throws ClassCastException if the producer yields a non-ViewModelStoreOwner; the store is
        // looked up on each call.
        val owner = ownerProducer() as ViewModelStoreOwner
        val viewModelStore = owner.viewModelStore

        return viewModelStore
    }
}
