/*
 * Hands back the Fragment supplied at construction on every call, never another.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.ar

import androidx.fragment.app.Fragment

class ParentFragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
