package com.naver.prismplayer.ui.component;

import com.naver.prismplayer.ui.SeekBarStyle;

import kotlin.Metadata;

/**
 * Maps SeekBarStyle to cases: CONTENT 1, OUT_STREAM_AD 2, AD 3; any other mode reads 0 and takes
 * default.
 */
@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class ComponentContentAdMap {
    public static final int[] $SwitchMap$com$naver$prismplayer$ui$ContentMode = new int[SeekBarStyle.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$ui$ContentMode[SeekBarStyle.CONTENT.ordinal()] = 1;
        // OUT_STREAM_AD is case 2, separate from AD.
        $SwitchMap$com$naver$prismplayer$ui$ContentMode[SeekBarStyle.OUT_STREAM_AD.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$ui$ContentMode[SeekBarStyle.AD.ordinal()] = 3;
    }
}
