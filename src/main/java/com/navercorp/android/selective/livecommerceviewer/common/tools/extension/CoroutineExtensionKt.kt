/*
 * Fire-and-forget launchers that start a coroutine on the IO, Default or Main dispatcher and
 * return its Job.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch

internal val UI: MainCoroutineDispatcher = Dispatchers.Main

/**
 * Each call creates a new scope with no parent Job, so only the returned Job can cancel the
 * coroutine.
 */
internal fun launchIo(block: suspend CoroutineScope.() -> Unit) =
    CoroutineScope(Dispatchers.IO).launch(block = block)

internal fun launchDefault(block: suspend CoroutineScope.() -> Unit) =
    CoroutineScope(Dispatchers.Default).launch(block = block)

internal fun launchUi(block: suspend CoroutineScope.() -> Unit) =
    CoroutineScope(UI).launch(block = block)
