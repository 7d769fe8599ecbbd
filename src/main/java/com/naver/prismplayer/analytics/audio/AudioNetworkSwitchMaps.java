/*
 * Fills two int tables when the class loads, turning Player.State and NetworkType ordinals into
 * case numbers for when-expressions. Each array has one slot per enum constant, and unlisted
 * constants stay 0, which matches no numbered case.
 */
package com.naver.prismplayer.analytics.audio;

import com.naver.prismplayer.player.Player;
import com.naver.prismplayer.utils.NetworkType;

import kotlin.Metadata;

// Ordinal lookup tables used by when-expressions over player states and network types.
@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class AudioNetworkSwitchMaps {
    // Just FINISHED (1) and ERROR (2) are mapped here, so PLAYING, PAUSED and any other state read
    // 0.
    public static final int[] $SwitchMap$com$naver$prismplayer$player$Player$State = new int[Player.State.values().length];
    public static final int[] $SwitchMap$com$naver$prismplayer$utils$NetworkType;

    static {
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.FINISHED.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.ERROR.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$utils$NetworkType = new int[NetworkType.values().length];
        // CELLULAR, LTE, WIFI and ETHERNET get 1 to 4 in that order, and any other NetworkType
        // constant reads 0.
        $SwitchMap$com$naver$prismplayer$utils$NetworkType[NetworkType.CELLULAR.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$utils$NetworkType[NetworkType.LTE.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$utils$NetworkType[NetworkType.WIFI.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$utils$NetworkType[NetworkType.ETHERNET.ordinal()] = 4;
    }
}
