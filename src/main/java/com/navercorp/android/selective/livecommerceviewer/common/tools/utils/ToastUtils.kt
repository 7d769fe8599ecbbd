/*
 * Shows Android toasts using the context held by CommonManager, and every public method returns
 * without showing anything when that context is null. Resource-based variants resolve their text
 * and then call showLongToast. A shared queue paired with QueuedToastTimer lets toasts be shown
 * one after another.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools.utils

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.widget.Toast
import androidx.annotation.StringRes
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager
import java.util.LinkedList

object ToastUtils {
    /**
     * The head is the toast currently on screen; QueuedToastTimer removes it when its countdown
     * ends and then starts the next one.
     */
    private val queue = LinkedList<Toast>()

    fun showResToast(@StringRes stringResId: Int) {
        val context = CommonManager.context ?: return
        showLongToast(context.getString(stringResId))
    }

    /**
     * Args fill the resource's format placeholders through getString(id, *args), so their count
     * and types must match the string.
     */
    fun showFormattedToast(@StringRes stringResId: Int, vararg args: Any) {
        val context = CommonManager.context ?: return
        showLongToast(context.getString(stringResId, *args))
    }

    fun showLongToast(message: String) {
        val context = CommonManager.context ?: return
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    fun discardMessage(message: String) { }

    fun showShortToast(message: String) {
        val context = CommonManager.context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Handler() binds to the calling thread's Looper, so the caller needs a thread that has one,
     * such as the main thread; the default wait is 200 ms.
     */
    fun showResToastDelayed(@StringRes stringResId: Int, delay: Long = 200) {
        val context: Context = CommonManager.context ?: return
        Handler().postDelayed(
            { showLongToast(context.getString(stringResId)) },
            delay
        )
    }

    private fun displayToast(toast: Toast) {
        QueuedToastTimer(toast).start()
    }

    class LongToastTimer(private val toast: Toast) : CountDownTimer(5100, 1000) {
        override fun onTick(millisUntilFinished: Long) = toast.show()

        override fun onFinish() = toast.cancel()
    }

    /**
     * Re-shows the toast on each 1000 ms tick of an 1100 ms countdown, then cancels it.
     */
    class QueuedToastTimer(private val toast: Toast) : CountDownTimer(1100, 1000) {
        override fun onTick(millisUntilFinished: Long) = toast.show()

        override fun onFinish() {
            toast.cancel()
            // poll drops the finished head and returns null on an empty queue; element then reads
            // the new head without removing it.
            queue.poll()
            if (queue.isNotEmpty()) {
                displayToast(queue.element())
            }
        }
    }
}
