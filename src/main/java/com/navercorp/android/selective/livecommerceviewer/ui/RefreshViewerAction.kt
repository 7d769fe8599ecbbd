/*
 * Lets the view model's refresh be passed wherever a no-argument function is expected.
 */
package com.navercorp.android.selective.livecommerceviewer.ui

/**
 * viewModel.refreshViewer()로 위임하는 콜백.
 */
internal class RefreshViewerAction(
    private val viewModel: ShoppingSolreRaViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.refreshViewer()
    }
}
