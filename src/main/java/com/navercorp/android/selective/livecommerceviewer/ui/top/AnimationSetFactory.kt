/*
 * Holds one shared object that builds a new AnimationSet each time it is invoked.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.top

import android.view.animation.AnimationSet
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

internal object AnimationSetFactory : Lambda<AnimationSet>(0), Function0<AnimationSet> {

    /**
     * Passing true makes child animations share this set's interpolator.
     */
    override fun invoke() = AnimationSet(true)
}
