/*
 * Tracks the last resumed activity through the lifecycle callbacks and holds it only weakly, so
 * the activity can still be garbage collected. The reference is cleared when that same activity is
 * destroyed.
 */
package com.naver.nelo.sdk.android.crash

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * The activity last resumed, so that exitProcess can finish it before the process ends.
 */
internal object CrashActivityRef : Application.ActivityLifecycleCallbacks {
    private var reference: WeakReference<Activity>? = null

    fun getActivityReference(): WeakReference<Activity>? = reference

    override fun onActivityResumed(activity: Activity) {
        reference = WeakReference(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        // Identity check: destroying some other activity leaves the reference to the resumed one
        // in place.
        if (reference?.get() === activity) reference = null
    }
}
