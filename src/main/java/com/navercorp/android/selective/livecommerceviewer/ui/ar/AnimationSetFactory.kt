/*
 * Builds a new AnimationSet per call whose child animations share its interpolator.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.ar

import android.view.animation.AnimationSet

internal object AnimationSetFactory : () -> AnimationSet {
    override fun invoke(): AnimationSet = AnimationSet(true)
}
