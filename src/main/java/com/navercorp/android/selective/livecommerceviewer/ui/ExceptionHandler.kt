package com.navercorp.android.selective.livecommerceviewer.ui

import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * A class representing a custom coroutine exception handler for the ShoppingSolreRaViewModel.
 *
 * @param key The coroutine context key.
 */
class ExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    /**
     * Handles a coroutine exception.
     *
     * @param context The coroutine context.
     * @param exception The coroutine exception that occurred.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // This handler only logs the exception, so a failing coroutine does not rethrow it here.
        val tag = ShoppingSolreRaViewModel.getTag()
        // The message names onReceiveDataFromWeb whatever coroutine failed, so the log text alone
        // does not tell which coroutine it came from.
        ViewerLogger.logError(tag, "ShoppingSolreRaViewModel > onReceiveDataFromWeb > message : ${exception.message}", exception)
    }
}
