/*
 * Declares one callback for each Activity lifecycle stage, seven in all, with no default bodies,
 * so an implementer must supply every one, even those it ignores.
 */
package com.navercorp.nelo2.android.errorreport;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity callbacks the crash handler listens to, registered through
 * ActivityLifecycleRegistrar.
 */
public interface ActivityLifecycleListener {
    void onActivityCreated(Activity activity, Bundle bundle);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle bundle);

    void onActivityDestroyed(Activity activity);
}
