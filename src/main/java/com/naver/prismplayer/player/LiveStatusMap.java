/*
 * Holds five separate tables, four indexed by Player.State ordinals and one by LiveStatus
 * ordinals, each numbering the cases of a different branch. All five are filled once in the static
 * initializer. Only the first is allocated at its declaration; the other four are created inside
 * the block before their entries are written. Any entry left unset stays 0.
 */
package com.naver.prismplayer.player;

import com.naver.prismplayer.live.LiveStatus;
import kotlin.Metadata;

/**
 * Ordinal lookup tables for when-expressions over {@link Player.State},
 * {@link LiveStatus} and {@link Player.State}.
 */

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class LiveStatusMap {
    // LOADED, PAUSED, PLAYING and ERROR map to cases 1 to 4, and every other state reads 0.
    public static final int[] $SwitchMap$com$naver$prismplayer$player$PlaybackSession$State = new int[Player.State.values().length];
    // Assigned in the static block, where STARTED, STOPPED and ENDED map to 1, 2 and 3.
    public static final int[] $SwitchMap$com$naver$prismplayer$live$LiveStatus;
    // Indexed by Player.State ordinals, with LOADING, LOADED and INITIAL_BUFFERING mapping to 1, 2
    // and 3.
    public static final int[] $SwitchMap$com$naver$prismplayer$player$PlaybackSession$State$;
    // IDLE, PREPARING, PAUSED, PLAYING, BUFFERING and FINISHED map to 1 to 6, the same numbering
    // PlaybackStateMap uses.
    public static final int[] $SwitchMap$com$naver$prismplayer$player$Player$State;
    // LOADED, PAUSED, INITIAL_BUFFERING, PLAYING and BUFFERING map to 1 to 5, in that order.
    public static final int[] $SwitchMap$com$naver$prismplayer$player$PlaybackSession$State$$;

    static {
        // LOADED, PAUSED and PLAYING are kept in locals so that the later tables can reuse them as
        // indices.
        Player.State loaded = Player.State.LOADED;
        $SwitchMap$com$naver$prismplayer$player$PlaybackSession$State[loaded.ordinal()] = 1;
        Player.State paused = Player.State.PAUSED;
        $SwitchMap$com$naver$prismplayer$player$PlaybackSession$State[paused.ordinal()] = 2;
        Player.State playing = Player.State.PLAYING;
        $SwitchMap$com$naver$prismplayer$player$PlaybackSession$State[playing.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$player$PlaybackSession$State[Player.State.ERROR.ordinal()] = 4;
        // Each later table is allocated at this point in the block, sized by its own enum's
        // values().length, before any of its entries are written.
        $SwitchMap$com$naver$prismplayer$live$LiveStatus = new int[LiveStatus.values().length];
        $SwitchMap$com$naver$prismplayer$live$LiveStatus[LiveStatus.STARTED.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$live$LiveStatus[LiveStatus.STOPPED.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$live$LiveStatus[LiveStatus.ENDED.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$player$PlaybackSession$State$ = new int[Player.State.values().length];
        $SwitchMap$com$naver$prismplayer$player$PlaybackSession$State$[Player.State.LOADING.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$PlaybackSession$State$[loaded.ordinal()] = 2;
        // INITIAL_BUFFERING is kept in a local because the last table indexes it again.
        Player.State initialBuffering = Player.State.INITIAL_BUFFERING;
        $SwitchMap$com$naver$prismplayer$player$PlaybackSession$State$[initialBuffering.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$player$Player$State = new int[Player.State.values().length];
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.IDLE.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PREPARING.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PAUSED.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PLAYING.ordinal()] = 4;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.BUFFERING.ordinal()] = 5;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.FINISHED.ordinal()] = 6;
        $SwitchMap$com$naver$prismplayer$player$PlaybackSession$State$$ = new int[Player.State.values().length];
        $SwitchMap$com$naver$prismplayer$player$PlaybackSession$State$$[loaded.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$PlaybackSession$State$$[paused.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$player$PlaybackSession$State$$[initialBuffering.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$player$PlaybackSession$State$$[playing.ordinal()] = 4;
        $SwitchMap$com$naver$prismplayer$player$PlaybackSession$State$$[Player.State.BUFFERING.ordinal()] = 5;
    }
}
