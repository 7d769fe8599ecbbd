package com.navercorp.android.selective.livecommerceviewer.ui.top

import android.view.animation.AnimationSet
import kotlin.jvm.internal.Lambda
import p5.a_2

internal object AnimationSetFactory : Lambda<AnimationSet>(0), a_2<AnimationSet> {

    /**
     * Each call builds a new set; true makes children share its interpolator.
     */
    override fun invoke() = AnimationSet(true)
}
