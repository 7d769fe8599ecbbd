package com.naver.prismplayer.ui.component.viewgroup;

import com.naver.prismplayer.ui.FinishBehavior;

/**
 * FinishBehavior lookup with REPLAY_VIEW 1 and NEXT_VIDEO 2, separate from the other end-screen
 * tables.
 */
public final class EndScreenButtonMapper {
    public static final int[] $SwitchMap$com$naver$prismplayer$ui$EndScreenType = new int[FinishBehavior.values().length];

    static {
        // Types not listed read 0 and fall to the default branch.
        $SwitchMap$com$naver$prismplayer$ui$EndScreenType[FinishBehavior.REPLAY_VIEW.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$ui$EndScreenType[FinishBehavior.NEXT_VIDEO.ordinal()] = 2;
    }
}
