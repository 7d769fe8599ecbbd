/*
 * Singleton function object that builds a new ShortClipRepository on every call.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip

internal object ShortClipModelFactory : () -> ShortClipRepository {
    override fun invoke(): ShortClipRepository = ShortClipRepository()
}
