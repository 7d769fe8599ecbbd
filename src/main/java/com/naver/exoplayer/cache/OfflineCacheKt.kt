/*
 * Lays out offline storage under a "prismplayer_offline" root in the app's external files
 * directory, or in the internal files directory when there is no external one. One shared
 * SimpleCache holds the streamed media. createCacheDataSourceFactory wires it to a reader that
 * decrypts files and a sink that encrypts them, both using the player's secret key. That cache and
 * its database provider are built lazily, once, under locks. Each path helper creates its
 * directories as a side effect and names files by the name UUID of an id or uri.
 */
package com.naver.exoplayer.cache

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.DataSink
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.naver.exoplayer.preloader.CacheKeys
import com.naver.prismplayer.DrmType
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.security.toNameUUID
import java.io.File

/**
 * Offline storage settings
 */
private const val ENCRYPTION_BUFFER_SIZE = 10 * 1024

private const val DOWNLOAD_ROOT_DIR = "prismplayer_offline"

private const val DOWNLOAD_DEFAULT_DIR = "default"

private const val DOWNLOAD_AUDIO_DIR = "audio"

private const val DOWNLOAD_NCG_DIR = "ncg"

private const val DOWNLOAD_SHLS_DIR = "shls"

private const val DOWNLOAD_COVER_IMG_DIR = "cover"

private const val DOWNLOAD_SUBTITLES = "subtitles"

private const val NCG_EXTENSION = "ncg"

private const val SHLS_EXTENSION = "zip"

/**
 * Returns a [CacheKeyFactory] which builds cache keys
 * from the [DataSpec] and the content id.
 */
internal fun createCacheKeyFactory(id: String) : CacheKeyFactory = object : CacheKeyFactory {
    // Cache keys depend on the content id as well as the spec, so the same spec can map to
    // different entries for different ids.
    override fun buildCacheKey(spec: DataSpec): String {
        return CacheKeys.getSpecCacheKey(spec, id)
    }
}

/**
 * Returns a [DataSource.Factory] that decrypts local files.
 */
internal fun createUpstreamFactory() : DataSource.Factory {
    return FileDataSourceFactory
}

/**
 * Returns a [DataSink.Factory] that encrypts data written to [cache].
 */
internal fun createEncryptedSinkFactory(cache: Cache, fragmentSize: Long = 5 * 1024 * 1024L) : DataSink.Factory {
    return object : DataSink.Factory {
        /**
         * A sink is built per call, and it reads the secret key at that moment, not when the
         * factory is made.
         */
        override fun createDataSink(): DataSink {
            return CacheDataSink(cache, fragmentSize).run {
                val bs = Player.config().security().secretKey()
                // Each sink gets its own 10 KiB scratch buffer for the encrypted bytes.
                com.google.android.exoplayer2.upstream.crypto.AesCipherDataSink(bs, this, ByteArray(ENCRYPTION_BUFFER_SIZE))
            }
        }
    }
}

internal fun createCacheDataSourceFactory(
    id: String,
    upstreamFactory: DataSource.Factory?
) : CacheDataSource.Factory {
    // Reads from the cache use the decrypting file reader and writes use the encrypting sink. This
    // keeps the two sides of the cache in the same format.
    return CacheDataSource.Factory().apply {
        val cache = getDownloadCache(Player.config().context())
        this.setCache(cache)
        this.setCacheReadDataSourceFactory(createUpstreamFactory())
        // A fragment size of -1 is the library's unset length, so cache writes are not split into
        // fragments.
        this.setCacheWriteDataSinkFactory(createEncryptedSinkFactory(cache, -1))
        this.setCacheKeyFactory(createCacheKeyFactory(id))
        // The upstream factory may be null, which the library allows.
        this.setUpstreamDataSourceFactory(upstreamFactory)
    }
}

