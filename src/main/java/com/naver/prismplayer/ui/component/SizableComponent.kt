package com.naver.prismplayer.ui.component

/** A component's size as its switch table ([ComponentSizeMap]) names it; no file of the tree says more. */
interface SizableComponent {
    enum class Size { SMALL, LARGE }
}
