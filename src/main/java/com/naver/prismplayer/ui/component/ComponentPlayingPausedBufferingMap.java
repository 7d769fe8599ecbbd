/*
 * Gives PLAYING 1, PAUSED 2 and BUFFERING 3 in an ordinal-indexed Player.State table; BUFFERING
 * here is 3, not the 2 of ComponentPlaybackStateMap, so numbers from one table do not carry over
 * to the other.
 */
package com.naver.prismplayer.ui.component;

import com.naver.prismplayer.player.Player;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class ComponentPlayingPausedBufferingMap {
    public static final int[] $SwitchMap$com$naver$prismplayer$player$Player$State = new int[Player.State.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PLAYING.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PAUSED.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.BUFFERING.ordinal()] = 3;
    }
}
