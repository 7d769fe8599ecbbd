/*
 * Holds a push notification list, a locale and a list of push numbers as one value; the
 * constructor sets each final field once.
 */
package com.garnotra.ec.data;

import java.util.ArrayList;
import java.util.Locale;

import lombok.Data;

@Data
public class PushBoxListDatas {
    private final ArrayList<PushNotiData> pushNotiData;
    private final Locale locale;
    private final ArrayList<String> successMileagePushNoList;

    public PushBoxListDatas(ArrayList<PushNotiData> pushNotiData, Locale locale, ArrayList<String> successMileagePushNoList) {
        this.pushNotiData = pushNotiData;
        this.locale = locale;
        this.successMileagePushNoList = successMileagePushNoList;
    }

    /**
     * Returns the list itself, not a copy, so changes a caller makes show through.
     */
    public ArrayList<PushNotiData> getPushNotiDatas() {
        return pushNotiData;
    }

    public Locale getLocale() {
        return locale;
    }

    public ArrayList<String> getSuccessMileagePushNoList() {
        return successMileagePushNoList;
    }
}
