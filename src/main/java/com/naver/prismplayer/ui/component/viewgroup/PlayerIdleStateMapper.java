/*
 * Numbers Player.State values 1 to 7 in the order listed: IDLE 1, LOADING 2, INITIAL_BUFFERING 3,
 * PLAYING 4, PAUSED 5, ERROR 6, FINISHED 7. STOPPED is not listed and reads 0.
 */
package com.naver.prismplayer.ui.component.viewgroup;

import com.naver.prismplayer.player.Player;

public final class PlayerIdleStateMapper {
    public static final int[] $SwitchMap$com$naver$prismplayer$player$Player$State = new int[Player.State.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.IDLE.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.LOADING.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.INITIAL_BUFFERING.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PLAYING.ordinal()] = 4;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PAUSED.ordinal()] = 5;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.ERROR.ordinal()] = 6;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.FINISHED.ordinal()] = 7;
    }
}
