/*
 * Maps PlaylistType ordinals to when-expression case numbers in a table built when the class
 * loads.
 */
package com.naver.prismplayer.manifest.hls;

import kotlin.Metadata;

// Ordinal lookup table used by when-expressions over HLS playlist types.
@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class HlsPlaylistTypeSwitchMap {
    // VOD, EVENT and LIVE become 1, 2 and 3. Because the array is sized by values().length, any
    // further PlaylistType constant reads 0.
    public static final int[] $SwitchMap$com$naver$prismplayer$manifest$hls$PlaylistType = new int[PlaylistType.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$manifest$hls$PlaylistType[PlaylistType.VOD.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$manifest$hls$PlaylistType[PlaylistType.EVENT.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$manifest$hls$PlaylistType[PlaylistType.LIVE.ordinal()] = 3;
    }
}
