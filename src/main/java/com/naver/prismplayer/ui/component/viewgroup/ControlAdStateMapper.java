/*
 * Fills three lookup tables in one static block, each indexed by an enum ordinal: Player.State,
 * AdEvent.AdEventType and KeyAction. The third field's name mentions PlaybackAction, but its
 * length and its indices both come from KeyAction. The blank finals are allocated just before
 * their own entries are written.
 */
package com.naver.prismplayer.ui.component.viewgroup;

import com.naver.prismplayer.player.Player;
import com.naver.prismplayer.ui.utils.KeyAction;
import com.naver.prismplayer.videoadvertise.AdEvent;

public final class ControlAdStateMapper {
    /**
     * LOADING is 1, FINISHED 2, PLAYING 3 and PAUSED 4. IDLE, STOPPED, ERROR and INITIAL_BUFFERING
     * read 0.
     */
    public static final int[] $SwitchMap$com$naver$prismplayer$player$Player$State = new int[Player.State.values().length];
    public static final int[] $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType;
    /**
     * This blank final is assigned exactly once, in the static block, as a KeyAction-sized array.
     */
    public static final int[] $SwitchMap$com$naver$prismplayer$ui$utils$PlaybackAction;

    static {
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.LOADING.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.FINISHED.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PLAYING.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$player$Player$State[Player.State.PAUSED.ordinal()] = 4;
        // CONTENT_PAUSE_REQUESTED is 1, CONTENT_RESUME_REQUESTED 2, COMPLETED 3 and SKIPPED 4.
        // LOADED and the ad-break notice events read 0.
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType = new int[AdEvent.AdEventType.values().length];
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType[AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType[AdEvent.AdEventType.CONTENT_RESUME_REQUESTED.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType[AdEvent.AdEventType.COMPLETED.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$videoadvertise$AdEvent$AdEventType[AdEvent.AdEventType.SKIPPED.ordinal()] = 4;
        // The length is KeyAction.values().length, so every KeyAction ordinal is in range. SHOW
        // through UNKNOWN are numbered 1 to 6 in the order written.
        $SwitchMap$com$naver$prismplayer$ui$utils$PlaybackAction = new int[KeyAction.values().length];
        $SwitchMap$com$naver$prismplayer$ui$utils$PlaybackAction[KeyAction.SHOW.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$ui$utils$PlaybackAction[KeyAction.PLAY.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$ui$utils$PlaybackAction[KeyAction.PAUSE.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$ui$utils$PlaybackAction[KeyAction.FAST_FORWARD.ordinal()] = 4;
        $SwitchMap$com$naver$prismplayer$ui$utils$PlaybackAction[KeyAction.REWIND.ordinal()] = 5;
        // UNKNOWN is listed explicitly, so it reads 6 rather than the unlisted default of 0.
        $SwitchMap$com$naver$prismplayer$ui$utils$PlaybackAction[KeyAction.UNKNOWN.ordinal()] = 6;
    }
}
