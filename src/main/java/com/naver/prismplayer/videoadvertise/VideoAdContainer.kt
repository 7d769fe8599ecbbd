/*
 * Declares a video-ad host: a settable ViewGroup, width and height, a readiness check, and click
 * listeners that can be added or removed.
 */
package com.naver.prismplayer.videoadvertise

import android.view.ViewGroup

interface VideoAdContainer {
    fun getWidth(): Int
    fun getHeight(): Int
    fun getContainer(): ViewGroup

    interface ClickListener {
        fun onClick()
    }

    fun isReady(): Boolean
    fun setContainer(container: ViewGroup)
    fun removeClickListener(clickListenaer: ClickListener)
    fun setSize(width: Int, height: Int)
    fun addClickListener(clickListener: ClickListener)
}
