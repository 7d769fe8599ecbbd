/*
 * Opens a private SharedPreferences file on a background thread and returns a future for it, so
 * callers block only when they call get.
 */
package com.naver.nelo.sdk.android.persistent

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

internal class PrefsLoader {

    /**
     * Each PrefsLoader instance creates its own single worker thread.
     */
    private val mExecutor: Executor = Executors.newSingleThreadExecutor()

    fun loadPreferences(context: Context, name: String?): Future<SharedPreferences> {
        // FutureTask runs the callable once; exceptions it throws surface as ExecutionException
        // from get.
        val task = FutureTask<SharedPreferences>(PrefsCallable(context, name))
        mExecutor.execute(task)
        return task
    }

    @SuppressWarnings("checkstyle:InnerTypeLast")
    private class PrefsCallable(private val mContext: Context, private val mPrefsName: String?) :
        Callable<SharedPreferences> {

        override fun call(): SharedPreferences {
            return mContext.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE)
        }
    }
}
