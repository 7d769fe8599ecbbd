/*
 * Singleton ActivityLifecycleListener that fans each lifecycle event out to a list of registered
 * listeners. addListener and removeListener change the list under the list's own lock. Each
 * callback copies the list through snapshotListeners and calls the listeners outside the lock. A
 * listener can therefore add or remove listeners during a callback without a
 * ConcurrentModificationException, and such changes take effect from the next event.
 */
package com.navercorp.nelo2.android.errorreport;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class LifecycleDispatcher implements ActivityLifecycleListener {

	/**
	 * Created eagerly when the class loads; the private constructor keeps it the only instance.
	 */
	private static final LifecycleDispatcher INSTANCE = new LifecycleDispatcher();

	private static String TAG = "[NELO@-LOGCAT] MainLifecycleDispatcher";
	
	/**
	 * Also serves as the lock object for every read and write of itself.
	 */
	private ArrayList<ActivityLifecycleListener> listeners = new ArrayList<ActivityLifecycleListener>();

	private LifecycleDispatcher() {
	}

	/**
	 * Returns null, not an empty array, when no listeners exist, which is why each callback checks
	 * for null before looping.
	 */
	private Object[] snapshotListeners() {
		synchronized (listeners) {
			if (listeners.size() > 0) {
				return  listeners.toArray();
			} else {
				return null;				
			}
		}
	}
	
	public static LifecycleDispatcher getInstance() {
		return INSTANCE;
	}

	/**
	 * Add listener to dispatcher.
	 */
	void addListener(ActivityLifecycleListener listener) {
		synchronized (listeners) {
			// Duplicates are allowed; adding the same listener twice makes it receive every event
			// twice.
			listeners.add(listener);
		}
	}
	
	/**
	 * Remove listener from dispatcher.
	 */
	void removeListener(ActivityLifecycleListener listener) {
		synchronized (listeners) {
			// ArrayList.remove(Object) drops only the first equal entry, so one remove undoes one
			// add.
			listeners.remove(listener);
		}
	}
	
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		Object[] listenerSnapshot = snapshotListeners();
		if (listenerSnapshot != null) {
			// Listeners run in registration order; an exception from one stops the remaining ones
			// for this event.
			for (Object listener : listenerSnapshot) {
				((ActivityLifecycleListener)listener).onActivityCreated(activity, savedInstanceState);
			}
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		Object[] listeners = snapshotListeners();
		if (listeners != null) {
			for (Object listener : listeners) {
				((ActivityLifecycleListener)listener).onActivityDestroyed(activity);
			}
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		Object[] listeners = snapshotListeners();
		if (listeners != null) {
			for (Object listener : listeners) {
				((ActivityLifecycleListener)listener).onActivityPaused(activity);
			}
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		Object[] listeners = snapshotListeners();
		if (listeners != null) {
			for (Object listener : listeners) {
				((ActivityLifecycleListener)listener).onActivityResumed(activity);
			}
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		Object[] listeners = snapshotListeners();
		if (listeners != null) {
			for (Object listener : listeners) {
				((ActivityLifecycleListener)listener).onActivitySaveInstanceState(activity, outState);
			}
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
		Object[] listeners = snapshotListeners();
		if (listeners != null) {
			for (Object listener : listeners) {
				((ActivityLifecycleListener)listener).onActivityStarted(activity);
			}
		}		
	}

	@Override
	public void onActivityStopped(Activity activity) {
		Object[] listeners = snapshotListeners();
		if (listeners != null) {
			for (Object listener : listeners) {
				((ActivityLifecycleListener)listener).onActivityStopped(activity);
			}
		}		
	}
}
