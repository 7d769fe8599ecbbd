/*
 * Adapts an RxJava Single to two overridable hooks. A success value goes to onResponse, and any
 * error is mapped by ErrorMapper into an ApiError2 for onError. The Disposable passed to
 * onSubscribe is kept so that, with autoDispose on, it is disposed before either hook runs.
 */
package app.rx

import android.util.Log
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import error.ApiError2
import error.ErrorMapper
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

open class ApiObserver<T : Any>(private val autoDispose: Boolean = true) : SingleObserver<T> {
    private val TAG = ApiObserver::class.java.simpleName
    /**
     * Stays null until onSubscribe runs, and disposeIfNeed does nothing while it is null.
     */
    private var disposable: Disposable? = null

    private fun disposeIfNeed() {
        if (autoDispose) disposable?.dispose()
    }

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    // Exceptions thrown by the callbacks are logged instead of being propagated.
    final override fun onSuccess(t: T) {
        try {
            disposeIfNeed()
            onResponse(t)
        } catch (e: Exception) {
            ViewerLogger.logError(TAG, Log.getStackTraceString(e))
        }
    }

    final override fun onError(throwable: Throwable) {
        try {
            disposeIfNeed()
            // Calls the ApiError2 overload, not this method, because the argument type differs.
            onError(ErrorMapper.toErrorInfo(throwable))
        } catch (e: Exception) {
            ViewerLogger.logError(TAG, Log.getStackTraceString(e))
        }
    }

    open fun onError(apiError: ApiError2) {}

    open fun onResponse(response: T) {}
}
