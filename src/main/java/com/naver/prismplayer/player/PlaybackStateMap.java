/*
 * Maps six Player.State constants (IDLE, PREPARING, PAUSED, PLAYING, BUFFERING and FINISHED) to
 * cases 1 to 6 in that order, written once when the class loads.
 */
package com.naver.prismplayer.player;

import kotlin.Metadata;

/**
 * Ordinal lookup table for when-expressions over {@link Player.State}.
 */

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class PlaybackStateMap {
    // Other states, such as LOADING or ERROR, keep the default 0 and so match none of the numbered
    // cases.
    public static final int[] $SwitchMap$com$naver$prismplayer$player$Player$State = new int[Player.State.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.IDLE.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PREPARING.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PAUSED.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PLAYING.ordinal()] = 4;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.BUFFERING.ordinal()] = 5;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.FINISHED.ordinal()] = 6;
    }
}
