/*
 * Lets the controller's color JSON setter be used as a String consumer, passing each string
 * through unchanged.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.ar

internal class SetColorJsonAdapter(
    private val receiver: ShoppingSolreRaArLiveViewController
) : (String) -> Unit {
    override fun invoke(
        json: String
    ) {
        receiver.setColorJson(json)
    }
}
