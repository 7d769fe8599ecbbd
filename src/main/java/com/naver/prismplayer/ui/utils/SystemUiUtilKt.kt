/*
 * Switches a player container between fullscreen and normal system UI. applySystemUiInsets picks
 * visibility flags from the fullscreen argument and writes them to the view, sets
 * fitsSystemWindows from the focus argument and requests new insets, then clears the padding. The
 * flag value depends on hasSoftkeyNavigation, which asks the window manager once through
 * reflection and caches the answer in file-level state guarded by softKeyLock. The deprecated
 * setSystemUiVisibility follows the same steps but always passes false for fitsSystemWindows.
 */
package com.naver.prismplayer.ui.utils

import android.os.IBinder
import android.view.View
import com.naver.prismplayer.logger.Logger

private const val TAG = "SystemUiUtil"

/**
 * Cached answer from hasSoftkeyNavigation; it stays false whenever the reflective lookup fails.
 */
private var hasSoftkeyNavigationBar: Boolean = false
private val softKeyLock = Object()
/**
 * Once true, hasSoftkeyNavigation returns the cached value without repeating the reflection.
 */
private var checkedSoftkeyNavigation: Boolean = false

fun applySystemUiInsets(playerContainer: View, hasFocus: Boolean, fullscreen: Boolean) {
    // Leaving fullscreen writes 0, which clears every flag set on entering it.
    val visibility = when (fullscreen) {
        true -> getSystemUiFlags()
        false -> 0
    }
    setPlayerAreaSystemUiVisibility(playerContainer, visibility)
    setControllerFitsSystemWindows(playerContainer, hasFocus)
    playerContainer.setPadding(0, 0, 0, 0)
}

private fun setControllerFitsSystemWindows(view: View, fit: Boolean) {
    Logger.e(TAG, "controllerAreaFitsSystemWindows() : fit=$fit")
    view.fitsSystemWindows = fit
    // Without this request, the changed fitsSystemWindows value waits until the next inset
    // dispatch.
    view.requestApplyInsets()
}

// fullscreen layout flags (also hiding the navigation bar when one exists), combined with immersive sticky mode
private fun getSystemUiFlags(): Int {
    // For example, on a device reporting a navigation bar, the result is 1543 with 0x1000 added.
    return when (hasSoftkeyNavigation()) {
        true -> 1543
        false -> 1029
    } or 0x1000
}

/**
 * The reflection is attempted only until a result is cached, so a failure is remembered as "no
 * soft keys" and is not retried.
 */
fun hasSoftkeyNavigation(): Boolean {
    if (checkedSoftkeyNavigation) {
        return hasSoftkeyNavigationBar
    }

    try {
        val svcmanager = Class.forName("android.os.ServiceManager")

        val getcervice = svcmanager.getDeclaredMethod("getService", java.lang.String::class.java)

        val service = getcervice.invoke(null, "window")

        val wmcls = Class.forName("android.view.IWindowManager${"$"}Stub")

        val wm = wmcls.getDeclaredMethod("asInterface", IBinder::class.java)

        val inwm = wm.invoke(null, service as IBinder)

        val hasNaviMethod = inwm.javaClass.getDeclaredMethod("hasNavigationBar")

        synchronized(softKeyLock) {
            hasSoftkeyNavigationBar = hasNaviMethod.invoke(inwm) as Boolean
        }
    } catch (e: Exception) {
    }
    synchronized(softKeyLock) {
        checkedSoftkeyNavigation = true
    }
    return hasSoftkeyNavigationBar
}

private fun setPlayerAreaSystemUiVisibility(view: View, visibility: Int) {
    Logger.e(TAG, "setPlayerAreaSystemUiVisibility() : visibility=$visibility")
    view.systemUiVisibility = visibility
}

@Deprecated(message = "삭제 예정")
fun setSystemUiVisibility(playerContainer: View, fullscreen: Boolean) {
    Logger.e(TAG, "setSystemUiVisibility() : controllerVisible=$fullscreen")
    when (fullscreen) {
        true -> {
            // 1. 시스템 UI 숨김처리 및 플레이어 영역 확장
            setPlayerAreaSystemUiVisibility(playerContainer, getSystemUiFlags())
            // 2. 컨트롤러 영역 및 사이즈 변경
            setControllerFitsSystemWindows(playerContainer, false)
            playerContainer.setPadding(0, 0, 0, 0)
        }
        false -> {
            // 1. 시스템 UI 노출 및 플레이어 영역 변경
            setPlayerAreaSystemUiVisibility(playerContainer, 0)
            // 2. 컨트롤러 영역 및 사이즈 변경
            setControllerFitsSystemWindows(playerContainer, false)
            playerContainer.setPadding(0, 0, 0, 0)
        }
    }
}
