/*
 * Gives each Player.State a case number through its ordinal: PLAYING 1, BUFFERING 2, and every
 * other state 0, which matches no numbered case.
 */
package com.naver.prismplayer.service.session;

import com.naver.prismplayer.player.Player;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class SessionPlayingBufferingMap {
    public static final int[] $SwitchMap$com$naver$prismplayer$player$Player$State = new int[Player.State.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PLAYING.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.BUFFERING.ordinal()] = 2;
    }
}
