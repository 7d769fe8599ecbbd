/*
 * Keeps two ordinal-indexed lookups, one for Player.State and one for AdEvent.AdEventType. Both
 * are filled in a single static block.
 */
package com.naver.prismplayer.ui.component.advertise;

import com.naver.prismplayer.player.Player;
import com.naver.prismplayer.videoadvertise.AdEvent;

public final class PlayerAdStateMapper {
    /**
     * PAUSED is 1, PLAYING 2, STOPPED 3 and FINISHED 4. States such as LOADING, IDLE and ERROR
     * read 0.
     */
    public static final int[] $SwitchMap$com$naver$prismplayer$player$Player$State = new int[Player.State.values().length];
    public static final int[] $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType;

    static {
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PAUSED.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PLAYING.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.STOPPED.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.FINISHED.ordinal()] = 4;
        // The final event table is allocated here, not at its declaration, and before any of its
        // slots are written.
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType = new int[AdEvent.AdEventType.values().length];
        // LOADED is 1, SKIPPED 2, COMPLETED 3 and CONTENT_RESUME_REQUESTED 4. Other event types
        // read 0.
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType[AdEvent.AdEventType.LOADED.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType[AdEvent.AdEventType.SKIPPED.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType[AdEvent.AdEventType.COMPLETED.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType[AdEvent.AdEventType.CONTENT_RESUME_REQUESTED.ordinal()] = 4;
    }
}
