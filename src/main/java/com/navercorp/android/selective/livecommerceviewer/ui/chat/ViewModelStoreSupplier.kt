package com.navercorp.android.selective.livecommerceviewer.ui.chat

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 소유자 공급자가 돌려준 소유자의 뷰모델 스토어를 돌려준다.
 */
class ViewModelStoreSupplier(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    /**
     * The owner is fetched on each call, not at construction, so a lazily supplied owner is read
     * only when needed.
     */
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