fun getAudioFile(context: Context, audioId: String) : File {
    return File(context.getExternalFilesDir(null) ?: context.filesDir, DOWNLOAD_ROOT_DIR).also {
        it.mkdirs()
    }.run {
        File(this, DOWNLOAD_AUDIO_DIR).also {
            it.mkdirs()
        }
    }.run {
        File(this, audioId.toNameUUID().toString())
    }
}

internal fun getCoverDir(context: Context) : File {
    return File(context.getExternalFilesDir(null) ?: context.filesDir, DOWNLOAD_ROOT_DIR).also {
        it.mkdirs()
    }.run {
        File(this, DOWNLOAD_COVER_IMG_DIR).also {
            it.mkdirs()
        }
    }
}

internal fun getCoverFile(context: Context, id: String) : File {
    return File(getCoverDir(context), id.toNameUUID().toString())
}

fun getDownloadFile(context: Context, protectionSystem: DrmType, id: String) : File {
    return File(context.getExternalFilesDir(null) ?: context.filesDir, DOWNLOAD_ROOT_DIR).also {
        it.mkdirs()
    }.run {
        // NCG gives root/ncg/<uuid>.ncg and SECURE_VOD gives root/shls/<uuid>.zip. Any other type
        // returns early with root/<uuid>, which has no extension and no subdirectory.
        when (protectionSystem) {
            DrmType.NCG -> File(this, DOWNLOAD_NCG_DIR) to NCG_EXTENSION
            DrmType.SECURE_VOD -> File(this, DOWNLOAD_SHLS_DIR) to SHLS_EXTENSION
            else -> return File(this, id.toNameUUID().toString())
        }
    }.run {
        val (dir, extension) = this
        dir.also {
            it.mkdirs()
        }.run {
            File(dir, id.toNameUUID().toString() + "." + extension)
        }
    }
}

@Volatile
private var databaseProvider: DatabaseProvider? = null

@Volatile
private var downloadCache: Cache? = null

private val databaseProviderLock = Any()

private val downloadCacheLock = Any()

internal fun getDownloadCache(context: Context): Cache {
    // The volatile field is read without the lock first. It is checked again inside the lock, so
    // concurrent callers cannot build two SimpleCache instances over the same folder, which the
    // library rejects.
    return downloadCache ?: synchronized(downloadCacheLock) {
        val file = File(context.getExternalFilesDir(null) ?: context.filesDir, DOWNLOAD_ROOT_DIR)
        // Uses NoOpCacheEvictor, so downloaded content is never removed by the cache itself.
        downloadCache ?: SimpleCache(
            File(file, DOWNLOAD_DEFAULT_DIR),
            NoOpCacheEvictor(),
            getDatabaseProvider(context)
        ).also {
            downloadCache = it
        }
    }
}

internal fun getDatabaseProvider(context: Context): DatabaseProvider {
    // Same double-checked locking as the cache, so the cache and any other caller share one
    // database provider.
    return databaseProvider ?: synchronized(databaseProviderLock) {
        databaseProvider ?: StandaloneDatabaseProvider(context).also {
            databaseProvider = it
        }
    }
}

internal fun getContentDir(context: Context, id: String): File {
    val name = id.toNameUUID().toString()
    // Per-content directories sit under the subtitles directory.
    return File(getSubtitlesDir(context), name).apply {
        mkdirs()
    }
}

internal fun getRemoteUriFile(context: Context, id: String, remoteUri: Uri): File {
    // The remote uri is hashed to a name UUID, so the same uri under the same id always maps to
    // the same file.
    val path = remoteUri.toString().toNameUUID().toString()
    return File(
        getContentDir(
            context,
            id
        ), path
    )
}

internal fun getSubtitlesDir(context: Context): File {
    return File(context.getExternalFilesDir(null) ?: context.filesDir, DOWNLOAD_ROOT_DIR).also {
        it.mkdirs()
    }.run {
        File(this, DOWNLOAD_SUBTITLES).also {
            it.mkdirs()
        }
    }
}
