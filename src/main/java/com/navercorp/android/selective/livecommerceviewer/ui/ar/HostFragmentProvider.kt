/*
 * Returns the same Fragment given at construction on every call.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.ar

import androidx.fragment.app.Fragment

class HostFragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
