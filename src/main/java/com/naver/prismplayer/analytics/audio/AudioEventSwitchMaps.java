/*
 * Builds two int tables when the class loads. One is indexed by Player.State ordinal and the other
 * by AudioEventTracker.EventType ordinal, and each turns a constant into the case number a
 * when-expression branches on. Both arrays are sized from values().length, so every constant has a
 * slot. Constants not assigned here keep Java's default 0, which matches no numbered case.
 */
package com.naver.prismplayer.analytics.audio;

import com.naver.prismplayer.player.Player;

import kotlin.Metadata;

// Ordinal lookup tables used by when-expressions over player states and audio event types.
@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class AudioEventSwitchMaps {
    // Only four states get a case: PLAYING 1, PAUSED 2, FINISHED 3 and ERROR 4. For example, a
    // lookup for PAUSED reads index PAUSED.ordinal() and yields 2.
    public static final int[] $SwitchMap$com$naver$prismplayer$player$Player$State = new int[Player.State.values().length];
    public static final int[] $SwitchMap$com$naver$prismplayer$analytics$audio$AudioEventTracker$EventType;

    static {
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PLAYING.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PAUSED.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.FINISHED.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.ERROR.ordinal()] = 4;
        // Allocated inside the static block rather than at its declaration, but still before any
        // entry is written, and sized to the full EventType count.
        $SwitchMap$com$naver$prismplayer$analytics$audio$AudioEventTracker$EventType = new int[AudioEventTracker.EventType.values().length];
        $SwitchMap$com$naver$prismplayer$analytics$audio$AudioEventTracker$EventType[AudioEventTracker.EventType.PLAYING.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$analytics$audio$AudioEventTracker$EventType[AudioEventTracker.EventType.END.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$analytics$audio$AudioEventTracker$EventType[AudioEventTracker.EventType.STOP.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$analytics$audio$AudioEventTracker$EventType[AudioEventTracker.EventType.ERROR.ordinal()] = 4;
        $SwitchMap$com$naver$prismplayer$analytics$audio$AudioEventTracker$EventType[AudioEventTracker.EventType.SKIP.ordinal()] = 5;
        $SwitchMap$com$naver$prismplayer$analytics$audio$AudioEventTracker$EventType[AudioEventTracker.EventType.PAUSE.ordinal()] = 6;
        // Case numbers follow assignment order, 1 through 7, so reordering these lines changes
        // which number each event type yields.
        $SwitchMap$com$naver$prismplayer$analytics$audio$AudioEventTracker$EventType[AudioEventTracker.EventType.SEEKING.ordinal()] = 7;
    }
}
