/*
 * Uses the same FinishBehavior numbering, REPLAY_VIEW 1 and NEXT_VIDEO 2. Its Player.State table
 * also lists ERROR, so the numbers run LOADING 1 through FINISHED 6. IDLE and STOPPED read 0.
 */
package com.naver.prismplayer.ui.component.viewgroup;

import com.naver.prismplayer.player.Player;
import com.naver.prismplayer.ui.FinishBehavior;

/**
 * Holds an FinishBehavior table and a Player.State table; the state table is filled second in the
 * static block.
 */
public final class EndScreenPlayerMapper {
    public static final int[] $SwitchMap$com$naver$prismplayer$ui$EndScreenType = new int[FinishBehavior.values().length];
    public static final int[] $SwitchMap$com$naver$prismplayer$player$Player$State;

    static {
        $SwitchMap$com$naver$prismplayer$ui$EndScreenType[FinishBehavior.REPLAY_VIEW.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$ui$EndScreenType[FinishBehavior.NEXT_VIDEO.ordinal()] = 2;
        // Allocated in the static block, the only place the final field can be assigned, before
        // any state entry is written.
        $SwitchMap$com$naver$prismplayer$player$Player$State = new int[Player.State.values().length];
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.LOADING.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.INITIAL_BUFFERING.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PLAYING.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PAUSED.ordinal()] = 4;
        // ERROR takes 5 here, which moves FINISHED to 6. Code that reads this table must expect 6
        // for FINISHED, not the 5 used by the playback table.
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.ERROR.ordinal()] = 5;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.FINISHED.ordinal()] = 6;
    }
}
