/*
 * Builds five lookup tables in one static initializer: three indexed by PlayerEngine.Mode
 * ordinals, one by Player.State and one by SourceType. Only the first is allocated at its
 * declaration; each of the others is created in the block right before its entries are written.
 * Entries for constants that are not listed stay 0.
 */
package com.naver.prismplayer.player;

import com.naver.prismplayer.SourceType;
import kotlin.Metadata;

/**
 * Ordinal lookup tables for when-expressions over {@link PlayerEngine.Mode},
 * {@link Player.State} and {@link StreamType}.
 */

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class StreamTypeMap {
    // DELEGATE maps to 1 and HELPER to 2, and the next table repeats this numbering.
    public static final int[] $SwitchMap$com$naver$prismplayer$player$PlayerEngine$Mode = new int[PlayerEngine.Mode.values().length];
    public static final int[] $SwitchMap$com$naver$prismplayer$player$PlayerEngine$Mode$;
    // PAUSED, PLAYING, BUFFERING and FINISHED map to cases 1 to 4.
    public static final int[] $SwitchMap$com$naver$prismplayer$player$Player$State;
    // Indexed by SourceType ordinals and sized by SourceType.values().length, with HLS mapping to
    // 1 and DASH to 2.
    public static final int[] $SwitchMap$com$naver$prismplayer$StreamType;
    // Reverses the order of the first two Mode tables, so HELPER maps to 1 and DELEGATE to 2.
    public static final int[] $SwitchMap$com$naver$prismplayer$player$PlayerEngine$Mode$$;

    static {
        // Both Mode constants are kept in locals and reused as indices by all three Mode tables.
        PlayerEngine.Mode delegate = PlayerEngine.Mode.DELEGATE;
        $SwitchMap$com$naver$prismplayer$player$PlayerEngine$Mode[delegate.ordinal()] = 1;
        PlayerEngine.Mode helper = PlayerEngine.Mode.HELPER;
        $SwitchMap$com$naver$prismplayer$player$PlayerEngine$Mode[helper.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$player$PlayerEngine$Mode$ = new int[PlayerEngine.Mode.values().length];
        $SwitchMap$com$naver$prismplayer$player$PlayerEngine$Mode$[delegate.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$PlayerEngine$Mode$[helper.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$player$Player$State = new int[Player.State.values().length];
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PAUSED.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PLAYING.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.BUFFERING.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.FINISHED.ordinal()] = 4;
        $SwitchMap$com$naver$prismplayer$StreamType = new int[SourceType.values().length];
        $SwitchMap$com$naver$prismplayer$StreamType[SourceType.HLS.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$StreamType[SourceType.DASH.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$player$PlayerEngine$Mode$$ = new int[PlayerEngine.Mode.values().length];
        $SwitchMap$com$naver$prismplayer$player$PlayerEngine$Mode$$[helper.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$PlayerEngine$Mode$$[delegate.ordinal()] = 2;
    }
}
