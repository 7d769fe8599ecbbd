/*
 * Maps Player.State ordinals to the case numbers PLAYING 1, BUFFERING 2, PAUSED 3, ERROR 4 and
 * FINISHED 5 for a switch over playback state.
 */
package com.naver.prismplayer.ui.component;

import com.naver.prismplayer.player.Player;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class ComponentPlaybackStateMap {
    // The length follows values().length, so a newly added state still gets a slot, which reads 0
    // until a line below sets it.
    public static final int[] $SwitchMap$com$naver$prismplayer$player$Player$State = new int[Player.State.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PLAYING.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.BUFFERING.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PAUSED.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.ERROR.ordinal()] = 4;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.FINISHED.ordinal()] = 5;
    }
}
