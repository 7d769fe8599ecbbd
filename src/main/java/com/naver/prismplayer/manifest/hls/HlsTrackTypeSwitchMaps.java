/*
 * Builds three int tables when the class loads, each indexed by TrackType ordinal, serving three
 * separate when-expressions over track types. The first tells AUDIO, VIDEO and VIDEO_IFRAME_ONLY
 * apart. The other two hold identical mappings for AUDIO and SUBTITLE only.
 */
package com.naver.prismplayer.manifest.hls;

import kotlin.Metadata;

// Ordinal lookup tables used by when-expressions over HLS track types.
@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class HlsTrackTypeSwitchMaps {
    public static final int[] $SwitchMap$com$naver$prismplayer$manifest$hls$TrackType = new int[TrackType.values().length];
    public static final int[] $SwitchMap$com$naver$prismplayer$manifest$hls$TrackType$;
    public static final int[] $SwitchMap$com$naver$prismplayer$manifest$hls$TrackType$$;

    static {
        // AUDIO is held in a local so all three tables reuse one reference, and SUBTITLE gets the
        // same treatment further down.
        TrackType audio = TrackType.AUDIO;
        $SwitchMap$com$naver$prismplayer$manifest$hls$TrackType[audio.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$manifest$hls$TrackType[TrackType.VIDEO.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$manifest$hls$TrackType[TrackType.VIDEO_IFRAME_ONLY.ordinal()] = 3;
        // The second and third tables map AUDIO to 1 and SUBTITLE to 2. In them VIDEO reads 0,
        // while in the first table SUBTITLE reads 0.
        $SwitchMap$com$naver$prismplayer$manifest$hls$TrackType$ = new int[TrackType.values().length];
        $SwitchMap$com$naver$prismplayer$manifest$hls$TrackType$[audio.ordinal()] = 1;
        TrackType subtitle = TrackType.SUBTITLE;
        $SwitchMap$com$naver$prismplayer$manifest$hls$TrackType$[subtitle.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$manifest$hls$TrackType$$ = new int[TrackType.values().length];
        $SwitchMap$com$naver$prismplayer$manifest$hls$TrackType$$[audio.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$manifest$hls$TrackType$$[subtitle.ordinal()] = 2;
    }
}
