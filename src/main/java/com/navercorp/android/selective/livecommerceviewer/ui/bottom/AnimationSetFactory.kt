/*
 * Builds a new AnimationSet on each call, with shareInterpolator set to true.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.bottom

import android.view.animation.AnimationSet

private object AnimationSetFactory : () -> AnimationSet {
    override operator fun invoke() = AnimationSet(true)
}
