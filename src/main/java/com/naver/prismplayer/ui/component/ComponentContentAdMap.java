package com.naver.prismplayer.ui.component;

import com.naver.prismplayer.ui.ContentMode;

import kotlin.Metadata;

/**
 * Maps ContentMode to cases: CONTENT 1, OUT_STREAM_AD 2, AD 3; any other mode reads 0 and takes
 * default.
 */
@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class ComponentContentAdMap {
    public static final int[] $SwitchMap$com$naver$prismplayer$ui$ContentMode = new int[ContentMode.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$ui$ContentMode[ContentMode.CONTENT.ordinal()] = 1;
        // OUT_STREAM_AD is case 2, separate from AD.
        $SwitchMap$com$naver$prismplayer$ui$ContentMode[ContentMode.OUT_STREAM_AD.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$ui$ContentMode[ContentMode.AD.ordinal()] = 3;
    }
}
