/*
 * Gives each of the six LogCategory constants its own case number from 1 to 6, written once in the
 * static initializer when the class loads.
 */
package com.naver.prismplayer.player;

import kotlin.Metadata;

/**
 * Ordinal lookup table for when-expressions over {@link LogCategory}.
 */

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class LogCategoryMap {
    // Sized by values().length so any ordinal is in range; a constant that is not listed reads 0.
    public static final int[] $SwitchMap$com$naver$prismplayer$player$LogCategory = new int[LogCategory.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$player$LogCategory[LogCategory.LOAD.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$LogCategory[LogCategory.PLAYER.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$player$LogCategory[LogCategory.AD.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$player$LogCategory[LogCategory.DEV.ordinal()] = 4;
        $SwitchMap$com$naver$prismplayer$player$LogCategory[LogCategory.LIVE.ordinal()] = 5;
        $SwitchMap$com$naver$prismplayer$player$LogCategory[LogCategory.UNKNOWN.ordinal()] = 6;
    }
}
