/*
 * Adapts a Reactive Streams subscriber to three overridable hooks: onValue, onDone and onFailed.
 * Errors are first mapped by ErrorMapper into an ApiError2. Each final override disposes first
 * when autoDispose is true, then calls its hook and logs any exception. Subclasses change behavior
 * only through the open hooks.
 */
package app.rx

import android.util.Log
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import error.ApiError2
import error.ErrorMapper
import io.reactivex.subscribers.DisposableSubscriber

/**
 * DisposableSubscriber supplies dispose(); disposing in onNext ends the stream after its first item.
 */
open class ApiSubscriber<T>(private val autoDispose: Boolean = true) : DisposableSubscriber<T>() {
    private val TAG = ApiSubscriber::class.java.simpleName

    // With autoDispose the subscription ends at the first signal received.
    private fun disposeIfNeed() {
        if (autoDispose) dispose()
    }

    final override fun onNext(value: T) {
        try {
            // Disposal happens before onValue, so the hook still gets this item after the upstream
            // has been cancelled.
            disposeIfNeed()
            onValue(value)
        } catch (e: Exception) {
            ViewerLogger.logError(TAG, Log.getStackTraceString(e))
        }
    }

    final override fun onComplete() {
        try {
            disposeIfNeed()
            onDone()
        } catch (e: Exception) {
            ViewerLogger.logError(TAG, Log.getStackTraceString(e))
        }
    }

    /**
     * The throwable may be null and is passed to ErrorMapper as it is.
     */
    final override fun onError(throwable: Throwable?) {
        try {
            disposeIfNeed()
            onFailed(ErrorMapper.toErrorInfo(throwable))
        } catch (e: Exception) {
            ViewerLogger.logError(TAG, Log.getStackTraceString(e))
        }
    }

    open fun onDone() {}

    open fun onFailed(apiError: ApiError2) {}

    open fun onValue(response: T) {}
}
