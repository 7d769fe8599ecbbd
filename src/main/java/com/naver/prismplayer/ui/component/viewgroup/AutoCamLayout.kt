package com.naver.prismplayer.ui.component.viewgroup

/** The auto-cam layout's modes as its switch tables ([AutoCamModeMapper], [AutoCamPinMapper]) name them; no file of the tree says more. */
object AutoCamLayout {
    enum class Mode { NORMAL, LIST, PIN }
}
