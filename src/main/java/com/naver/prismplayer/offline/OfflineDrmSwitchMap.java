/*
 * Maps DrmType ordinals to when-expression case numbers in a table filled when the class loads.
 */
package com.naver.prismplayer.offline;

import com.naver.prismplayer.DrmType;

import kotlin.Metadata;

// Ordinal lookup table used by when-expressions over DRM types.
@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class OfflineDrmSwitchMap {
    // WIDEVINE is 1 and NCG is 2, unlike OfflineDrmStreamSwitchMaps where NCG is 1, and other DRM
    // types read 0.
    public static final int[] $SwitchMap$com$naver$prismplayer$DrmType = new int[DrmType.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$DrmType[DrmType.WIDEVINE.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$DrmType[DrmType.NCG.ordinal()] = 2;
    }
}
