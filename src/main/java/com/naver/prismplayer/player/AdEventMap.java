/*
 * Maps each listed AdEvent.AdEventType constant's ordinal to a case number from 1 to 7, written
 * once in the static initializer when the class loads. Code that branches on an ad event reads the
 * entry for its type, and any type not listed keeps the int default of 0.
 */
package com.naver.prismplayer.player;

import com.naver.prismplayer.videoadvertise.AdEvent;
import kotlin.Metadata;

/**
 * Ordinal lookup table for when-expressions over {@link AdEvent.AdEventType}.
 */

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class AdEventMap {
    // The array is sized by values().length, so every ordinal is a valid index; for example,
    // LOADED's slot holds 1 and COMPLETED's holds 7.
    public static final int[] $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$Type = new int[AdEvent.AdEventType.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$Type[AdEvent.AdEventType.LOADED.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$Type[AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$Type[AdEvent.AdEventType.CONTENT_RESUME_REQUESTED.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$Type[AdEvent.AdEventType.ALL_ADS_COMPLETED.ordinal()] = 4;
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$Type[AdEvent.AdEventType.PROGRESS.ordinal()] = 5;
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$Type[AdEvent.AdEventType.SKIPPED.ordinal()] = 6;
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$Type[AdEvent.AdEventType.COMPLETED.ordinal()] = 7;
    }
}
