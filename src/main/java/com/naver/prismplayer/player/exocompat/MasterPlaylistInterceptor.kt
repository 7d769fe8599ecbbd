package com.naver.prismplayer.player.exocompat

import com.google.android.exoplayer2.source.hls.playlist.j_2

internal class MasterPlaylistInterceptor : (j_2) -> j_2 {

    /**
     * Returns a copy with removedMediaRenditions set; the given playlist is left as it is.
     */
    override fun invoke(masterPlaylist: j_2): j_2 {
        return masterPlaylist.copy(removedMediaRenditions = true)
    }
}
