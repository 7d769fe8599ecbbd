/*
 * Numbers Player.State values LOADING 1, INITIAL_BUFFERING 2, PLAYING 3, PAUSED 4, FINISHED 5 and
 * ERROR 6. FINISHED comes before ERROR here. IDLE and STOPPED read 0, outside the 1-to-6 range.
 */
package com.naver.prismplayer.ui.component.viewgroup;

import com.naver.prismplayer.player.Player;

public final class PlayerStateMapper {
    public static final int[] $SwitchMap$com$naver$prismplayer$player$Player$State = new int[Player.State.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.LOADING.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.INITIAL_BUFFERING.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PLAYING.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PAUSED.ordinal()] = 4;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.FINISHED.ordinal()] = 5;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.ERROR.ordinal()] = 6;
    }
}
