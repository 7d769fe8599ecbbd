/*
 * Returns the same Fragment passed at construction each time it is called.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.bottom

import androidx.fragment.app.Fragment

class FragmentOwnerSupplier(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
