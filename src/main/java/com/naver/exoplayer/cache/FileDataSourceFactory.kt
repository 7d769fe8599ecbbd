package com.naver.exoplayer.cache

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.naver.prismplayer.player.Player

/**
 * Reads local files and decrypts them with the player's secret key.
 */
internal object FileDataSourceFactory : DataSource.Factory {
    /**
     * A new decrypting source is built per call, wrapping a plain FileDataSource with the current
     * secret key.
     */
    override fun createDataSource(): DataSource {
        return com.google.android.exoplayer2.upstream.crypto.AesCipherDataSource(
            Player.config().security().secretKey(),
            FileDataSource()
        )
    }
}
