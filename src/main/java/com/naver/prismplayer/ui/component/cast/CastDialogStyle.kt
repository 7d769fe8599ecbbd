package com.naver.prismplayer.ui.component.cast

import com.naver.prismplayer.ui.R

/** The cast dialog's layouts: the dialog's (its device list and close button) and a device row's. */
enum class CastDialogStyle(val layoutId: Int, val itemLayoutId: Int) {
    Default(R.layout.cast_dialog, R.layout.cast_dialog_item)
}
