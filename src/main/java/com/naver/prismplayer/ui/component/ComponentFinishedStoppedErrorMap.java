/*
 * Maps FINISHED to 1, STOPPED to 2 and ERROR to 3 by Player.State ordinal; the values are set
 * once, when the class is first initialized, and other states read 0.
 */
package com.naver.prismplayer.ui.component;

import com.naver.prismplayer.player.Player;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class ComponentFinishedStoppedErrorMap {
    public static final int[] $SwitchMap$com$naver$prismplayer$player$Player$State = new int[Player.State.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.FINISHED.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.STOPPED.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.ERROR.ordinal()] = 3;
    }
}
