/*
 * Wraps a single Fragment in a zero-argument function object.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.top

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

class FragmentSupplierA(private val fragment: Fragment): Lambda<Fragment>(0), Function0<Fragment> {

    /**
     * Hands back the stored instance itself on every call and never creates a new fragment.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
