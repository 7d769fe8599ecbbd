package com.naver.prismplayer.ui.component.viewgroup;

import com.naver.prismplayer.ui.FinishBehavior;

/**
 * FinishBehavior lookup: REPLAY_VIEW is 1 and NEXT_VIDEO is 2; other types read 0.
 */
public final class EndScreenActionMapper {
    public static final int[] $SwitchMap$com$naver$prismplayer$ui$EndScreenType = new int[FinishBehavior.values().length];

    static {
        // Array sized to values().length, so any FinishBehavior ordinal is a safe index.
        $SwitchMap$com$naver$prismplayer$ui$EndScreenType[FinishBehavior.REPLAY_VIEW.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$ui$EndScreenType[FinishBehavior.NEXT_VIDEO.ordinal()] = 2;
    }
}
