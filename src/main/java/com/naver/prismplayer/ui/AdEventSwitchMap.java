/*
 * Turns an AdEvent.AdEventType into a case number by ordinal lookup: LOADED 1, AD_META_LOADED 2,
 * CLICKED 3, ICON_CLICKED 4, STREAM_AD_CLICKED 5, TOUCH_EVENT 6.
 */
package com.naver.prismplayer.ui;

import com.naver.prismplayer.videoadvertise.AdEvent;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class AdEventSwitchMap {
    // There is one slot per AdEventType constant, so any ordinal is a valid index; types left
    // unset read 0, which matches no case.
    public static final int[] $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType = new int[AdEvent.AdEventType.values().length];

    static {
        // For example, LOADED's slot holds 1, so a LOADED event picks case 1, while an unlisted
        // type picks none.
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType[AdEvent.AdEventType.LOADED.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType[AdEvent.AdEventType.AD_META_LOADED.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType[AdEvent.AdEventType.CLICKED.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType[AdEvent.AdEventType.ICON_CLICKED.ordinal()] = 4;
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType[AdEvent.AdEventType.STREAM_AD_CLICKED.ordinal()] = 5;
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType[AdEvent.AdEventType.TOUCH_EVENT.ordinal()] = 6;
    }
}
