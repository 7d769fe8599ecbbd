/*
 * Translates a Player.State into a small case number by looking up its ordinal in a table, so a
 * switch can branch on INITIAL_BUFFERING 1, BUFFERING 2, PLAYING 3, PAUSED 4 and ERROR 5.
 */
package com.naver.prismplayer.service.mediasession;

import com.naver.prismplayer.player.Player;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class MediaSessionStateMap {
    // The table has one slot per state, so every ordinal is in range; states not set below keep
    // Java's default 0.
    public static final int[] $SwitchMap$com$naver$prismplayer$player$Player$State = new int[Player.State.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.INITIAL_BUFFERING.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.BUFFERING.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PLAYING.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PAUSED.ordinal()] = 4;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.ERROR.ordinal()] = 5;
    }
}
