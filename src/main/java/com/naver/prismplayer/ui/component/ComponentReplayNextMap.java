package com.naver.prismplayer.ui.component;

import com.naver.prismplayer.ui.FinishBehavior;

import kotlin.Metadata;

/**
 * Maps FinishBehavior to cases: REPLAY_VIEW 1, NEXT_VIDEO 2; any other type reads 0, the default
 * branch.
 */
@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class ComponentReplayNextMap {
    public static final int[] $SwitchMap$com$naver$prismplayer$ui$EndingViewType = new int[FinishBehavior.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$ui$EndingViewType[FinishBehavior.REPLAY_VIEW.ordinal()] = 1;
        // The order is the reverse of the next-replay map, so the numbers are not interchangeable.
        $SwitchMap$com$naver$prismplayer$ui$EndingViewType[FinishBehavior.NEXT_VIDEO.ordinal()] = 2;
    }
}
