/*
 * Small helpers shared across the viewer: toasts that do nothing without a context, a bundle dump
 * for logs, conditional and delayed runs of lambdas, and null-safe pairs and lists. The functions
 * stand alone and keep no state of their own; only showGlobalToast reads the context held by
 * CommonManager.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager

/**
 * Runs block and then returns the given flag, so an event can be handled and its result reported
 * in one expression.
 */
inline fun invokeAndReturn(block: () -> Unit, returnValue: Boolean): Boolean {
    block()
    return returnValue
}

inline fun ignoreBlock(block: () -> Unit) {}

inline fun runIfTestBuild(block: () -> Unit) {
    // the build flavor of this artifact is "real"
    if ("real" == "dev" ||
        "real" == "qa" ||
        "real" == "stage"
    ) {
        block()
    }
}

/**
 * Keys are written back to back with no separator, so keys a=1 and b=x give "a(1)b(x)". Any
 * Throwable raised while reading becomes the text "tr=...", so the dump itself never throws.
 */
fun Bundle?.bundleToString(): String = try {
    val bundle = this
    StringBuilder().apply {
        if (bundle == null) {
            append("null")
        } else {
            for (key in bundle.keySet()) {
                append("$key(${bundle[key]})")
            }
        }
    }.toString()
} catch (tr: Throwable) {
    "tr=$tr"
}

fun <F, S> Pair<F?, S?>.letPair(block: (first: F, second: S) -> Unit) {
    // Copying both values into locals lets the null checks smart-cast them to non-null types.
    val first = first
    val second = second
    if (first != null && second != null) {
        block(first, second)
    }
}

internal fun Bundle.getStringOrEmpty(key: String): String {
    return try {
        // A missing key or a null value gives an empty string. Any exception also gives an empty
        // string, after its stack trace is printed.
        getString(key) ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

internal fun FragmentActivity?.isActivityGone(): Boolean = this == null || isFinishing

inline fun runDelayed(crossinline block: () -> Unit, delayMillis: Long) {
    // The handler is bound to the main looper, so block runs on the UI thread after delayMillis,
    // whatever thread calls this.
    Handler(Looper.getMainLooper()).postDelayed({ block() }, delayMillis)
}

inline fun runIfAllTrue(block: () -> Unit, vararg conditions: Boolean) {
    // With no conditions the loop is skipped and block runs. The first false returns at once
    // without running block.
    for (b in conditions) {
        if (!b) {
            return
        }
    }
    block()
}

internal fun ignoreMessage(str: String) {}

fun Context?.showToastRes(@StringRes resId: Int) {
    this?.run { Toast.makeText(this, resId, Toast.LENGTH_SHORT).show() }
}

fun Context?.showToastMessage(str: String) {
    this?.run { Toast.makeText(this, str, Toast.LENGTH_SHORT).show() }
}

fun Fragment.showFragmentToast(str: String) {
    // activity is null when the fragment is not attached, and then no toast is shown.
    activity.showToastMessage(str)
}

fun showGlobalToast(str: String) {
    // Does nothing while CommonManager.context is null.
    CommonManager.context?.run { Toast.makeText(this, str, Toast.LENGTH_SHORT).show() }
}

fun <T> List<T>?.toSafeList(): List<T> = this ?: emptyList()
