/*
 * Maps FinishBehavior by ordinal to NEXT_VIDEO 1 and REPLAY_VIEW 2, the reverse of the
 * ComponentReplayNextMap numbering, so case numbers from the two tables are not interchangeable.
 */
package com.naver.prismplayer.ui.component;

import com.naver.prismplayer.ui.FinishBehavior;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class ComponentNextReplayOrderMap {
    public static final int[] $SwitchMap$com$naver$prismplayer$ui$EndingViewType = new int[FinishBehavior.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$ui$EndingViewType[FinishBehavior.NEXT_VIDEO.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$ui$EndingViewType[FinishBehavior.REPLAY_VIEW.ordinal()] = 2;
    }
}
