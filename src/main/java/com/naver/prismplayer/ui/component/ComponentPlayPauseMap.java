/*
 * Assigns PLAYING case 1 and PAUSED case 2 in a table addressed by Player.State ordinal; BUFFERING
 * and all other states read 0.
 */
package com.naver.prismplayer.ui.component;

import com.naver.prismplayer.player.Player;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class ComponentPlayPauseMap {
    public static final int[] $SwitchMap$com$naver$prismplayer$player$Player$State = new int[Player.State.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PLAYING.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PAUSED.ordinal()] = 2;
    }
}
