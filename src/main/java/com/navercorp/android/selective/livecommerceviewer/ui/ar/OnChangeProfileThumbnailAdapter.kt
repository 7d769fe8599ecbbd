/*
 * Lets the handler's profile thumbnail change be used as a String consumer, forwarding each value
 * unchanged.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.ar

internal class OnChangeProfileThumbnailAdapter(
    private val receiver: ArLiveViewEventHandler
) : (String) -> Unit {
    override fun invoke(
        thumbnail: String
    ) {
        receiver.onChangeProfileThumbnail(thumbnail)
    }
}
