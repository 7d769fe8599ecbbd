/*
 * Registers and unregisters ActivityLifecycleListener objects for activity lifecycle events. With
 * PRE_ICS false, registerCallbacks wraps the listener in a LifecycleCallbacksWrapper and passes it
 * to Application.registerActivityLifecycleCallbacks. The wrapper is kept in a shared static map so
 * unregisterCallbacks can later hand the same object back to the Application. The other branch
 * adds the listener to the LifecycleDispatcher singleton instead. All logging goes through
 * DebugLog, gated by the static loggable flag.
 */
package com.navercorp.nelo2.android.errorreport;

import android.annotation.TargetApi;
import android.app.Application;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.navercorp.nelo2.android.util.DebugLog;

public class ActivityLifecycleRegistrar {
	
	/**
	 * Constant false, so both public methods take the Application callback path.
	 */
	public static final boolean PRE_ICS = false;
	
	private static boolean loggable = false;
	private static String logTag = "[NELO2]";
	
	/**
	 * Maps each listener to its wrappers in registration order. Registering one listener twice
	 * gives it two wrappers, and both receive every event.
	 */
	private static final Map<ActivityLifecycleListener, List<LifecycleCallbacksWrapper>> wrappers =
			new HashMap<ActivityLifecycleListener, List<LifecycleCallbacksWrapper>>();
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private static void registerPostIcs(Application app, ActivityLifecycleListener listener) {
		// The wrapper is recorded under the lock and registered with the Application after the
		// lock is released.
		LifecycleCallbacksWrapper wrapper = new LifecycleCallbacksWrapper(listener);
		synchronized (wrappers) {
			List<LifecycleCallbacksWrapper> list = wrappers.get(listener);
			if (list == null) {
				list = new ArrayList<LifecycleCallbacksWrapper>();
				wrappers.put(listener, list);
			}
			list.add(wrapper);
		}
		app.registerActivityLifecycleCallbacks(wrapper);
		DebugLog.log(loggable, logTag, "postIcsRegisterActivityLifecycleCallbacks end ");
	}
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private static void unregisterPostIcs(Application app, ActivityLifecycleListener listener) {
		LifecycleCallbacksWrapper wrapper = null;
		synchronized (wrappers) {
			List<LifecycleCallbacksWrapper> list = wrappers.get(listener);
			if (list != null && !list.isEmpty()) {
				// Takes the most recent wrapper, so each unregister undoes one register in LIFO
				// order, and the map entry is dropped once its list is empty. Example: two
				// registers followed by one unregister leave one wrapper still receiving
				// callbacks.
				wrapper = list.remove(list.size() - 1);
				if (list.isEmpty()) {
					wrappers.remove(listener);
				}
			}
		}
		// If no wrapper was recorded for this listener, nothing is unregistered.
		if (wrapper != null) {
			app.unregisterActivityLifecycleCallbacks(wrapper);
		}
		DebugLog.log(loggable, logTag, "preIcsUnregisterActivityLifecycleCallbacks end ");
	}
	
	private static void registerPreIcs(ActivityLifecycleListener listener) {
		LifecycleDispatcher.getInstance().addListener(listener);
		DebugLog.log(loggable, logTag, "preIcsRegisterActivityLifecycleCallbacks end ");
	}

	private static void unregisterPreIcs(ActivityLifecycleListener listener) {
		LifecycleDispatcher.getInstance().removeListener(listener);
		DebugLog.log(loggable, logTag, "unregisterActivityLifecycleCallbacks end ");
	}
	
	public static boolean isLoggable() {
		return loggable;
	}
	
	public static void registerCallbacks(Application app, ActivityLifecycleListener listener) {
		if (PRE_ICS) {
			DebugLog.log(loggable, logTag, "registerActivityLifecycleCallbacks PRE_ICS start ");
			registerPreIcs(listener);
		} else {
			DebugLog.log(loggable, logTag, "registerActivityLifecycleCallbacks else start ");
			registerPostIcs(app, listener);
		}
		DebugLog.log(loggable, logTag, "registerActivityLifecycleCallbacks end ");
	}
	
	public static void setLoggable(boolean loggable) {
		ActivityLifecycleRegistrar.loggable = loggable;
	}
	
	/**
	 * Unlike registerCallbacks this is an instance method, so callers need an instance to
	 * unregister.
	 */
	public void unregisterCallbacks(Application app, ActivityLifecycleListener listener) {
		if (PRE_ICS) {
			DebugLog.log(loggable, logTag, "unregisterActivityLifecycleCallbacks PRE_ICS start ");
			unregisterPreIcs(listener);
		} else {
			DebugLog.log(loggable, logTag, "unregisterActivityLifecycleCallbacks start ");
			unregisterPostIcs(app, listener);
		}
		DebugLog.log(loggable, logTag, "unregisterActivityLifecycleCallbacks end ");
	}
}
