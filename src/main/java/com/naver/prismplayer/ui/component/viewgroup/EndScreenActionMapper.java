package com.naver.prismplayer.ui.component.viewgroup;

import com.naver.prismplayer.ui.EndScreenType;

/**
 * EndScreenType lookup: REPLAY_VIEW is 1 and NEXT_VIDEO is 2; other types read 0.
 */
public final class EndScreenActionMapper {
    public static final int[] $SwitchMap$com$naver$prismplayer$ui$EndScreenType = new int[EndScreenType.values().length];

    static {
        // Array sized to values().length, so any EndScreenType ordinal is a safe index.
        $SwitchMap$com$naver$prismplayer$ui$EndScreenType[EndScreenType.REPLAY_VIEW.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$ui$EndScreenType[EndScreenType.NEXT_VIDEO.ordinal()] = 2;
    }
}
