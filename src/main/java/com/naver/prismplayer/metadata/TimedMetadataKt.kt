package com.naver.prismplayer.metadata

import com.google.android.exoplayer2.metadata.id3.PrivFrame
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame

/**
 * The player's timed metadata after ExoPlayer's [metadata] (a stream's ID3 frames at their time): a private
 * frame as its owner's entry ([createOwnedMetadata]), a text frame as a [TextMetadata], each in place of the
 * entry of its type.
 */
internal fun List<Metadata>.updatedWith(metadata: com.google.android.exoplayer2.metadata.Metadata): List<Metadata> =
    toMutableList().apply {
        for (i in 0 until metadata.length()) when (val entry = metadata[i]) {
            is PrivFrame -> upsert(createOwnedMetadata(entry.owner, entry.privateData))
            is TextInformationFrame -> upsert(TextMetadata(entry.id, entry.values.firstOrNull().orEmpty()))
        }
    }
