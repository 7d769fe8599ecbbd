package com.naver.prismplayer.player;

import kotlin.Metadata;

/**
 * Ordinal lookup table for when-expressions over {@link EventCategory}.
 */

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class LogCategoryMap {
    // Sized from EventCategory.values(), so a newly added category reads 0 rather than overflowing
    // the index.
    public static final int[] $SwitchMap$com$naver$prismplayer$player$EventCategory = new int[EventCategory.values().length];

    static {
        // UNKNOWN gets its own label 6, separate from the 0 of unlisted categories.
        $SwitchMap$com$naver$prismplayer$player$EventCategory[EventCategory.LOAD.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$EventCategory[EventCategory.PLAYER.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$player$EventCategory[EventCategory.AD.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$player$EventCategory[EventCategory.DEV.ordinal()] = 4;
        $SwitchMap$com$naver$prismplayer$player$EventCategory[EventCategory.LIVE.ordinal()] = 5;
        $SwitchMap$com$naver$prismplayer$player$EventCategory[EventCategory.UNKNOWN.ordinal()] = 6;
    }
}
