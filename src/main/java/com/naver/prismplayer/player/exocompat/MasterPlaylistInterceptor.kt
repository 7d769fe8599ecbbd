/*
 * Maps each HLS multivariant playlist to its copy made with removedMediaRenditions set to true,
 * usable as a plain function value.
 */
package com.naver.prismplayer.player.exocompat

import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist

internal class MasterPlaylistInterceptor : (HlsMultivariantPlaylist) -> HlsMultivariantPlaylist {

    override fun invoke(masterPlaylist: HlsMultivariantPlaylist): HlsMultivariantPlaylist {
        return masterPlaylist.copy(removedMediaRenditions = true)
    }
}
