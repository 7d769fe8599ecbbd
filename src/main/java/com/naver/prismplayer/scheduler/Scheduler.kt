package com.naver.prismplayer.scheduler

import android.os.Handler
import android.os.Looper
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/**
 * The player's main-thread scheduler: runs an action after a delay, until the returned disposable is disposed.
 */
object Scheduler {
    private val handler = Handler(Looper.getMainLooper())

    fun runDelayed(delayMs: Long, action: () -> Unit): Disposable {
        val runnable = ActionRunnable(action)
        handler.postDelayed(runnable, delayMs)
        return Disposables.fromAction { handler.removeCallbacks(runnable) }
    }

    /** The schedulers of background work and of the main thread (RxJava's). */
    fun io(): io.reactivex.Scheduler = io.reactivex.schedulers.Schedulers.io()

    fun main(): io.reactivex.Scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()

    /** Fails unless called on the main thread. */
    fun assertMainThread() = check(Looper.myLooper() == Looper.getMainLooper()) { "not on the main thread" }

    /** Runs [action] on the main thread, next. */
    fun post(action: () -> Unit): Disposable = runDelayed(0, action)
}
