package com.navercorp.android.selective.livecommerceviewer.ui.chat

import androidx.fragment.app.Fragment

/**
 * 뷰모델 스토어 소유자로 쓸 프래그먼트를 돌려준다.
 */
class FragmentOwnerFallbackSupplier(private val fragment: Fragment): () -> Fragment {
    /**
     * Returns the same fragment on every call, so stores follow that fragment's lifecycle.
     */
    override fun invoke(): Fragment = fragment
}
