package com.navercorp.android.selective.livecommerceviewer.ui.top

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import p5.a_2

class FragmentSupplierA(private val fragment: Fragment): Lambda<Fragment>(0), a_2<Fragment> {

    /**
     * Returns the same fragment instance on every call and never creates one.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
