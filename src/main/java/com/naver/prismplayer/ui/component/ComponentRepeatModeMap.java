/*
 * Maps RepeatMode NONE to 1, ONE to 2 and ALL to 3 through each constant's ordinal; a constant not
 * listed here would read 0 and match no numbered case.
 */
package com.naver.prismplayer.ui.component;

import com.naver.prismplayer.ui.RepeatMode;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class ComponentRepeatModeMap {
    public static final int[] $SwitchMap$com$naver$prismplayer$ui$RepeatMode = new int[RepeatMode.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$ui$RepeatMode[RepeatMode.NONE.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$ui$RepeatMode[RepeatMode.ONE.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$ui$RepeatMode[RepeatMode.ALL.ordinal()] = 3;
    }
}
