/*
 * Maps MetadataType ordinals to when-expression case numbers in a table filled when the class
 * loads.
 */
package com.naver.prismplayer.metadata;

import kotlin.Metadata;

// Ordinal lookup table used by when-expressions over metadata types.
@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class MetadataTypeSwitchMap {
    // Assignment order sets the numbers: RANGE 1, PERIODIC 2, TIME_TABLE 3 and POINT 4. Any
    // constant left out reads the default 0.
    public static final int[] $SwitchMap$com$naver$prismplayer$metadata$MetadataType = new int[MetadataType.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$metadata$MetadataType[MetadataType.RANGE.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$metadata$MetadataType[MetadataType.PERIODIC.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$metadata$MetadataType[MetadataType.TIME_TABLE.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$metadata$MetadataType[MetadataType.POINT.ordinal()] = 4;
    }
}
