/*
 * Maps the LOADING, INITIAL_BUFFERING and BUFFERING ordinals of Player.State to cases 1, 2 and 3,
 * written once when the class loads. Every other state reads 0.
 */
package com.naver.prismplayer.player;

import kotlin.Metadata;

/**
 * Ordinal lookup table for when-expressions over {@link Player.State}.
 */

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class LoadingStateMap {
    public static final int[] $SwitchMap$com$naver$prismplayer$player$PlaybackSession$State = new int[Player.State.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$player$PlaybackSession$State[Player.State.LOADING.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$PlaybackSession$State[Player.State.INITIAL_BUFFERING.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$player$PlaybackSession$State[Player.State.BUFFERING.ordinal()] = 3;
    }
}
