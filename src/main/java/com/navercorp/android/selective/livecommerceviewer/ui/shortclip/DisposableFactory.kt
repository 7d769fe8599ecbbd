package com.navercorp.android.selective.livecommerceviewer.ui.shortclip

import io.reactivex.disposables.b_2

/**
 * Each call returns a new instance, so callers never share one container.
 */
object DisposableFactory : () -> b_2 {
    override fun invoke(): b_2 = b_2()
}
