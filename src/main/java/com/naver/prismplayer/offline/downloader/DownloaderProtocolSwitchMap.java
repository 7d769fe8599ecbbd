/*
 * Maps DownloadProtocol ordinals to when-expression case numbers in one table built when the class
 * loads.
 */
package com.naver.prismplayer.offline.downloader;

import com.naver.prismplayer.offline.DownloadProtocol;

import kotlin.Metadata;

// Ordinal lookup table used by when-expressions over download protocols.
@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class DownloaderProtocolSwitchMap {
    // Six protocols get cases 1 to 6 in assignment order: DASH, HLS, PROGRESSIVE, AUDIO_CLOUD,
    // SHLS and NCG. For example, a lookup for SHLS indexes SHLS.ordinal() and returns 5, while a
    // constant not listed returns the default 0.
    public static final int[] $SwitchMap$com$naver$prismplayer$offline$DownloadProtocol = new int[DownloadProtocol.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$offline$DownloadProtocol[DownloadProtocol.DASH.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$offline$DownloadProtocol[DownloadProtocol.HLS.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$offline$DownloadProtocol[DownloadProtocol.PROGRESSIVE.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$offline$DownloadProtocol[DownloadProtocol.AUDIO_CLOUD.ordinal()] = 4;
        $SwitchMap$com$naver$prismplayer$offline$DownloadProtocol[DownloadProtocol.SHLS.ordinal()] = 5;
        $SwitchMap$com$naver$prismplayer$offline$DownloadProtocol[DownloadProtocol.NCG.ordinal()] = 6;
    }
}
