/*
 * Adapts an ActivityLifecycleListener to the platform Application.ActivityLifecycleCallbacks
 * interface. It forwards each of the seven callbacks unchanged to the wrapped listener.
 * ActivityLifecycleRegistrar creates one wrapper per registration, and that wrapper is the object
 * registered with the Application and later unregistered.
 */
package com.navercorp.nelo2.android.errorreport;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class LifecycleCallbacksWrapper implements Application.ActivityLifecycleCallbacks {
	/**
	 * Every callback dereferences this field, so it must be non-null.
	 */
	private ActivityLifecycleListener listener;
	
	public LifecycleCallbacksWrapper(ActivityLifecycleListener activityLifecycleListener) {
		this.listener = activityLifecycleListener;
	}
	
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		listener.onActivityCreated(activity, savedInstanceState);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		listener.onActivityDestroyed(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		listener.onActivityPaused(activity);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		listener.onActivityResumed(activity);
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		listener.onActivitySaveInstanceState(activity, outState);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		listener.onActivityStarted(activity);		
	}

	@Override
	public void onActivityStopped(Activity activity) {
		listener.onActivityStopped(activity);
	}
}
