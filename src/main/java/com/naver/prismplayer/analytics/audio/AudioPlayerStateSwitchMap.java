/*
 * Maps Player.State ordinals to when-expression case numbers in one int table filled when the
 * class loads.
 */
package com.naver.prismplayer.analytics.audio;

import com.naver.prismplayer.player.Player;

import kotlin.Metadata;

// Ordinal lookup table used by when-expressions over player states.
@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class AudioPlayerStateSwitchMap {
    // PLAYING, PAUSED and FINISHED map to 1, 2 and 3. Every other state keeps the array default 0,
    // so a lookup for ERROR returns 0.
    public static final int[] $SwitchMap$com$naver$prismplayer$player$Player$State = new int[Player.State.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PLAYING.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PAUSED.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.FINISHED.ordinal()] = 3;
    }
}
