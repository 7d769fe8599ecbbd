/*
 * Lets the handler's nickname change be passed wherever a String consumer is expected, forwarding
 * each value unchanged.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.ar

internal class OnChangeNicknameAdapter(
    private val receiver: ArLiveViewEventHandler
) : (String) -> Unit {
    override fun invoke(
        nickname: String
    ) {
        receiver.onChangeNickname(nickname)
    }
}
