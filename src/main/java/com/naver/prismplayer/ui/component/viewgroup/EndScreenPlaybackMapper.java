/*
 * REPLAY_VIEW reads 1 and NEXT_VIDEO reads 2. In the state table LOADING, INITIAL_BUFFERING,
 * PLAYING, PAUSED and FINISHED take 1 through 5. ERROR, IDLE and STOPPED are not listed and read
 * 0.
 */
package com.naver.prismplayer.ui.component.viewgroup;

import com.naver.prismplayer.player.Player;
import com.naver.prismplayer.ui.FinishBehavior;

/**
 * Holds an FinishBehavior table and a Player.State table, filled in that order.
 */
public final class EndScreenPlaybackMapper {
    public static final int[] $SwitchMap$com$naver$prismplayer$ui$EndScreenType = new int[FinishBehavior.values().length];
    public static final int[] $SwitchMap$com$naver$prismplayer$player$Player$State;

    static {
        $SwitchMap$com$naver$prismplayer$ui$EndScreenType[FinishBehavior.REPLAY_VIEW.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$ui$EndScreenType[FinishBehavior.NEXT_VIDEO.ordinal()] = 2;
        // The blank final gets its single assignment here, after the FinishBehavior entries. It
        // must be allocated before its slots below are written.
        $SwitchMap$com$naver$prismplayer$player$Player$State = new int[Player.State.values().length];
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.LOADING.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.INITIAL_BUFFERING.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PLAYING.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PAUSED.ordinal()] = 4;
        // FINISHED is 5 here because ERROR has no entry in this table.
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.FINISHED.ordinal()] = 5;
    }
}
