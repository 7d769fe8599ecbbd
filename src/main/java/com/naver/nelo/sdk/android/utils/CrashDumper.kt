/*
 * Builds a newline-separated text report of the device, OS, process, thread, heap, system memory
 * and data-partition storage as they are when called. The exception's class is added when one is
 * given.
 */
package com.naver.nelo.sdk.android.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs

/**
 * The device report sent with a crash (DmpData): device, memory, storage and thread.
 */
internal object CrashDumper {
    fun dump(context: Context, throwable: Throwable?): String = buildString {
        append("Device : ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n')
        append("Android : ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n")
        append("Process : ").append(AppInfoUtils.getProcessName(context)).append('\n')
        // This is the thread calling dump, which is not necessarily the thread that threw.
        append("Thread : ").append(Thread.currentThread().name).append('\n')
        val runtime = Runtime.getRuntime()
        // Used heap is total minus free, in bytes; e.g. 67108864 total and 16777216 free prints
        // used 50331648.
        append("Heap : used ").append(runtime.totalMemory() - runtime.freeMemory()).append(" / max ").append(runtime.maxMemory()).append('\n')
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.let { manager ->
            val memory = ActivityManager.MemoryInfo()
            manager.getMemoryInfo(memory)
            append("Memory : available ").append(memory.availMem).append(" / total ").append(memory.totalMem)
                .append(if (memory.lowMemory) " (low)" else "").append('\n')
        }
        // A StatFs failure only swaps in an unknown storage line, so the rest of the report is
        // still returned.
        try {
            val data = StatFs(Environment.getDataDirectory().path)
            append("Storage : free ").append(data.availableBytes).append(" / total ").append(data.totalBytes).append('\n')
        } catch (e: Exception) {
            append("Storage : unknown\n")
        }
        // Only the class name is added; the message and stack trace are left out.
        if (throwable != null) append("Exception : ").append(throwable.javaClass.name).append('\n')
    }
}
