/*
 * Keeps a list of activities created and not yet destroyed, each with its last lifecycle state,
 * updated from the Application activity callbacks. The list is folded into one app-wide state,
 * published through an RxJava BehaviorSubject. Each create, start, stop or destroy callback sets
 * the matching ActivityInfo's state and then calls updateLifecycleState. That method first emits
 * the ActivityInfo on activityLifecycleChanges, then emits the combined state on lifecycle only
 * when it differs from the last value. Activities are held by weak reference and looked up by
 * instance or by class. The list is a plain ArrayList with no locking.
 */
package com.naver.prismplayer

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.naver.prismplayer.logger.Logger
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference

internal object ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    const val TAG = "LifecycleObserver"

    /**
     * Per-activity record; once the activity is collected, get() returns null, so lookups by
     * instance or class no longer match this entry.
     */
    class ActivityInfo(activity: Activity) {
        val activityRef: WeakReference<Activity> = WeakReference(activity)
        var lifecycle: LifecycleState = LifecycleState.CREATED
    }

    /**
     * Keeps insertion order, so findActivityInfoByClass returns the earliest-created match.
     */
    private val activityInfos = ArrayList<ActivityInfo>()

    /**
     * Starts at DESTROYED so new subscribers and currentLifecycle get a value before any activity
     * exists.
     */
    val lifecycle = BehaviorSubject.createDefault(LifecycleState.DESTROYED)!!
    /**
     * Fires on every update, even when the combined state stays the same.
     */
    val activityLifecycleChanges = PublishSubject.create<ActivityInfo>()!!

    val currentLifecycle: LifecycleState
        get() = lifecycle.value ?: LifecycleState.DESTROYED

    /**
     * Skips the replayed current value, so subscribers get only later changes.
     */
    val lifecycleChanges: Observable<LifecycleState>
        get() = lifecycle.skip(1)

    private fun findActivityInfo(activity: Activity?): ActivityInfo? {
        if (activity == null) {
            return null
        }
        return activityInfos.find {
            it.activityRef.get() == activity
        }
    }

    private fun findActivityInfoByClass(clazz: Class<*>): ActivityInfo? {
        return activityInfos.find {
            clazz.isInstance(it.activityRef.get())
        }
    }

    /**
     * Example: one STARTED and two STOPPED entries give STARTED; a single STOPPED entry gives
     * STOPPED.
     */
    private fun updateLifecycleState(activityInfo: ActivityInfo, changingConfigurations: Boolean) {
        var started = 0
        var created = 0
        var stopped = 0
        activityLifecycleChanges.onNext(activityInfo)
        activityInfos.forEach {
            when (it.lifecycle) {
                LifecycleState.STARTED -> started++
                LifecycleState.STOPPED -> stopped++
                LifecycleState.CREATED -> created++
                else -> {}
            }
        }
        // The overall state is the highest one any tracked activity is in: started, then created, then stopped.
        val newState = when {
            // onActivityDestroyed marks an entry DESTROYED before removing it. With that entry
            // alone, the list is not empty and no counter is set, so the else branch yields
            // DESTROYED.
            activityInfos.isEmpty() -> LifecycleState.DESTROYED
            started > 0 -> LifecycleState.STARTED
            created > 0 -> LifecycleState.CREATED
            stopped > 0 -> LifecycleState.STOPPED
            else -> LifecycleState.DESTROYED
        }
        // The flag is set before the equality check, so when the state equals the current one, the
        // return below skips emission even if only this flag differs.
        newState.isChangingConfigurations = changingConfigurations

        if (newState == lifecycle.value) {
            return
        }
        Logger.i(TAG, "lifecycle=${newState}")
        lifecycle.onNext(newState)
    }

    /** The activities tracked (created and not yet destroyed). */
    fun count(): Int = activityInfos.size

    /**
     * Returns DESTROYED when no tracked activity is an instance of clazz or subclass, or its
     * referent was collected.
     */
    fun getLifecycleForClass(clazz: Class<*>): LifecycleState {
        return findActivityInfoByClass(clazz)?.lifecycle ?: LifecycleState.DESTROYED
    }

    /**
     * Appends a CREATED entry and recomputes; if another activity is STARTED, the combined state
     * stays STARTED.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.e(TAG, "onActivityCreated : ${activity.localClassName} ${activity.isChangingConfigurations}")


        val activityInfo = ActivityInfo(activity).apply {
            lifecycle = LifecycleState.CREATED
        }
        activityInfos.add(activityInfo)
        updateLifecycleState(activityInfo, activity.isChangingConfigurations)
    }


    /**
     * Pause and resume only log, so the combined state moves only on create, start, stop and
     * destroy.
     */
    override fun onActivityPaused(activity: Activity) {
        Logger.e(TAG, "onActivityPaused : ${activity.localClassName} ${activity.isChangingConfigurations}")

    }

    override fun onActivityResumed(activity: Activity) {
        Logger.e(TAG, "onActivityResumed : ${activity.localClassName} ${activity.isChangingConfigurations}")
    }

    override fun onActivityStarted(activity: Activity) {
        Logger.e(TAG, "onActivityStarted : ${activity.localClassName} ${activity.isChangingConfigurations}")
        // Activities created before registration have no entry, so their callbacks change nothing.
        findActivityInfo(activity)?.let {
            it.lifecycle = LifecycleState.STARTED
            updateLifecycleState(it, activity.isChangingConfigurations)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.e(TAG, "onActivityStopped : ${activity.localClassName} ${activity.isChangingConfigurations}")

        findActivityInfo(activity)?.let {
            it.lifecycle = LifecycleState.STOPPED
            updateLifecycleState(it, activity.isChangingConfigurations)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.e(TAG, "onActivityDestroyed : ${activity.localClassName} ${activity.isChangingConfigurations}")

        findActivityInfo(activity)?.let {
            it.lifecycle = LifecycleState.DESTROYED
            // Runs before removal, so the ActivityInfo emitted to subscribers carries DESTROYED.
            updateLifecycleState(it, activity.isChangingConfigurations)
            // ActivityInfo does not override equals, so this removes exactly this entry by
            // reference.
            activityInfos.removeAll { target ->
                target == it
            }
        }

        disposeAll("All activities are destroyed.")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
