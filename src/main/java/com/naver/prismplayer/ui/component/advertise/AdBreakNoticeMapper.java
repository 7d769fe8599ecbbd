/*
 * Looks up a case number by AdEvent.AdEventType ordinal. SHOW_AD_BREAK_NOTICE reads 1,
 * HIDE_AD_BREAK_NOTICE reads 2, and every other event type reads the array default of 0.
 */
package com.naver.prismplayer.ui.component.advertise;

import com.naver.prismplayer.videoadvertise.AdEvent;

public final class AdBreakNoticeMapper {
    public static final int[] $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType = new int[AdEvent.AdEventType.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType[AdEvent.AdEventType.SHOW_AD_BREAK_NOTICE.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType[AdEvent.AdEventType.HIDE_AD_BREAK_NOTICE.ordinal()] = 2;
    }
}
