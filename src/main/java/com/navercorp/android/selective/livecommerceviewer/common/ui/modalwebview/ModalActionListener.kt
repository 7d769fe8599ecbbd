package com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview

/** The page in a modal web view, told of its header's buttons (with the header's type). */
interface ModalActionListener {
    fun onBackwardClick(headerType: String)

    fun onForwardClick(headerType: String)

    fun onRightIconClick(headerType: String)
}
