/*
 * Maps Player.State ordinals to case numbers for a when-expression, in a table filled once when
 * the class loads.
 */
package com.naver.prismplayer.analytics.trackings;

import com.naver.prismplayer.player.Player;

import kotlin.Metadata;

// Ordinal lookup table used by when-expressions over player states.
@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class TrackingPlayerStateSwitchMap {
    // ERROR is case 1 and FINISHED case 2, the reverse of AudioNetworkSwitchMaps, and every other
    // state reads 0.
    public static final int[] $SwitchMap$com$naver$prismplayer$player$Player$State = new int[Player.State.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.ERROR.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.FINISHED.ordinal()] = 2;
    }
}
