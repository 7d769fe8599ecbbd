/*
 * Converts a LiveStatus to a case number through its ordinal: STARTED 1, BOOKED 2, ENDED 3,
 * STOPPED 4; a status not assigned here reads 0 and matches no numbered case.
 */
package com.naver.prismplayer.ui.component;

import com.naver.prismplayer.live.LiveStatus;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class LiveStatusSwitchMap {
    public static final int[] $SwitchMap$com$naver$prismplayer$live$LiveStatus = new int[LiveStatus.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$live$LiveStatus[LiveStatus.STARTED.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$live$LiveStatus[LiveStatus.BOOKED.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$live$LiveStatus[LiveStatus.ENDED.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$live$LiveStatus[LiveStatus.STOPPED.ordinal()] = 4;
    }
}
