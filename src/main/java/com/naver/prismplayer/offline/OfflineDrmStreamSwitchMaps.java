/*
 * Fills two int tables when the class loads. One maps DrmType ordinals and the other maps
 * SourceType ordinals to when-expression case numbers.
 */
package com.naver.prismplayer.offline;

import com.naver.prismplayer.DrmType;
import com.naver.prismplayer.SourceType;

import kotlin.Metadata;

// Ordinal lookup tables used by when-expressions over DRM types and stream protocols.
@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class OfflineDrmStreamSwitchMaps {
    public static final int[] $SwitchMap$com$naver$prismplayer$DrmType = new int[DrmType.values().length];
    // Despite its name, this table is sized and indexed by SourceType ordinals, as its allocation
    // below shows.
    public static final int[] $SwitchMap$com$naver$prismplayer$StreamProtocol;

    static {
        // Only NCG (1) and SECURE_VOD (2) are mapped here, so any other DrmType constant reads 0.
        $SwitchMap$com$naver$prismplayer$DrmType[DrmType.NCG.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$DrmType[DrmType.SECURE_VOD.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$StreamProtocol = new int[SourceType.values().length];
        $SwitchMap$com$naver$prismplayer$StreamProtocol[SourceType.FILE.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$StreamProtocol[SourceType.PD.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$StreamProtocol[SourceType.HLS.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$StreamProtocol[SourceType.DASH.ordinal()] = 4;
        $SwitchMap$com$naver$prismplayer$StreamProtocol[SourceType.SS.ordinal()] = 5;
        // UNKNOWN gets its own case 6 rather than falling to the default 0.
        $SwitchMap$com$naver$prismplayer$StreamProtocol[SourceType.UNKNOWN.ordinal()] = 6;
    }
}
