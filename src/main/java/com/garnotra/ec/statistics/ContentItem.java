package com.garnotra.ec.statistics;

import android.content.Context;

/**
 * One statistics tracker (Firebase Analytics, Adjust, push) as Statistics drives it.
 */
public interface ContentItem {

    void setPushToken(String token, Context context);

    void trackEvent(String eventName);

    void trackEventJson(String jsonString) throws Exception;

    void trackEventWithData(String eventName, String jsonString) throws Exception;

    /** false: the tracker could not start and is left out */
    boolean initialize(Context context);

    /** the tracker's own name for an app event, empty when it has none */
    String mapEventName(String eventName);
}
