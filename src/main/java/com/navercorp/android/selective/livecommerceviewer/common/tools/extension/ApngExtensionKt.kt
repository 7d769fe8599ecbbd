package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

import android.content.Context
import androidx.annotation.RawRes
import com.linecorp.apng.ApngDrawable
import io.reactivex.Single
import io.reactivex.SingleEmitter

internal fun loadApng(
    context: Context,
    @RawRes resourceId: Int,
    width: Int? = null,
    height: Int? = null,
    loopCnt: Int = 0,
): Single<ApngDrawable> {
    return Single.create { emitter ->
        emitApng(context, resourceId, width, height, loopCnt, emitter)
    }
}

private fun emitApng(
    context: Context,
    resourceId: Int,
    width: Int?,
    height: Int?,
    loopCnt: Int,
    emitter: SingleEmitter<ApngDrawable>,
) {
    // Decoding runs inside the Single, so it happens on whatever scheduler the caller subscribes
    // on.
    val apngDrawable = ApngDrawable.decodeResource(context.resources, resourceId, width, height)

    apngDrawable.setTargetDensity(context.resources.displayMetrics)
    // A loop count of 0 is the default passed from loadApng.
    apngDrawable.loopCount = loopCnt

    emitter.onSuccess(apngDrawable)
}

/**
 * Extension function to restart the animation of an ApngDrawable.
 *
 * This function checks if the current frame is not zero before seeking to the start,
 * and then starts the animation.
 *
 * @receiver ApngDrawable The ApngDrawable instance whose animation is to be restarted.
 */
internal fun ApngDrawable.restart() {
    // The seek is skipped when already on the first frame, so only start() runs.
    if (currentFrame != 0) {
        seekTo(0)
    }

    start()
}
