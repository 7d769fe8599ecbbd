/*
 * Table indexed by Player.State ordinal in which only ERROR holds a case number, 1; every other
 * state reads 0.
 */
package com.naver.prismplayer.ui.component;

import com.naver.prismplayer.player.Player;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class ComponentErrorEventMap {
    public static final int[] $SwitchMap$com$naver$prismplayer$player$Player$State = new int[Player.State.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.ERROR.ordinal()] = 1;
    }
}
