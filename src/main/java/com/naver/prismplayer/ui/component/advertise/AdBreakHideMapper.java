/*
 * Maps AdEvent.AdEventType values to case numbers through an array indexed by ordinal. Only
 * HIDE_AD_BREAK_NOTICE gets 1; every other event type reads 0.
 */
package com.naver.prismplayer.ui.component.advertise;

import com.naver.prismplayer.videoadvertise.AdEvent;

public final class AdBreakHideMapper {
    public static final int[] $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType = new int[AdEvent.AdEventType.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType[AdEvent.AdEventType.HIDE_AD_BREAK_NOTICE.ordinal()] = 1;
    }
}
