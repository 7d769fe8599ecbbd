/*
 * Marks only Player.State.PLAYING with case 1, written once when the class loads. Every other
 * state reads 0, so a lookup separates playing from all other states.
 */
package com.naver.prismplayer.player;

import kotlin.Metadata;

/**
 * Ordinal lookup table for when-expressions over {@link Player.State}.
 */

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class PlayingStateMap {
    public static final int[] $SwitchMap$com$naver$prismplayer$player$Player$State = new int[Player.State.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PLAYING.ordinal()] = 1;
    }
}
