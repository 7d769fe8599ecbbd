/*
 * Looks up a Player.State by ordinal to choose LOADING 1, LOADED 2 or FINISHED 3; any other state,
 * such as PLAYING, reads 0 and matches no numbered case.
 */
package com.naver.prismplayer.ui;

import com.naver.prismplayer.player.Player;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class LoadingStateSwitchMap {
    public static final int[] $SwitchMap$com$naver$prismplayer$player$Player$State = new int[Player.State.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.LOADING.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.LOADED.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.FINISHED.ordinal()] = 3;
    }
}
