package com.garnotra.ec.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Finds the activity a view belongs to.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** the activity behind the view's context, unwrapping context wrappers; null when there is none */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
